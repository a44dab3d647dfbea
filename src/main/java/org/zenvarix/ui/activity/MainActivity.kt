package org.zenvarix.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.window.layout.WindowMetricsCalculator
import app.cast2.InjectableActivity
import app.cast2.LaunchDetails
import app.cast2.MainActivityObserver
import app.cast2.NavigationMenuObserver
import app.home.ShowPageAction
import app.playback.AnalyticsTracker
import app.playback.AppLifecycleObserver
import app.playback.AppSettings
import app.playback.refresh
import app.playback.ContentRatingsViewModel
import app.playback.FavoritesViewModel
import app.playback.MemoryManager
import app.playback.OperationResult
import app.playback.PlaybackViewModel
import app.playback.QueueViewModel
import app.player.MediaPlayerViewModel
import app.session.SwitchingServiceConnection
import app.viewmodel2.HomeViewModel2
import app.viewmodel2.MenuEntry
import app.viewmodel2.SearchViewModel
import com.adobe.mobile.Config
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import java.util.Locale
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.zenvarix.R
import org.zenvarix.databinding.ActivityMainBinding
import org.zenvarix.model.Item
import org.zenvarix.model.Page
import org.zenvarix.model.SearchInput
import org.zenvarix.player.AudioService

class MainActivity : InjectableActivity(0), NavController.OnDestinationChangedListener,
    BottomNavigationView.OnNavigationItemSelectedListener {

    lateinit var lifecycleObserver: AppLifecycleObserver

    lateinit var settings: AppSettings

    lateinit var player: MediaPlayerViewModel

    lateinit var analyticsManager: AnalyticsTracker

    lateinit var viewHelper: FavoritesViewModel

    lateinit var listHelper: ContentRatingsViewModel

    lateinit var appearanceHelper: QueueViewModel

    lateinit var bottomHelper: PlaybackViewModel

    lateinit var memoryManager: MemoryManager

    /**
     * Shared with the application: message holds the last deep link and success marks that one is
     * being handled.
     */
    lateinit var deepLinkManager: OperationResult

    lateinit var binding: ActivityMainBinding

    val mainViewModel: HomeViewModel2 by viewModels()

    val searchViewModel: SearchViewModel by viewModels()

    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    @JvmField var pendingPage: MenuEntry? = null

    @JvmField var previousDestinationId: Int? = null

    var searchView: SearchView? = null

    var searchDismissed: Boolean = false

    var sheetDestination: NavDestination? = null

    var pendingDeepLink: LaunchDetails? = null

    @JvmField var cachedFlag: Boolean? = null

    var audioService: AudioService? = null

    var playerAllowed: Boolean = true

    val serviceConnection = SwitchingServiceConnection(this, 2)

    /**
     * Receiver for local "transitionToPage" broadcasts.
     */
    val transitionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The sender names the page to open in the "pageId" extra: the sign-in required prompt for
            // its id, else the menu's page of that id, else the page itself (as PageFragment opens a
            // list's view-all page).
            val pageId = intent.getStringExtra("pageId") ?: return
            if (pageId == Page.ID_SIGN_IN_REQUIRED) {
                findNavHostController().navigate(R.id.signInRequiredFragment)
            } else if (!navigateToPageId(pageId)) {
                findNavHostController().navigate(ShowPageAction(pageId, "", false, "", false, false, "", "", ""))
            }
        }
    }

    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        Log.d("MainActivity", "permission granted: $granted")
    }

    /**
     * The nav host's controller. The host fragment is created with the activity's layout.
     */
    fun findNavHostController(): NavController =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * Shows a message from the view models as a long toast.
     */
    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Routes a deep link by its first path segment, or by its host when the path is empty
     * and the scheme is one of the app's own. The link is queued while the navigation
     * pages are not loaded yet.
     */
    fun handleDeepLink(uri: Uri) {
        val pathSegments = uri.pathSegments
        // The raw link is recorded before any routing, so it is stored even when the link is
        // queued or not routed at all.
        deepLinkManager.message = uri.toString()

        if (pathSegments.isNotEmpty()) {
            if (mainViewModel.playlistsLiveData.value == null) {
                // Navigation pages not loaded yet, store deep link for later
                pendingDeepLink = LaunchDetails(pathSegments[0], uri, null)
            } else {
                navigateToDeepLink(uri, pathSegments[0])
            }
        } else {
            val host = uri.host
            // The host is used as the page id only for the app's own schemes. A link with any
            // other scheme and an empty path is recorded above but never routed.
            if (!host.isNullOrEmpty() && listOf("byutvmobile", "obtavex", "zenvarix").contains(uri.scheme)) {
                if (mainViewModel.playlistsLiveData.value == null) {
                    // Navigation pages not loaded yet, store deep link for later
                    pendingDeepLink = LaunchDetails(uri.host!!, uri, null)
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
        deepLinkManager.success = true

        @Suppress("UNCHECKED_CAST")
        val navPages = mainViewModel.playlistsLiveData.value as List<MenuEntry>?
        val matchingPage = navPages?.firstOrNull { it.target == id }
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
                    } else {
                        val intent = Intent(this, WebViewActivity::class.java)
                        intent.putExtra("EXTRA_LAUNCH_URL", uri.toString())
                        startActivity(intent)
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
                pendingDeepLink = LaunchDetails(id, uri, query)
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
        val deepLinkItem = ShowPageAction(id, "", false, "", isVideo, isVideo, playlistId, season, episode)
        findNavHostController().navigate(deepLinkItem)
    }

    /**
     * Navigate to a page. Account and favorites redirect to sign-in while signed out.
     */
    fun navigateToPage(page: MenuEntry, checkSignIn: Boolean) {
        // While signed out, account and favorites are kept in pendingPage and the navigation goes
        // to 2131362442 instead. Passing checkSignIn false skips this gate.
        if (checkSignIn && listOf("account", "favorites").contains(page.target)) {
            if (!settings.isLoggedIn) {
                val tv = findViewById<View>(2131362694) as TextView
                tv.text = ""
                pendingPage = page
                findNavHostController().navigate(2131362442, null, null)
                return
            }
        }
        val args = Bundle().apply {
            putString("pageId", page.target)
            putString("pageTitle", page.title)
        }
        findNavHostController().navigate(page.itemId, args, null)
    }

    fun registerSfmcUser() {
        val user = mainViewModel.userLiveData.value as org.zenvarix.model.User?
        // Registration happens only for a loaded user with a non-empty sfId.
        if (user != null && !TextUtils.isEmpty(user.sfId)) {
            SFMCSdk.requestSdk { sdk -> sdk.identity.setProfileId(user.sfId!!); sdk.identity.setProfileAttribute("email", user.email!!) }
            SFMCSdk.requestSdk { sdk -> sdk.mp(app.playback.PushEnabledListener(true)) }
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
        if (player.itemLiveData.value?.id != item.id) {
            player.play(item, list, false)
        } else {
            player.resumePlayback()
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
        @Suppress("UNCHECKED_CAST")
        val navPages = mainViewModel.playlistsLiveData.value as List<MenuEntry>? ?: return false
        val page = navPages.firstOrNull { it.target == pageId } ?: return false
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
                service.player.pausePlayback()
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
        val compactWidth = widthDp < 600.0f
        val heightDp = metrics.bounds.height() / resources.displayMetrics.density
        val compactHeight = heightDp < 480.0f
        if (compactWidth || compactHeight) {
            requestedOrientation = 7
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById<Toolbar>(2131362693))

        Log.i("MainActivity", "MainActivity.onCreate")
        // The analytics library keeps the application context, never the activity itself.
        Config.setContext(applicationContext)
        Config.setDebugLogging(false)

        // Navigation graph, action bar and bottom navigation
        val bottomNavigation = findViewById<BottomNavigationView>(2131362725)!!
        val navController = findNavHostController()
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
        // The sheet's media page (MediaFragment, outside the nav host) navigates with the activity's graph.
        androidx.navigation.Navigation.setViewNavController(binding.playerSheet, navController)
        bottomNavigation.setOnNavigationItemSelectedListener(this)

        // Initial action bar title: the first nav page's title on top-level screens, unless it is "home"
        val currentDestination = findNavHostController().currentDestination
        val isTopLevel = isTopLevelDestination(currentDestination) || currentDestination == null ||
            currentDestination.id == 2131362429
        // Titles are lowercased. While the pages are not loaded yet, the title is empty.
        @Suppress("UNCHECKED_CAST")
        val firstTitle = (mainViewModel.playlistsLiveData.value as List<MenuEntry>?)?.firstOrNull()?.title
            ?.lowercase(Locale.getDefault()) ?: ""
        // For example, a first page titled "Home " becomes "home" after lowercasing and trimming,
        // so the title stays empty.
        val title = if (isTopLevel && firstTitle.trim() != "home") firstTitle else ""

        binding.appBar.outlineProvider = null
        supportActionBar?.title = title
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(isTopLevel)
        supportActionBar?.setHomeAsUpIndicator(2131230840)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        if (currentDestination != null && currentDestination.id == 2131362429) {
            supportActionBar?.hide()
        }

        // The startup coroutine runs in lifecycleScope and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { lifecycleObserver.resetUserData() }
        // Each change of the stored sign-in goes to LogonSuccessCoroutine: a new sign-in opens the page
        // that asked for it, or goes back to where the user was. The settings' fields are read back first
        // (saveAuth sets them only after the store has told its collectors), so the user's lists that a
        // sign-in reloads are asked for as the signed-in user.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch { settings.isLoggedInFlow.distinctUntilChanged().onEach { settings.refresh() }.collect(app.cast2.LogonSuccessCoroutine(this@MainActivity, null) as suspend (Boolean) -> Unit) }

        lifecycleObserver.errorLiveData.observe(this, MainActivityObserver(this, 1))
        mainViewModel.userLiveData.observe(this) { registerSfmcUser() }
        mainViewModel.playlistsLiveData.observe(this, NavigationMenuObserver(navController, bottomNavigation, this))
        mainViewModel.loadingLiveData.observe(this, MainActivityObserver(this, 2))
        player.itemLiveData.observe(this, MainActivityObserver(this, 3))
        player.itemLiveData.observe(this) { app.cast2.MainItemBinder(this).apply(it) }
        player.isPlayingLiveData.observe(this, MainActivityObserver(this, 0))

        val behavior = BottomSheetBehavior.from(binding.playerSheet)
        bottomSheetBehavior = behavior
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The destination the sheet was expanded on decides whether back collapses it.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetDestination = findNavHostController().currentDestination
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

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
        val hasCurrentItem = player.itemLiveData.value != null

        // Hide player if there is no current item, the item or media is a video, or the screen does not allow it
        val hidePlayer = if (hasCurrentItem) {
            val currentItem = player.itemLiveData.value
            if (currentItem == null || !currentItem.isVideo()) {
                val media = player.mediaLiveData.value
                !((media == null || !media.isVideo()) && playerAllowed)
            } else {
                true
            }
        } else {
            // No current item, hide player
            true
        }

        binding.playerContainer.visibility = if (hidePlayer) View.GONE else View.VISIBLE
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

    override fun onDestroy() {
        // A destroyed screen (one recreated after a rotation) takes no more page transitions from the player.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(transitionReceiver)
        super.onDestroy()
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
        // 5/10/15: running low, 20: UI hidden, 40/60/80: background, moderate, complete
        when (level) {
            5, 10, 15 -> memoryManager.notifyMemoryPressure(false, false)
            20 -> memoryManager.notifyMemoryPressure(false, true)
            // Only level 40 passes true as the second argument among the background levels.
            40, 60, 80 -> memoryManager.notifyMemoryPressure(true, level == 40)
            else -> memoryManager.notifyMemoryPressure(false, false)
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
            val query = (searchViewModel.searchInput.value as SearchInput?)?.query
            if (!query.isNullOrEmpty()) {
                searchView?.setQuery(query, true)
                searchView?.setIconified(false)
            }
        } else {
            searchDismissed = true
            // Collapses the search view without taking focus (the focus listener would open search again).
            searchView?.onActionViewCollapsed()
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
            supportActionBar?.hide()
        } else {
            supportActionBar?.show()
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(isTopLevel)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The page is found by the menu item's order. The order must therefore match the index in
        // navigationPages, and the pages must already be loaded.
        @Suppress("UNCHECKED_CAST")
        val pages = mainViewModel.playlistsLiveData.value as List<MenuEntry>
        val page = pages[item.order]

        // When x returns false, every page except favorites and account is refused with a toast.
        // Those two still reach navigateToPage and its sign-in gate.
        if (!com.facebook.imagepipeline.producers.n_2.x(applicationContext) &&
            (com.facebook.imagepipeline.producers.n_2.x(applicationContext) || page.target != "favorites" && page.target != "account")
        ) {
            val toastText = getString(2132017652)
            Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show()
            return false
        }

        navigateToPage(page, true)
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        return findNavHostController().navigateUp()
    }

    override fun onBackPressed() {
        val currentBehavior = bottomSheetBehavior
        // Back collapses the sheet only when it was expanded on the current destination. Otherwise
        // normal back navigation runs.
        if (currentBehavior != null && currentBehavior.state == BottomSheetBehavior.STATE_EXPANDED
            && sheetDestination == findNavHostController().currentDestination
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
        val dest = findNavHostController().currentDestination
        // The destination left behind is remembered before navigating away.
        previousDestinationId = dest?.id
        findNavHostController().navigate(2131362442, null, null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131689476, menu)

        val searchItem = menu.findItem(2131362543)

        val view = searchItem?.actionView as SearchView
        searchView = view
        view.setOnQueryTextFocusChangeListener { _, hasFocus ->
            // Focusing the search field opens the search screen.
            if (hasFocus && findNavHostController().currentDestination?.id != 2131362439) {
                searchDismissed = false
                findNavHostController().navigate(2131362439)
            }
        }
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchViewModel.search(query)
                view.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Text cleared by dismissing the search view is not searched again.
                if (!searchDismissed) {
                    searchViewModel.search(newText)
                }
                return true
            }
        })

        // Replay a search deep link that arrived before the search view existed
        val pendingData = pendingDeepLink
        // Only search links are queued with a query. Page links queued by handleDeepLink have a
        // null query and are not replayed here.
        if (pendingData != null && pendingData.searchTerm != null) {
            navigateToDeepLink(pendingData.uri, pendingData.pageId)
        }

        mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return true
    }
}
