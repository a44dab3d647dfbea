package org.zenvarix

import android.os.Looper
import app.player.PlaybackLoading
import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.zenvarix.model.Item
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Playing a video item from the phone app: MainActivity.playItem hands the item to the player view model,
 * whose loading (PlaybackSourceLoader) fetches the media and its asset info from the media host the start
 * config names (the backend stand-in), and the player is prepared with the stand-in's stream.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }

    /** The main screen as the launcher starts it, once the start config has given the media asset type. */
    fun startMain(): org.robolectric.android.controller.ActivityController<MainActivity> {
        val settings = (RuntimeEnvironment.getApplication() as ZenvaRixApp).lifecycleObserver.settings
        BackendStandIn.startProcessLifecycle()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        runUntil(20) { settings.mediaAssetType != null }
        return controller
    }

    /**
     * Ends the test's activities and lets ProcessLifecycleOwner (one per JVM) see them stop, so the next
     * test's start gets its ON_START again.
     */
    fun finish(vararg activities: org.robolectric.android.controller.ActivityController<*>) {
        for (a in activities) a.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    }

    /** A content item as a list item (its category by name), read with the app graph's date format. */
    fun content(id: String): Item {
        val request = Request.Builder().url("https://${BackendStandIn.host}/v1/public/content/$id").build()
        OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(request).execute().use {
            val json = com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject
            json.addProperty("category", json.getAsJsonObject("category")?.get("name")?.asString)
            json.addProperty("displayType", "STANDARD")
            return GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create().fromJson(json, Item::class.java)
        }
    }
    }

    @Test
    fun videoItemPreparesThePlayerWithTheStandInStreamAndAssetInfo() {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val settings = app.lifecycleObserver.settings
        BackendStandIn.startProcessLifecycle()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        runUntil(20) { settings.apiMediaBaseUrl == BackendStandIn.host && settings.mediaAssetType != null }
        val item = content("ep-1-1")
        assertTrue(item.isVideo())

        activity.playItem(item, null)
        val player = activity.player
        runUntil(20) { player.player?.currentMediaItem != null && PlaybackLoading.assetInfo(player).value?.asset != null }

        assertEquals("media-ep-1-1", player.mediaLiveData.value?.id)
        assertEquals("https://${BackendStandIn.host}/media/ep-1-1/master.m3u8",
            player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        val info = PlaybackLoading.assetInfo(player).value!!
        assertEquals("a-ep-1-1", info.asset)
        assertEquals(145, info.max_slice)
        assertTrue(player.player!!.playWhenReady)
        // The stream plays: the view model hears it playing and the position advances.
        runUntil(20) { player.isPlayingLiveData.value == true && player.player!!.currentPosition > 2000 }
        assertEquals(true, player.isPlayingLiveData.value)
        assertTrue(player.player!!.currentPosition > 2000)
        finish(controller)
    }
}

/**
 * VideoActivity on the playing item: what BaseItemFragment.playItem does for a video once it has asked Cast
 * (no session: the Cast receiver stand-in has none connected): MainActivity.playItem, then VideoActivity.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(instrumentedPackages = ["com.google.android.gms.cast.framework"],
    shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class, ShadowCastSession::class,
        ShadowRemoteMediaClient::class])
class VideoActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** Harbor Lights' first season as the list a page plays it from. */
    private val season = org.zenvarix.model.List("harbor-lights-s1", "content-list", "Harbor Lights: Season 1", null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, false, null, null)

    /** VideoActivity binds KillPnpService (picture-in-picture's end); the host hands it the service's binder. */
    private fun hostKillPnpService(): org.zenvarix.player.KillPnpService {
        val app = RuntimeEnvironment.getApplication()
        val pnp = Robolectric.buildService(org.zenvarix.player.KillPnpService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, org.zenvarix.player.KillPnpService::class.java), pnp.onBind(android.content.Intent(app, org.zenvarix.player.KillPnpService::class.java)))
        return pnp
    }

    private fun views(root: android.view.View?): List<android.view.View> = if (root is android.view.ViewGroup)
        listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOfNotNull(root)

    /** The launcher's main screen, where a tap on the play button of Home's first card with media starts VideoActivity. */
    private fun tapPlayOnHome(): Pair<org.robolectric.android.controller.ActivityController<MainActivity>,
            org.robolectric.android.controller.ActivityController<org.zenvarix.ui.activity.VideoActivity>> {
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        fun card() = views(main.window.decorView).filterIsInstance<app.ui.item.DetailItemView>().firstOrNull { it.item?.media != null }
        runUntil(30) { card() != null }
        card()!!.buttonPlay!!.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(org.zenvarix.ui.activity.VideoActivity::class.java.name, started.component!!.className)
        hostKillPnpService()
        return mainController to Robolectric.buildActivity(org.zenvarix.ui.activity.VideoActivity::class.java, started).setup()
    }

    @Test
    fun theVideoScreensControlsShowTheItemAndOpenTheSettingsAndCaptionMenus() {
        val (mainController, videoController) = tapPlayOnHome()
        val player = mainController.get().player
        runUntil(30) { player.isLiveData.value == true && (player.player?.currentTrackGroups?.length ?: 0) > 0 }
        val controls = videoController.get().binding!!.playerView
        assertEquals(player.itemLiveData.value!!.title, controls.findViewById<android.widget.TextView>(R.id.video_title)!!.text.toString())
        assertEquals(android.view.View.VISIBLE, controls.findViewById<android.view.View>(R.id.video_live_label)!!.visibility)

        // The play/pause control opens the settings menu, from its anchor.
        controls.findViewById<android.view.View>(R.id.exo_play_pause)!!.performClick()
        val settings = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        assertTrue(shadowOf(settings).isShowing && settings.menu.size() > 0)
        // The track button opens the caption menu: after "automatic", one item for each subtitle rendition the
        // stand-in's master playlist names.
        val master = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(Request.Builder()
            .url(player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString()).build()).execute().use { it.body!!.string() }
        val renditions = master.lines().count { it.contains("TYPE=SUBTITLES") }
        assertTrue(renditions > 0)
        controls.findViewById<android.view.View>(R.id.open_in_app_button)!!.performClick()
        val tracks = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        assertTrue(tracks !== settings && shadowOf(tracks).isShowing)
        val shown = (1 until tracks.menu.size()).map { tracks.menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }
        assertEquals(renditions, shown.toSet().size)
        assertTrue(shown.none { it.isBlank() })
        PlaybackTest.finish(videoController, mainController)
    }

    @Test
    fun videoActivityShowsThePlayingItemsPlayerAndPauseResumes() {
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        // Played from its season's list: the list stays the player's active list, apart from its error stream.
        main.playItem(PlaybackTest.content("ep-1-1"), season)
        repeat(200) { if (main.player.player?.currentMediaItem == null) { Thread.sleep(100); idle() } }
        val app = RuntimeEnvironment.getApplication()
        val pnp = hostKillPnpService()
        val videoController = Robolectric.buildActivity(org.zenvarix.ui.activity.VideoActivity::class.java).setup()
        val video = videoController.get()
        idle()
        assertTrue(video.castDialogHelper === pnp.binder)
        val player = video.getPlayerController()
        assertTrue(player === main.player)
        assertEquals("ep-1-1", player.itemLiveData.value?.id)
        assertEquals("harbor-lights-s1", player.activeGroupLiveData.value?.id)
        val view = video.findViewById<com.google.android.exoplayer2.ui.StyledPlayerView>(2131362732)!!
        assertTrue(view.player === player.player)
        assertTrue(player.player!!.playWhenReady)
        // Pause, then the same item played again (MainActivity.playItem) resumes it rather than reloading.
        player.pausePlayback()
        assertEquals(false, player.player!!.playWhenReady)
        val source = player.player!!.currentMediaItem
        main.playItem(PlaybackTest.content("ep-1-1"), null)
        idle()
        assertTrue(player.player!!.playWhenReady)
        assertTrue(source === player.player!!.currentMediaItem)

        // Leaving while it plays goes to picture-in-picture on a device that has it.
        shadowOf(app.packageManager).setSystemFeature("android.software.picture_in_picture", true)
        videoController.userLeaving()
        assertTrue(video.isInPictureInPictureMode)
        // The player's exit to a page (an up-next card's show) closes it, and the main screen opens that menu page.
        org.zenvarix.ui.activity.VideoActivity.exitPlayerAndOpenPageForItem(video, null, true, "shows")
        idle()
        assertTrue(video.isFinishing)
        val entry = main.findNavHostController().currentBackStackEntry!!
        assertEquals(R.id.nav_item_1, entry.destination.id)
        assertEquals("shows", entry.arguments!!.getString("pageId"))
        PlaybackTest.finish(videoController, mainController)
    }

    @Test
    fun nearItsEndTheUpNextCardCountsDownAndTheNextItemOfTheListPlays() {
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        main.playItem(PlaybackTest.content("ep-1-1"), season)
        runUntil(20) { main.player.player?.currentMediaItem != null }
        hostKillPnpService()
        val videoController = Robolectric.buildActivity(org.zenvarix.ui.activity.VideoActivity::class.java).setup()
        val video = videoController.get()
        runUntil(20) { (video.viewModel.playlistItems.value as List<*>?).orEmpty().isNotEmpty() }
        assertEquals("ep-1-2", ((video.viewModel.playlistItems.value as List<*>).first() as Item).id)

        val player = main.player.player!!
        runUntil(20) { player.duration > 0 }
        player.seekTo(player.duration - 3_000)
        // The controls show the playing item's title and what plays next.
        val controls = video.binding!!.playerView
        val next = (video.viewModel.playlistItems.value as List<*>).first() as Item
        assertEquals("ep-1-1", main.player.itemLiveData.value?.id)
        assertEquals(main.player.itemLiveData.value!!.title, controls.findViewById<android.widget.TextView>(R.id.video_title)!!.text.toString())
        assertEquals(android.view.View.VISIBLE, controls.findViewById<android.view.View>(R.id.video_up_next)!!.visibility)
        assertTrue(controls.findViewById<android.widget.TextView>(R.id.video_up_next_title)!!.text.endsWith(next.title!!))
        runUntil(10) { video.binding!!.cardView.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.VISIBLE, video.binding!!.cardView.visibility)
        runUntil(20) { main.player.itemLiveData.value?.id == "ep-1-2" }
        assertEquals("ep-1-2", main.player.itemLiveData.value?.id)
        PlaybackTest.finish(videoController, mainController)
    }

    @Test
    fun anEventThatHasNotStartedShowsItsStartingSoonPanel() {
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        main.playItem(PlaybackTest.content("event-1"), null)
        runUntil(20) { main.player.mediaLiveData.value?.id == "media-event-1" }
        hostKillPnpService()
        val videoController = Robolectric.buildActivity(org.zenvarix.ui.activity.VideoActivity::class.java).setup()
        val video = videoController.get()
        runUntil(5) { video.binding!!.startingSoonView.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.VISIBLE, video.binding!!.startingSoonView.visibility)
        // The panel shows the event's title, not a black screen.
        val title = main.player.itemLiveData.value!!.title
        runUntil(5) { views(video.binding!!.startingSoonView).any { it is android.widget.TextView && it.text.toString() == title && it.isShown } }
        assertTrue(views(video.binding!!.startingSoonView).any { it is android.widget.TextView && it.text.toString() == title && it.isShown })
        PlaybackTest.finish(videoController, mainController)
    }
}

/**
 * A non-video item plays in the background: MainActivity.playItem plays it on the shared player and binds
 * and starts AudioService with the item; the main activity's sheet player shows and controls it, and the
 * service's media notification and media session show it.
 */
@RunWith(RobolectricTestRunner::class)
class AudioItemTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    @Test
    fun anAudioItemPlaysAndStartsAudioServiceWithTheItem() {
        val app = RuntimeEnvironment.getApplication()
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        val item = PlaybackTest.content("pod-1")
        assertEquals(false, item.isVideo())

        // The test plays the system's part for the service: its binding is refused (bindService answers false)
        // and the started service is created below.
        shadowOf(app).declareComponentUnbindable(android.content.ComponentName(app, org.zenvarix.player.AudioService::class.java))
        main.playItem(item, null)
        val started = shadowOf(app).nextStartedService
        assertEquals(org.zenvarix.player.AudioService::class.java.name, started.component!!.className)
        assertEquals("pod-1", started.getParcelableExtra<Item>("item")!!.id)
        // The system starts the service with that intent, before the item's media has come (the controller's
        // create() would first run the main looper, where the media may arrive).
        val serviceController = Robolectric.buildService(org.zenvarix.player.AudioService::class.java, started)
        serviceController.get().onCreate()
        serviceController.get().onStartCommand(started, 0, 1)
        idle()
        val player = main.player
        repeat(200) { if (player.player?.currentMediaItem == null) { Thread.sleep(100); idle() } }
        assertEquals("https://${BackendStandIn.host}/media/pod-1/episode.mp3",
            player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())

        // The sheet's player shows the item, and its play button pauses and resumes it.
        repeat(100) { if (player.isPlayingLiveData.value != true) { Thread.sleep(100); idle() } }
        assertEquals(true, player.isPlayingLiveData.value)
        assertEquals(android.view.View.VISIBLE, main.binding.playerContainer.visibility)
        val sheet = main.supportFragmentManager.findFragmentById(R.id.player_fragment) as org.zenvarix.ui.PlayerFragment
        assertEquals("E1", sheet.binding.subtitleView.text.toString())
        assertTrue(player.player!!.playWhenReady)
        sheet.binding.playButton.performClick()
        idle()
        assertEquals(false, player.player!!.playWhenReady)
        sheet.binding.playButton.performClick()
        idle()
        assertEquals(true, player.player!!.playWhenReady)

        // The service's media notification shows the item, and its media session the playing state.
        repeat(50) { if (shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.isEmpty()) { Thread.sleep(100); idle() } }
        val notification = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
        assertEquals("Harbour Talk", notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString())
        assertEquals("E1", notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())
        val session = serviceController.get().mediaSession!!.controller
        assertEquals(android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING, session.playbackState.state)
        serviceController.destroy()
        PlaybackTest.finish(mainController)
    }
}

/**
 * An item whose media requires sign-in, played while signed out: the page opens the sign-in screen instead of
 * playing it.
 */
@RunWith(RobolectricTestRunner::class)
class SignInToPlayTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    @Test
    fun aSignInRequiredItemOpensSignInWhenSignedOut() {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val settings = app.lifecycleObserver.settings
        BackendStandIn.startProcessLifecycle()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        fun fragment() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it is app.home.BaseItemFragment } as app.home.BaseItemFragment?
        repeat(200) { if (fragment() == null || settings.apiViewsBaseUrl != BackendStandIn.host) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }
        assertTrue(!settings.isLoggedIn)
        val item = PlaybackTest.content("ep-2-1")
        assertEquals(true, item.media!!.requireLogin)

        fragment()!!.playItem(item, null, true, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val navController = androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.sign_in_fragment, navController.currentDestination!!.id)
        assertEquals(null, activity.player.itemLiveData.value)
        PlaybackTest.finish(controller)
    }
}

/** Signed in, a playing video's playhead goes to the viewer's play history on the stand-in while it plays. */
@RunWith(RobolectricTestRunner::class)
class PlayHistoryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    private val http = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()

    @Test
    fun aPlayingVideoSendsItsPlayheadToPlayHistory() {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val settings = app.lifecycleObserver.settings
        val controller = PlaybackTest.startMain()
        val activity = controller.get()
        fun idle() { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val email = "listener-${java.util.UUID.randomUUID()}@zenvarix.test"
        http.newCall(Request.Builder().url("https://${BackendStandIn.host}/v1/public/users").post(
            """{"email": "$email", "password": "watch-it-all", "firstName": "Ada", "lastName": "History"}"""
                .toRequestBody("application/json".toMediaType())).build()).execute().use { assertTrue(it.isSuccessful) }
        val tokens = BackendStandIn.login(email, "watch-it-all")
        kotlinx.coroutines.runBlocking {
            settings.saveAuth(true, org.zenvarix.model.Auth(tokens["accessToken"].asString, tokens["refreshToken"].asString, 3_600_000))
        }

        activity.playItem(PlaybackTest.content("ep-1-1"), null)
        fun playhead(): Long? = http.newCall(Request.Builder().url("https://${BackendStandIn.host}/v1/public/playhistory/me/ep-1-1")
            .header("Authorization", "Bearer ${tokens["accessToken"].asString}").build()).execute().use {
            if (it.isSuccessful) com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject["playhead"].asString.toLong() else null
        }
        repeat(60) { if ((playhead() ?: 0) < 2) repeat(5) { idle() } }
        assertTrue((playhead() ?: 0) >= 2)
        kotlinx.coroutines.runBlocking { settings.saveAuth(false, org.zenvarix.model.Auth()) }
        PlaybackTest.finish(controller)
    }
}
