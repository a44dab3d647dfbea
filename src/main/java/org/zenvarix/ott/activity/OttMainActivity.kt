/*
 * Hosts the TV main screen. It inflates the OTT navigation graph, hands the controller to a memory
 * manager and turns launch intents and deep links into triggers on the main-state view model. It
 * also intercepts back presses to move focus between main tabs, and it forwards system trim-memory
 * levels to the memory manager. Intents that carry a launch type or a data URI are handled only
 * once the playlist list is non-empty. An optional debug panel, driven by a preference, shows
 * memory figures and is refreshed on a timer while the screen is resumed.
 */
package org.zenvarix.ott.activity

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import base.ActivityHelper
import base.BaseActivity
import com.facebook.imagepipeline.core.ImagePipelineFactory
import java.util.Timer
import kotlin.concurrent.scheduleAtFixedRate
import kotlinx.coroutines.launch
import app.playback.MemoryManager
import app.playback.OperationResult as PendingLifecycleHelper
import org.zenvarix.ZenvaRixApp
import app.playback.AppLifecycleObserver
import org.zenvarix.ott.viewmodel.MainStateViewModel
import app.viewmodel2.HomeViewModel2
import app.viewmodel2.MenuEntry
import org.obtavex.android.R
import routes.AppRoutes
import routes.TabRoutes
import scope.AppScope
import tracing.Tracer

class OttMainActivity : BaseActivity() {

    /**
     * These three fields are read in onCreate and onStop, so they must be assigned before onCreate
     * runs; otherwise the first read throws UninitializedPropertyAccessException.
     */
    lateinit var lifecycleObserver: AppLifecycleObserver
    lateinit var pendingLifecycleHelper: PendingLifecycleHelper
    lateinit var memoryManager: MemoryManager

    private lateinit var navController: NavController

    /**
     * Lazily created and scoped to this activity, so it survives configuration changes; its
     * playlist list drives both intent routing and tab focusing.
     */
    val mainViewModel: HomeViewModel2 by viewModels()
    private val mainStateViewModel: MainStateViewModel by viewModels()

    /**
     * Set when an intent needing content arrives while the playlist list is null or empty.
     */
    private var pendingIntentHandling = false
    private var debugMemoryFlag : Boolean? = null
    /**
     * Kept so that each resume can cancel the previous timer before scheduling a new one, leaving
     * at most one refresher running.
     */
    private var memoryDebugTimer : Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app = application as ZenvaRixApp

        Tracer.get().log("OttMainActivity.onCreate")
        setContentView(R.layout.activity_ott_main)

        applicationContext?.apply {
            // The stored value is the application context, never this activity instance.
            AppScope.context = if (this is Activity) this.applicationContext else this
        }

        AppScope.debugEnabled = false

        // Get NavController for Navigation Drawer
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        // Kept in a field because onBackPressed compares its current destination with the main
        // destination.
        navController = navHostFragment.navController

        // Setup OTT navigation graph
        navController.setGraph(navController.navInflater.inflate(R.navigation.ott_navigation), null)

        // Attach navController to memory manager
        memoryManager.navController = navController
        memoryManager.mainDestinationId = R.id.navigation_main

        // Runs in lifecycleScope, so the call is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            ActivityHelper.run(this@OttMainActivity)
        }

        // Inside these observers `this` is still the activity, which is what the helper receives.
        lifecycleObserver.errorLiveData.observe(this) {
            ActivityHelper.onNavError(this)
        }

        mainViewModel.playlistsLiveData.observe(this) { playlists ->
            ActivityHelper.onPlaylists(this)
        }

        // On recreation, getIntent still returns the original intent, so it is handled again.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this newest one.
        setIntent(intent)

        if (intent != null) {
            handleIntent(intent)
        }
    }

    private fun navigateToTarget(target: String) {
        // Check if target matches a content slug
        val mainPlaylistItem = (mainViewModel.playlistsLiveData.value as List<MenuEntry>?)?.firstOrNull { item -> item.target == target }
        if (mainPlaylistItem != null) {
            // Focus on main tab trigger
            mainStateViewModel.triggerFocusOnMainTab.onNext((mainViewModel.playlistsLiveData.value as List<MenuEntry>).indexOf(mainPlaylistItem))
            return
        }

        when {
            // Any other target becomes a page route, so unknown slugs still navigate.
            target == "search" ->
                mainStateViewModel.navigateTo(TabRoutes.showSearch())
            else ->
                mainStateViewModel.navigateTo(TabRoutes.showPage(target, true))
        }
    }

    private fun handleIntent(intent: Intent?) {
        val videoGuid = intent?.getStringExtra("org.obtavex.android.app.EXTRA_CONTENT_GUID")
        val launchType = intent?.getStringExtra("org.obtavex.android.app.EXTRA_LAUNCH_TYPE")

        // `isEmpty() != false` is true for a null list as well as an empty one. An intent with a
        // launch type but no loaded playlists therefore sets the flag and stops here.
        if (launchType != null
            || intent?.data != null) {
            // When the intent has extra information, check if the content is loaded. If not, set pending flag to true.
            if ((mainViewModel.playlistsLiveData.value as List<*>?)?.isEmpty() != false) {
                pendingIntentHandling = true
                return
            }
        }

        // The prefix test ignores case, so a launch type "VideoPlayback" with a non-empty GUID
        // fetches that content directly.
        if (launchType != null && launchType.startsWith("video", true) && videoGuid.isNullOrEmpty().not()) {
            mainStateViewModel.triggerGetContent.onNext(videoGuid!!)
        } else if (launchType != null && launchType.startsWith("login", true)) {
            mainStateViewModel.navigateTo(AppRoutes.showSignIn())
        } else {
            intent?.data?.apply {
                val pathSplit = pathSegments
                if (pathSplit.isNotEmpty()) {
                    navigateToTarget(pathSplit[0])
                } else {
                    val host = host
                    if (host.isNullOrEmpty().not() && listOf("byutvott", "obtavex").contains(scheme)) {
                        navigateToTarget(host as String)
                    }
                }
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            // postValue hands the key code to the main thread, and if several are posted before it
            // runs, observers see only the last one.
            mainViewModel.keyDownLiveData.postValue(event.keyCode)
        }

        // An exception thrown during dispatch is printed and the key is reported as unhandled.
        return try {
            super.dispatchKeyEvent(event)
        } catch (e : Exception) {
            e.printStackTrace()

            false
        }
    }

    /**
     * A null tab index also satisfies `!= 0`, so it takes this branch: the current focus is posted
     * and the back press is consumed.
     */
    override fun onBackPressed() {
        // Do not go back when on the main screen and not on the main tab
        if (navController.currentDestination?.id == R.id.navigation_main &&
            mainStateViewModel.selectedMainTabIndex.value != 0) {
            mainStateViewModel.backPressedFocus.postValue(currentFocus)
            return
        }

        // Clear content focus when on main tab
        if (navController.currentDestination?.id == R.id.navigation_main &&
            (mainStateViewModel.selectedMainTabIndex.value != null && mainStateViewModel.selectedMainTabIndex.value == 0)) {
            // On tab 0 the back press resets focus to the tab row and plays the pop animation
            // instead of leaving the screen.
            mainStateViewModel.triggerClearFocusOnMainTab.onNext(true)
            mainStateViewModel.selectedMainTabIndex.value?.apply {
                mainStateViewModel.triggerFocusOnMainTab.onNext(this)
            }
            mainStateViewModel.triggerAnimatePopMainTab.onNext(0)

            return
        }

        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        Tracer.get().log("OttMainActivity.onResume")

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        if (prefs.getBoolean("debugMemoryEnabled", false)) {
            updateMemoryDebugView()

            memoryDebugTimer?.cancel()

            val timer = Timer("timer", false)
            // Runs immediately and then every 10 seconds on a non-daemon timer thread; the view
            // update is posted to the UI thread because views must not be touched from the timer
            // thread.
            timer.scheduleAtFixedRate(0, 10000) {
                runOnUiThread { updateMemoryDebugView() }
            }
            memoryDebugTimer = timer
        }
    }

    override fun onPause() {
        super.onPause()

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The timer is cancelled only while the preference is on.
        if (prefs.getBoolean("debugMemoryEnabled", false)) {
            memoryDebugTimer?.cancel()
        }
    }

    private fun updateMemoryDebugView() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // With the preference off the panel is hidden, so a stale panel disappears once the
        // setting changes.
        if (prefs.getBoolean("debugMemoryEnabled", false).not()) {
            val layoutMemoryDebug = findViewById<View?>(R.id.layout_memory_debug)
            layoutMemoryDebug?.visibility = View.GONE
            return
        }

        val layoutMemoryDebug = findViewById<View>(R.id.layout_memory_debug)
        layoutMemoryDebug?.visibility = View.VISIBLE

        val textViewMemory = findViewById<TextView?>(R.id.text_memory_debug)
        textViewMemory?.apply {
            val txt = StringBuilder()

            // System memory info
            txt.appendLine("[system] available: " + (memoryManager.getSystemMemoryInfo().availMem / (1024L * 1024L)).toDouble().toInt()
                    + "MB (threshold: " + (memoryManager.getSystemMemoryInfo().threshold / (1024L * 1024L)).toDouble().toInt() + "MB)"
                    + " | isLowMemory: " + memoryManager.getSystemMemoryInfo().lowMemory
                    + ", isLowRamDevice: " + memoryManager.isLowRamDevice())

            // App memory info
            val maxMemory = Runtime.getRuntime().maxMemory()
            // Free heap means room the heap can still grow plus unused space in the current heap.
            // For example, max 512MB, total 200MB and free 50MB give 362MB.
            val availableMemory = ((maxMemory - Runtime.getRuntime().totalMemory() + Runtime.getRuntime()
                .freeMemory()) / (1024L * 1024L))
                .toInt()
            // Despite the "available" label, this value is the maximum heap size.
            val appMemInfo = maxMemory / (1024L * 1024L)
            txt.appendLine("[app] available: ${appMemInfo.toInt()}MB, free: ${availableMemory}MB")

            // Memory manager info
            memoryManager.lastTrimMemoryLevel?.let { level ->
                txt.append("*** Last Memory Level: ${when (level) {
                    ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> "COMPLETE"
                    ComponentCallbacks2.TRIM_MEMORY_MODERATE -> "MODERATE"
                    ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> "BACKGROUND"
                    ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> "UI_HIDDEN"
                    ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> "RUNNING_CRITICAL"
                    ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> "RUNNING_LOW"
                    ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> "RUNNING_MODERATE"
                    else -> "UNKNOWN"
                }} (all: " + memoryManager.trimMemoryLevels + ") ***")
            }

            // trim removes the trailing newline left by appendLine.
            text = txt.trim()
        }
    }

    override fun onStop() {
        super.onStop()

        // Fresco's clearCaches empties both the memory and the disk image caches each time the
        // activity stops.
        ImagePipelineFactory.getInstance().imagePipeline.clearCaches()

        memoryManager.trimMemory(true)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        // UI_HIDDEN is not recorded, so the debug panel lists only the other levels.
        if (level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            memoryManager.lastTrimMemoryLevel = level
            memoryManager.trimMemoryLevels.add(level)
        }

        updateMemoryDebugView()

        // Running levels trim with (false, false) and UI_HIDDEN with (false, true). The background
        // levels pass true first, with the second argument true only for TRIM_MEMORY_BACKGROUND.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                memoryManager.trimMemory(false, false)
            }

            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                memoryManager.trimMemory(false, true)
            }

            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                // App is in the background
                memoryManager.trimMemory(true, level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
            }

            else -> memoryManager.trimMemory(false, false)
        }
    }
}
