package org.zenvarix.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.window.layout.WindowMetricsCalculator
import callbacks.Callback
import callbacks.FlagCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import connections.AudioServiceConnection
import contracts.ResultContract
import databinding.ActivityMainBinding
import directions.MainGraphDirections
import handlers.ActivityHandler
import java.util.Locale
import listeners.FocusListener
import logging.CrashLog
import app.playback.AppLifecycleObserver
import managers.AppearanceHelper
import managers.BottomNavigationHelper
import managers.DeepLinkManager
import managers.ListViewHelper
import app.playback.MemoryManager
import managers.NavigationHelper
import managers.PlayerViewHelper
import managers.Settings
import menus.MenuButtons
import navhost.NavControllers
import observers.SingleObserver
import org.zenvarix.model.Item
import org.zenvarix.player.AudioService
import playback.Player
import receivers.TransitionReceiver
import screen.ActivityObserver
import screen.BaseMainActivity
import screen.NavigationPagesObserver
import screen.PendingDeepLink
import screen.PlayerItemHandler
import screen.PlayerSheetCallback
import screen.SearchQueryListener
import screen.StartupCoroutine
import screen.WindowSize
import support.ContextHolder
import viewmodels.MainViewModel
import viewmodels.NavigationPage
import app.viewmodel2.SearchViewModel

class MainActivity : BaseMainActivity(0), NavController.OnDestinationChangedListener,
    BottomNavigationView.OnNavigationItemSelectedListener {

    lateinit var lifecycleObserver: AppLifecycleObserver

    lateinit var settings: Settings

    lateinit var player: Player

    lateinit var navigationHelper: NavigationHelper

    lateinit var viewHelper: PlayerViewHelper

    lateinit var listHelper: ListViewHelper

    lateinit var appearanceHelper: AppearanceHelper

    lateinit var bottomHelper: BottomNavigationHelper

    lateinit var memoryManager: MemoryManager

    lateinit var deepLinkManager: DeepLinkManager

    lateinit var binding: ActivityMainBinding

    val mainViewModel: MainViewModel by viewModels()

    val searchViewModel: SearchViewModel by viewModels()

    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    var pendingPage: NavigationPage? = null

    var previousDestinationId: Int? = null

    var searchView: SearchView? = null

    var searchDismissed: Boolean = false

    var sheetDestination: NavDestination? = null

    var pendingDeepLink: PendingDeepLink? = null

    var cachedFlag: Boolean? = null

    var audioService: AudioService? = null

    var playerAllowed: Boolean = true

    val serviceConnection = AudioServiceConnection(this, 2)

    /**
     * Receiver for local "transitionToPage" broadcasts.
     */
    val transitionReceiver = TransitionReceiver(this, 9)

    val activityResultLauncher = registerForActivityResult(ResultContract(0), Callback(this, 15))

    /**
     * Routes a deep link by its first path segment, or by its host when the path is empty
     * and the scheme is one of the app's own. The link is queued while the navigation
     * pages are not loaded yet.
     */
    fun handleDeepLink(uri: Uri) {
        val pathSegments = uri.pathSegments
        // The raw link is recorded before any routing, so it is stored even when the link is
        // queued or not routed at all.
        deepLinkManager.pendingDeepLinkAction = uri.toString()

        if (pathSegments.isNotEmpty()) {
            if (mainViewModel.navigationPages.value == null) {
                // Navigation pages not loaded yet, store deep link for later
                pendingDeepLink = PendingDeepLink(pathSegments[0], uri, null)
            } else {
                navigateToDeepLink(uri, pathSegments[0])
            }
        } else {
            val host = uri.host
            // The host is used as the page id only for the app's own schemes. A link with any
            // other scheme and an empty path is recorded above but never routed.
            if (!host.isNullOrEmpty() && listOf("byutvmobile", "obtavex", "zenvarix").contains(uri.scheme)) {
                if (mainViewModel.navigationPages.value == null) {
                    // Navigation pages not loaded yet, store deep link for later
                    pendingDeepLink = PendingDeepLink(uri.host!!, uri, null)
                } else {
                    navigateToDeepLink(uri, uri.host!!)
                }
            }
        }
    }

    /**
     * Navigate to the appropriate destination for a deep link.
     * A matching nav page is opened directly, browser page ids are opened outside the app,
     * "search" runs a search, anything else navigates to the page directions.
     */
    fun navigateToDeepLink(uri: Uri?, id: String) {
        // The queued link is cleared first. Only the search branch below may queue it again.
        pendingDeepLink = null
        deepLinkManager.isHandlingDeepLink = true

        val navPages = mainViewModel.navigationPages.value
        val matchingPage = navPages?.firstOrNull { it.id == id }
        if (matchingPage != null) {
            navigateToPage(matchingPage, true)
            return
        }

        // Ids listed in this string array are opened outside the app instead of being routed to a
        // page.
        val browserPageIds = resources.getStringArray(2130903043)
        if (id in browserPageIds && uri != null) {
            try {
                // Fallback order: the default browser via a main selector, then the first browser
                // that supports Custom Tabs, then the in-app WebView. Only the two external routes
                // finish this activity. The WebView route leaves it on the back stack.
                val selectorIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
                selectorIntent.data = uri
                startActivity(selectorIntent)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    val packages = findCustomTabsPackages(this)
                    if (packages.isNotEmpty()) {
                        val packageName = packages.first().activityInfo.packageName
                        val customTabsIntent = Intent(Intent.ACTION_VIEW)
                        customTabsIntent.data = uri
                        customTabsIntent.setPackage(packageName)
                        startActivity(customTabsIntent)
                        finish()
                    }
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    val launchUrl = uri.toString()
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("EXTRA_LAUNCH_URL", launchUrl)
                    startActivity(intent)
                }
            }
            return
        }

        // A search link needs the action-view SearchView, which exists only after
        // onCreateOptionsMenu. Until then the link is queued with its query so that method can
        // replay it.
        if (id == "search") {
            val query = uri?.getQueryParameter("q")
            val sv = searchView
            if (sv == null) {
                pendingDeepLink = PendingDeepLink(id, uri, query)
                return
            }
            sv.setQuery(query, true)
            searchView?.setIconified(false)
            // A missing "q" parameter runs a search for the empty string.
            searchViewModel.search(query ?: "")
            return
        }

        // Missing parameters fall back to false or "". For example,
        // "?player-open=true&content-id=42&s=2" gives isVideo true, contentId "42", s "2" and e
        // "". Only "true", in any case, turns player-open on.
        val isVideo = uri?.getQueryParameter("player-open")?.toBoolean() ?: false
        val playlistId = uri?.getQueryParameter("content-id") ?: ""
        val season = uri?.getQueryParameter("s") ?: ""
        val episode = uri?.getQueryParameter("e") ?: ""
        val deepLinkItem = MainGraphDirections.actionToPage(id, "", false, nsPlayerOpen = isVideo, queryPlayerOpen = isVideo, contentId = playlistId, s = season, e = episode)
        NavControllers.find(this).navigate(deepLinkItem)
    }

    /**
     * Navigate to a page. Account and favorites redirect to sign-in while signed out.
     */
    fun navigateToPage(page: NavigationPage, checkSignIn: Boolean) {
        // While signed out, account and favorites are kept in pendingPage and the navigation goes
        // to 2131362442 instead. Passing checkSignIn false skips this gate.
        if (checkSignIn && listOf("account", "favorites").contains(page.id)) {
            if (!settings.isLoggedIn) {
                val tv = findViewById<View>(2131362694) as TextView
                tv.text = ""
                pendingPage = page
                NavControllers.find(this).navigate(2131362442, null, null)
                return
            }
        }
        val args = Bundle().apply {
            putString("pageId", page.id)
            putString("pageTitle", page.title)
        }
        NavControllers.find(this).navigate(page.destinationId, args, null)
    }

    fun registerSfmcUser() {
        val user = mainViewModel.user.value
        // Registration happens only for a loaded user with a non-empty sfId.
        if (user != null && !TextUtils.isEmpty(user.sfId)) {
            SFMCSdk.requestSdk(Callback(user, 12))
            SFMCSdk.requestSdk(FlagCallback(2, true))
        }
    }

    fun playItem(item: Item, list: org.zenvarix.model.List?) {
        val ctx = applicationContext
        // This check is taken before the bindService below. BIND_AUTO_CREATE creates the service,
        // so checking afterwards would find it running and skip startService. The service would
        // then be bound only and would be destroyed once onStop unbinds.
        val isServiceRunning = com.facebook.imagepipeline.producers.n_2.y(ctx, AudioService::class.java.name)

        if (!item.isVideo() && audioService == null) {
            val intent = Intent(this, AudioService::class.java).apply {
                // The bind intent carries no item or list. The item to play reaches the service
                // only through the startService intent below.
                putExtra("item", null as Parcelable?)
                putExtra("list", null as Parcelable?)
            }
            bindService(intent, serviceConnection, BIND_AUTO_CREATE)
        }

        // Start a different item, or resume the current one
        if (player.currentItem.value?.id != item.id) {
            player.play(item, list, recordHistory = false)
        } else {
            player.resume()
        }

        if (!isServiceRunning && !item.isVideo()) {
            val startIntent = Intent(this, AudioService::class.java).apply {
                putExtra("item", item as Parcelable?)
                putExtra("list", list as Parcelable?)
            }
            startService(startIntent)
        }
    }

    /**
     * Navigate to the nav page with the given id; returns false when there is none.
     */
    fun navigateToPageId(pageId: String): Boolean {
        // Returns false both while the pages are not loaded and when no page has the id.
        val navPages = mainViewModel.navigationPages.value ?: return false
        val page = navPages.firstOrNull { it.id == pageId } ?: return false
        navigateToPage(page, true)
        return true
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        /**
         * Whether the destination is one of the top-level pages.
         */
        fun isTopLevelDestination(destination: NavDestination?): Boolean {
            if (destination == null) {
                return false
            }
            // 2131362429 is not in this list, although it is top-level in the AppBarConfiguration.
            // onCreate checks it separately.
            return listOf(
                2131362432, 2131362433, 2131362434, 2131362435, 2131362436, 2131362437, 2131362417
            ).contains(destination.id)
        }

        /**
         * Stop the player/audio service immediately
         */
        fun stopAudioService(activity: MainActivity) {
            activity.audioService?.let { service ->
                println("[AUD_TEST] AudioService.pause")
                service.player.pause()
            }

            // Unbind service connection to stop audio immediately
            if (activity.audioService != null) {
                activity.unbindService(activity.serviceConnection)
                activity.audioService = null
            }

            // Stop the audio service
            val intent = Intent(activity, AudioService::class.java)
            activity.stopService(intent)
            activity.audioService = null
        }

        /**
         * Find browsers that support Custom Tabs
         */
        fun findCustomTabsPackages(context: Context): ArrayList<ResolveInfo> {
            val pm = context.packageManager
            val activityIntent = Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null))
            val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
            val packagesSupportingCustomTabs = ArrayList<ResolveInfo>()

            for (info in resolvedActivityList) {
                val serviceIntent = Intent()
                // A browser counts only if its package also resolves the Custom Tabs service
                // action. The returned list keeps the order in which the PackageManager gave the
                // matches.
                serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
                serviceIntent.setPackage(info.activityInfo.packageName)
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info)
                }
            }
            return packagesSupportingCustomTabs
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lock to portrait when either window dimension is compact
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        // Pixels are converted to dp. For example, 1080 px at density 2.625 is about 411 dp, so
        // the width class is COMPACT and the lock applies.
        val widthDp = metrics.bounds.width() / resources.displayMetrics.density
        val widthClass = if (widthDp < 600.0f) WindowSize.COMPACT else if (widthDp < 840.0f) WindowSize.MEDIUM else WindowSize.EXPANDED
        val heightDp = metrics.bounds.height() / resources.displayMetrics.density
        val heightClass = if (heightDp < 480.0f) WindowSize.COMPACT else if (heightDp < 900.0f) WindowSize.MEDIUM else WindowSize.EXPANDED
        if (widthClass == WindowSize.COMPACT || heightClass == WindowSize.COMPACT) {
            requestedOrientation = 7
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById<Toolbar>(2131362693))

        CrashLog.getInstance().log("MainActivity.onCreate")
        val app = applicationContext
        // ContextHolder always receives an application context, never the activity itself.
        if (app != null) {
            if (app is Activity) {
                ContextHolder.context = app.applicationContext
            } else {
                ContextHolder.context = app
            }
        }
        ContextHolder.isEnabled = false

        // Navigation graph, action bar and bottom navigation
        val bottomNavigation = findViewById<BottomNavigationView>(2131362725)
        val navController = NavControllers.find(this)
        // The listener is added before setGraph, so it also receives the start destination. At
        // that point bottomSheetBehavior is still null, and onDestinationChanged checks for that.
        navController.addOnDestinationChangedListener(this)
        navController.setGraph(navController.navInflater.inflate(2131820544), null)
        val appBarConfiguration = AppBarConfiguration(
            setOf(
                2131362432, 2131362433, 2131362434, 2131362435,
                2131362436, 2131362437, 2131362429, 2131362417
            )
        )
        setupActionBarWithNavController(navController, appBarConfiguration)
        bottomNavigation.setupWithNavController(navController)
        bottomNavigation.setOnNavigationItemSelectedListener(this)

        // Initial action bar title: the first nav page's title on top-level screens, unless it is "home"
        val currentDestination = NavControllers.find(this).currentDestination
        val isTopLevel = isTopLevelDestination(currentDestination) || currentDestination == null ||
            currentDestination.id == 2131362429
        // Titles are lowercased. While the pages are not loaded yet, the title is empty.
        val firstTitle = mainViewModel.navigationPages.value?.firstOrNull()?.title
            ?.lowercase(Locale.getDefault()) ?: ""
        // For example, a first page titled "Home " becomes "home" after lowercasing and trimming,
        // so the title stays empty.
        val title = if (isTopLevel && firstTitle.trim() != "home") firstTitle else ""

        binding.appBar.outlineProvider = null
        supportActionBar?.G(title)
        supportActionBar?.y()
        supportActionBar?.z(isTopLevel)
        supportActionBar?.B(2131230840)
        supportActionBar?.D()
        if (currentDestination != null && currentDestination.id == 2131362429) {
            supportActionBar?.l()
        }

        // The startup coroutine runs in lifecycleScope and is cancelled when the activity is
        // destroyed.
        com.facebook.imagepipeline.producers.n_2.z(lifecycleScope, null, 0, StartupCoroutine(this, null), 3)

        lifecycleObserver.state.observe(this, ActivityObserver(this, 1))
        mainViewModel.user.observe(this, Observer(ActivityHandler(this, 8)))
        mainViewModel.navigationPages.observe(this, NavigationPagesObserver(navController, bottomNavigation, this))
        mainViewModel.state.observe(this, ActivityObserver(this, 2))
        val singleEvent = mainViewModel.singleEvent
        singleEvent.observe(this, SingleObserver(singleEvent, ActivityObserver(this, 3)))
        player.currentItem.observe(this, Observer(PlayerItemHandler(this)))
        player.events.observe(this, ActivityObserver(this, 0))

        val behavior = BottomSheetBehavior.from(binding.playerSheet.root)
        bottomSheetBehavior = behavior
        behavior.addBottomSheetCallback(PlayerSheetCallback(this))

        // Handle deep link from the launch intent
        intent?.data?.let { handleDeepLink(it) }

        LocalBroadcastManager.getInstance(this).registerReceiver(transitionReceiver, IntentFilter("transitionToPage"))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handle deep link in new intent
        intent.data?.let { handleDeepLink(it) }
    }

    fun updatePlayerVisibility() {
        val hasCurrentItem = player.currentItem.value != null

        // Hide player if there is no current item, the item or media is a video, or the screen does not allow it
        val hidePlayer = if (hasCurrentItem) {
            val currentItem = player.currentItem.value
            if (currentItem == null || !currentItem.isVideo()) {
                val media = player.currentMedia.value
                !((media == null || !media.isVideo()) && playerAllowed)
            } else {
                true
            }
        } else {
            // No current item, hide player
            true
        }

        binding.playerContainer.visibility = if (hidePlayer) View.GONE else View.VISIBLE
        mainViewModel.playerVisible.k(!hidePlayer)
    }

    override fun onStart() {
        super.onStart()

        // Only bind if playback is already happening and service was started
        val ctx = applicationContext
        val y = com.facebook.imagepipeline.producers.n_2.y(ctx, AudioService::class.java.name)

        // The service is bound only when it is already running, so that BIND_AUTO_CREATE does not
        // start a new one on every onStart.
        if (y && audioService == null) {
            val intent = Intent(this, AudioService::class.java).apply {
                putExtra("item", null as Parcelable?)
                putExtra("list", null as Parcelable?)
            }
            bindService(intent, serviceConnection, BIND_AUTO_CREATE)
        }
    }

    override fun onStop() {
        // Only unbind (don't stop service) to allow background playback
        if (audioService != null) {
            // Unbinding leaves a started service running, so playback continues in the background.
            unbindService(serviceConnection)
            audioService = null
        }
        super.onStop()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Level 20 is released but never added to trimLevels.
        if (level != 20) {
            memoryManager.trimLevels.add(level)
        }
        // 5/10/15: running low, 20: UI hidden, 40/60/80: background, moderate, complete
        when (level) {
            5, 10, 15 -> memoryManager.release(false, false)
            20 -> memoryManager.release(false, true)
            // Only level 40 passes true as the second argument among the background levels.
            40, 60, 80 -> memoryManager.release(true, level == 40)
            else -> memoryManager.release(false, false)
        }
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val headerLabel = destination.label
        val isTopLevel = isTopLevelDestination(destination)

        if (headerLabel == null && isTopLevel) {
            binding.toolbar.title = ""
        } else {
            binding.toolbar.title = ""
        }

        // Returning to search puts the saved query back into the search view.
        if (destination.id == 2131362439) { // search destination
            val query = searchViewModel.searchInput.value?.query
            if (!query.isNullOrEmpty()) {
                searchView?.setQuery(searchViewModel.searchInput.value?.query, true)
                searchView?.setIconified(false)
            }
        } else {
            searchDismissed = true
            searchView?.e()
        }

        // Update player visibility based on destination
        val isPlayerAllowedScreen = !listOf(2131362430, 2131362438, 2131362418).contains(destination.id)
        playerAllowed = isPlayerAllowedScreen

        updatePlayerVisibility()

        val shouldShowToolbarControls = !listOf(
            2131362438, 2131362418, 2131362442, 2131362441, 2131362427, 2131362426
        ).contains(destination.id)

        val behavior = bottomSheetBehavior
        // && binds tighter than ||. The bar is hidden either when the sheet is expanded on this
        // destination, or when the destination is in the list above.
        if (behavior != null && behavior.state == BottomSheetBehavior.STATE_EXPANDED && sheetDestination == destination || !shouldShowToolbarControls) {
            supportActionBar?.l()
        } else {
            supportActionBar?.I()
        }

        supportActionBar?.z(isTopLevel)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The page is found by the menu item's order. The order must therefore match the index in
        // navigationPages, and the pages must already be loaded.
        val pages = mainViewModel.navigationPages.value!!
        val page = pages[item.order]

        // When x returns false, every page except favorites and account is refused with a toast.
        // Those two still reach navigateToPage and its sign-in gate.
        if (!com.facebook.imagepipeline.producers.n_2.x(applicationContext) &&
            (com.facebook.imagepipeline.producers.n_2.x(applicationContext) || page.id != "favorites" && page.id != "account")
        ) {
            val toastText = getString(2132017652)
            Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show()
            return false
        }

        navigateToPage(page, true)
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        return NavControllers.find(this).navigateUp()
    }

    override fun onBackPressed() {
        val currentBehavior = bottomSheetBehavior
        // Back collapses the sheet only when it was expanded on the current destination. Otherwise
        // normal back navigation runs.
        if (currentBehavior != null && currentBehavior.state == BottomSheetBehavior.STATE_EXPANDED
            && sheetDestination == NavControllers.find(this).currentDestination
        ) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            super.onBackPressed()
        }
    }

    /** Clear pendingPage and go to the sign-in page. */
    fun clearPendingPage() {
        val homeTv = findViewById<View>(2131362694) as TextView
        homeTv.text = ""
        pendingPage = null
        val dest = NavControllers.find(this).currentDestination
        // The destination left behind is remembered before navigating away.
        previousDestinationId = dest?.id
        NavControllers.find(this).navigate(2131362442, null, null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131689476, menu)

        val searchItem = menu.findItem(2131362543)

        val view = searchItem?.actionView as SearchView
        searchView = view
        view.setOnQueryTextFocusChangeListener(FocusListener(this, 2))
        view.setOnQueryTextListener(SearchQueryListener(this, 0))

        // Replay a search deep link that arrived before the search view existed
        val pendingData = pendingDeepLink
        // Only search links are queued with a query. Page links queued by handleDeepLink have a
        // null query and are not replayed here.
        if (pendingData != null && pendingData.query != null) {
            navigateToDeepLink(pendingData.uri, pendingData.id)
        }

        menuButton = MenuButtons.install(applicationContext, menu)
        return true
    }
}
