package org.zenvarix

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.api.mapping.DownloadStarter
import app.api.mapping.ResultWrapper
import app.player.DownloadMonitor
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.hls.HlsManifest
import org.zenvarix.player.MediaDownloadService
import app.cast.CastLauncher
import app.di.AppComponent
import app.home.BaseItemFragment
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.zenvarix.model.ActionType
import org.zenvarix.model.Auth
import org.zenvarix.model.Item
import org.zenvarix.model.ItemContainer
import org.zenvarix.model.Media
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration

/**
 * Downloads from the phone app, signed in against the backend stand-in: the DOWNLOAD action stores the
 * episode in Room's MediaDownload table and hands its stream to the download service; on mobile data
 * with wifi-only downloads set, the app's check stops it; REMOVE_DOWNLOAD asks the service to remove it.
 * A DASH episode gets its offline licence from the licence stand-in (device DRM: [MediaDrmStandIn]); a
 * downloaded episode plays with no network and shows on the My List page; "Clear downloads" removes all.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(instrumentedPackages = ["com.google.android.exoplayer2.offline"], shadows = [MediaDrmStandIn::class])
class DownloadsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    /**
     * The app's download monitor is a process-wide singleton made at the application's start; each test
     * is a new process (its own application), so the next one makes its own. This class runs in a
     * Robolectric sandbox of its own (the instrumented package in @Config) so that no earlier test
     * class's monitor is left in it.
     */
    @org.junit.After
    fun processEnds() {
        started?.let { PlaybackTest.finish(it) }
        DownloadMonitor.instance = null
    }

    private var started: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    private val app get() = RuntimeEnvironment.getApplication() as ZenvaRixApp


    private fun fragments(activity: FragmentActivity): List<Fragment> {
        val all = ArrayList<Fragment>()
        fun walk(list: List<Fragment>) { for (f in list) { all.add(f); walk(f.childFragmentManager.fragments) } }
        walk(activity.supportFragmentManager.fragments)
        return all
    }

    private fun onNetwork(transport: Int) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        // The platform tells the apps' network callbacks of the change (the download manager's too).
        for (callback in shadowOf(cm).networkCallbacks) callback.onCapabilitiesChanged(cm.activeNetwork!!, capabilities)
    }

    /** Signed in, the phone app started on its first page; answers that page and the episode with its media. */
    private fun signedInPageAndEpisode(id: String = "ep-1-1", title: String = "Low Tide"): Pair<BaseItemFragment, Item> {
        val settings = app.lifecycleObserver.settings
        val tokens = BackendStandIn.login("viewer@zenvarix.test", "watch-it-all")
        // The process lifecycle (one per JVM) follows the first test's activities only: a later test's
        // application may have joined it while it was still started and missed its ON_START. The process
        // goes to the background and comes back, as when the user reopens the app.
        val registry = androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry
        if (registry.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
        }
        BackendStandIn.startProcessLifecycle()
        started = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = started!!.get()
        runUntil(40) { settings.apiMediaBaseUrl == BackendStandIn.host && fragments(activity).any { it is BaseItemFragment } }
        runUntil(1) { false }
        runBlocking { settings.saveAuth(true, Auth(tokens["accessToken"].asString, tokens["refreshToken"].asString, 3_600_000)) }
        val repository = ((app.generatedComponent() as AppComponent).provider33.get() as CastLauncher).mediaRepository
        val media = (repository.loadMediaFromApi("media-$id", null, null, false).blockingFirst() as ResultWrapper).data as Media
        val item = Gson().fromJson("""{"id": "$id", "type": "episode", "title": "$title", "subtitle": "S1 E1",
            "media": ${Gson().toJson(media)}}""", Item::class.java)
        return fragments(activity).first { it is BaseItemFragment } as BaseItemFragment to item
    }

    private fun storedDownloads(): List<String> {
        val file = app.getDatabasePath("zenvarix")
        val db = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY)
        try {
            db.rawQuery("SELECT id, item_json, media_json, is_completed FROM MediaDownload ORDER BY id", null).use { c ->
                val rows = ArrayList<String>()
                while (c.moveToNext()) rows.add(c.getString(0) + " " + c.getInt(3) + " " + c.getString(1) + " " + c.getString(2))
                return rows
            }
        } finally {
            db.close()
        }
    }

    /**
     * Hands a download-service intent that the app started to the app's download manager, as
     * MediaDownloadService's base (ExoPlayer's DownloadService) does with it. The service itself can't be
     * created here: its Hilt base asks app.di's component for a service-component builder, which that
     * hand-written graph lacks.
     */
    private fun runService(intent: android.content.Intent) {
        assertEquals(MediaDownloadService::class.java.name, intent.component!!.className)
        val manager = DownloadMonitor.lock.getInstance(app).getDownloadManager()
        manager.resumeDownloads()
        when (intent.action) {
            "com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD" ->
                manager.addDownload(intent.getParcelableExtra("download_request")!!, intent.getIntExtra("stop_reason", 0))
            "com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD" ->
                manager.removeDownload(intent.getStringExtra("content_id")!!)
            else -> error("unexpected action " + intent.action)
        }
    }

    private fun exoDownloadState(id: String): Int? =
        DownloadMonitor.lock.getInstance(app).getDownloadManager().downloadIndex.getDownload(id)?.state

    /**
     * Runs the main thread's tasks one at a time, each download event's database work (launched on the app
     * download manager's scope) finished before the next event is handled, until [done]: the order in
     * which the app's download events come. (Handled at once, the record update of a download's REMOVING
     * change and the removal's delete race on the IO threads, and the update can write the removed row back.)
     */
    private fun runInOrder(seconds: Int, done: () -> Boolean) {
        val scope = ((app.generatedComponent() as AppComponent).provider33.get() as CastLauncher).mediaRepository.scope
        val looper = shadowOf(Looper.getMainLooper())
        repeat(seconds * 10) {
            if (done()) return
            Thread.sleep(100)
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(100))
            while (!looper.isIdle) {
                looper.runOneTask()
                runBlocking { scope.coroutineContext[kotlinx.coroutines.Job]!!.children.toList().forEach { it.join() } }
            }
        }
    }

    /** DOWNLOAD on wifi with wifi-only set, until the episode's download is completed. */
    private fun downloadCompleted(fragment: BaseItemFragment, item: Item) {
        onNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        app.lifecycleObserver.settings.wifiOnlyDownloads = true
        fragment.onItemAction(item, ActionType.DOWNLOAD, null)
        runUntil(10) { storedDownloads().isNotEmpty() }
        val row = storedDownloads().single()
        assertTrue(row, row.startsWith("ep-1-1 0 ") && row.contains("\"title\":\"Low Tide\"") && row.contains("master.m3u8"))

        // StreamPreparer reads the stream's playlists from the stand-in, but finding the tracks' formats
        // needs real video, which the stand-in has not: its prepared answer is given here, with no stream
        // keys (all of the stream), as DownloadHelperCallback gives it.
        val url = item.media!!.preferredAsset(app.lifecycleObserver.settings.mediaProvider!!, app.lifecycleObserver.settings.mediaAssetType!!)!!.url
        val repository = ((app.generatedComponent() as AppComponent).provider33.get() as CastLauncher).mediaRepository
        DownloadStarter(repository, url, item).invoke(emptyList<Any>(), null, null)
        runService(shadowOf(app).nextStartedService)
        runUntil(30) { storedDownloads().single().startsWith("ep-1-1 1 ") }
        assertEquals(Download.STATE_COMPLETED, exoDownloadState("ep-1-1"))
        assertTrue(storedDownloads().single().startsWith("ep-1-1 1 "))
    }

    @Test
    fun downloadIsStoredFetchedFromTheStandInAndRemovedAgain() {
        val (fragment, item) = signedInPageAndEpisode()
        downloadCompleted(fragment, item)

        fragment.onItemAction(item, ActionType.REMOVE_DOWNLOAD, null)
        runService(shadowOf(app).nextStartedService)
        runInOrder(20) { storedDownloads().isEmpty() && exoDownloadState("ep-1-1") == null }
        assertEquals(emptyList<String>(), storedDownloads())
        assertEquals(null, exoDownloadState("ep-1-1"))
    }

    @Test
    fun wifiOnlyDownloadsStopOnMobileData() {
        val (fragment, item) = signedInPageAndEpisode()
        onNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        app.lifecycleObserver.settings.wifiOnlyDownloads = true
        fragment.onItemAction(item, ActionType.DOWNLOAD, null)
        runUntil(2) { false }
        assertEquals(app.getString(R.string.download_wifi_only), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), storedDownloads())
        assertEquals(null, shadowOf(app).peekNextStartedService())
    }

    /**
     * A DASH episode protected with Widevine: DOWNLOAD prepares it through the whole chain (StreamPreparer ->
     * DownloadHelper on the stand-in's MPD -> OfflineLicenseManager, which asks the licence server stand-in at
     * the licence URL setting for an offline licence through the device DRM stand-in, keeps its key set id
     * and picks the stream) and asks the download service for it with that key set id. A second download while
     * the licence lasts asks for no new licence.
     */
    @Test
    fun offlineLicenceForADashDownloadComesFromTheLicenceStandIn() {
        val (fragment, item) = signedInPageAndEpisode("ep-1-2", "Storm Warning")
        onNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        app.lifecycleObserver.settings.mediaAssetType = "dash"
        fragment.onItemAction(item, ActionType.DOWNLOAD, null)
        runUntil(30) { shadowOf(app).peekNextStartedService() != null }
        val request = shadowOf(app).nextStartedService.getParcelableExtra<DownloadRequest>("download_request")!!
        assertEquals("https://${BackendStandIn.host}/media/ep-1-2/manifest.mpd", request.uri.toString())
        assertEquals(listOf(StreamKey(0, 0, 0)), request.streamKeys)
        val keySetId = String(request.keySetId!!)
        val licence = MediaDrmStandIn.keySets[keySetId]!!.json
        assertEquals("key-ep-1-2", licence["keyId"].asString)
        assertEquals(true, licence["offline"].asBoolean)
        assertEquals(android.util.Base64.encodeToString(request.keySetId, 0),
            app.getSharedPreferences("ObtaVex", 0).getString("OFFLINE_ID_ep-1-2", null))

        fragment.onItemAction(item, ActionType.DOWNLOAD, null)
        runUntil(30) { shadowOf(app).peekNextStartedService() != null }
        assertEquals(keySetId, String(shadowOf(app).nextStartedService.getParcelableExtra<DownloadRequest>("download_request")!!.keySetId!!))
        assertEquals(listOf(keySetId), MediaDrmStandIn.keySets.keys.toList())
    }

    /** The stand-in stops (or again starts) serving the media streams. */
    private fun streamsServed(served: Boolean) {
        val request = okhttp3.Request.Builder().url("https://${BackendStandIn.host}/v1/admin/streams")
            .put(okhttp3.RequestBody.create(null, """{"served": $served}""")).build()
        okhttp3.OkHttpClient().newCall(request).execute().close()
    }

    /**
     * With no network (no active network, and the stand-in serves no stream), the episode played from a page
     * loaded before plays its download: PlaybackSourceLoader finds its media among the completed downloads
     * (DownloadManager.observeCompletedDownloads) and the player reads the stream from the download cache.
     */
    @Test
    fun downloadedEpisodePlaysWithNoNetwork() {
        val (fragment, item) = signedInPageAndEpisode()
        downloadCompleted(fragment, item)
        val episode = PlaybackTest.content("ep-1-1")
        streamsServed(false)
        try {
            val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            shadowOf(cm).setActiveNetworkInfo(null)
            val activity = fragment.requireActivity() as MainActivity
            activity.playItem(episode, null)
            val player = activity.player
            runUntil(20) { (player.player?.currentManifest as? HlsManifest)?.mediaPlaylist?.segments?.size == 145 }
            assertEquals("media-ep-1-1", player.mediaLiveData.value?.id)
            assertEquals("https://${BackendStandIn.host}/media/ep-1-1/master.m3u8",
                player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
            assertEquals(145, (player.player!!.currentManifest as HlsManifest).mediaPlaylist.segments.size)
            assertEquals(null, player.player!!.playerError)
        } finally {
            streamsServed(true)
        }
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A completed download shows on the My List page ("favorites", from the bottom navigation) as the
     * "Downloads" list, built from the completed downloads in Room; removing the download takes it away.
     */
    @Test
    fun downloadedEpisodeShowsOnTheMyListPage() {
        val (fragment, item) = signedInPageAndEpisode()
        downloadCompleted(fragment, item)
        val activity = fragment.requireActivity() as MainActivity
        activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_item_3
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        fun page() = host.childFragmentManager.primaryNavigationFragment as org.zenvarix.ui.PageFragment
        @Suppress("UNCHECKED_CAST")
        fun downloads() = (page().getPageViewModel().containers.value as List<ItemContainer>?)?.find { it.id == "downloads" }
        runUntil(20) { downloads() != null && "Low Tide" in texts(page().requireView()) }
        assertEquals("favorites", (page().getPageViewModel().pageInput.value as org.zenvarix.model.PageInput).pageId)
        assertEquals(listOf("ep-1-1"), downloads()!!.items.map { it.id })
        val shown = texts(page().requireView())
        assertTrue(shown.toString(), "Downloads" in shown && "Low Tide" in shown)

        fragment.onItemAction(item, ActionType.REMOVE_DOWNLOAD, null)
        runService(shadowOf(app).nextStartedService)
        runInOrder(20) { downloads() == null }
        assertEquals(null, downloads())
    }

    /**
     * "Clear downloads" in the settings, confirmed: the download service (MediaDownloadService, created
     * here as Android creates it for the started intent) removes every download, and with them the rows.
     */
    @Test
    fun clearingDownloadsInTheSettingsRemovesThemAll() {
        val (fragment, item) = signedInPageAndEpisode()
        downloadCompleted(fragment, item)
        val settings = org.zenvarix.ui.SettingsFragment()
        fragment.requireActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        settings.findPreference<androidx.preference.Preference>("clear_downloads")!!.performClick()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil(5) { shadowOf(app).peekNextStartedService() != null }
        val intent = shadowOf(app).nextStartedService
        assertEquals("com.google.android.exoplayer.downloadService.action.REMOVE_ALL_DOWNLOADS", intent.action)
        Robolectric.buildService(MediaDownloadService::class.java, intent).create().startCommand(0, 1)
        runInOrder(20) { storedDownloads().isEmpty() && exoDownloadState("ep-1-1") == null }
        assertEquals(emptyList<String>(), storedDownloads())
        assertEquals(null, exoDownloadState("ep-1-1"))
    }
}
