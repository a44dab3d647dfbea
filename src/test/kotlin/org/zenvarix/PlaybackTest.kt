package org.zenvarix

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.player.PlaybackLoading
import app.ui.item.ItemCardView
import com.google.android.material.bottomsheet.BottomSheetBehavior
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
import org.robolectric.annotation.Config
import org.zenvarix.model.Item
import org.zenvarix.ui.MediaFragment
import org.zenvarix.ui.activity.MainActivity
import org.zenvarix.ui.activity.VideoActivity
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Playing from a tap: the main screen as the launcher starts it, a card, search result or schedule row as the
 * stand-in serves it; the player's loading (PlaybackSourceLoader) fetches the tapped item's media and asset info
 * from the start config's media host and plays the stand-in's stream.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.google.android.gms.cast.framework"],
    shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class, ShadowCastSession::class,
        ShadowRemoteMediaClient::class])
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

    /** A content item as a list item (its category by name): DownloadsTest's offline play still uses it (issue 25's to tap). */
    fun content(id: String): Item {
        val request = Request.Builder().url("https://${BackendStandIn.host}/v1/public/content/$id").build()
        OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(request).execute().use {
            val json = com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject
            json.addProperty("category", json.getAsJsonObject("category")?.get("name")?.asString)
            json.addProperty("displayType", "STANDARD")
            return GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create().fromJson(json, Item::class.java)
        }
    }

    fun views(root: View?): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOfNotNull(root)

    fun texts(root: View?): List<String> = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    /** The shown card of the current screen whose item (as the stand-in served it) matches; the lists scroll down until one shows. */
    fun card(main: MainActivity, match: (Item) -> Boolean): ItemCardView {
        var found: ItemCardView? = null
        runUntil(30) {
            val shown = views(main.findViewById(R.id.nav_host_fragment))
            found = shown.filterIsInstance<ItemCardView>().firstOrNull { it.item?.let(match) == true }
            if (found == null) shown.filterIsInstance<androidx.recyclerview.widget.RecyclerView>().forEach { it.scrollBy(0, 400) }
            found != null
        }
        return found ?: throw AssertionError("no such card shown: " + texts(main.findViewById(R.id.nav_host_fragment)))
    }

    /** An episode that plays now without sign-in. */
    val episode: (Item) -> Boolean = { it.isPlayableContentType() && it.isMediaPlayable() && it.media?.requireLogin != true && it.isVideo() }

    /** Taps the play button of the first shown card whose item matches (the card itself where it has none); answers its item. */
    fun tap(main: MainActivity, match: (Item) -> Boolean = episode): Item {
        val card = card(main, match)
        (card.buttonPlay?.takeIf { it.visibility == View.VISIBLE && it.hasOnClickListeners() } ?: card).performClick()
        return card.item!!
    }

    /**
     * Types the title of a content that matches into the toolbar's search and taps its result (the stand-in's
     * search is asked only to know which title to type).
     */
    fun searchAndTap(main: MainActivity, match: (Item) -> Boolean): Item {
        val title = searchResults().first(match).title!!
        val search = main.searchView!!
        search.isIconified = false
        search.setQuery(title, true)
        return tap(main) { it.title == title && match(it) }
    }

    /** Every content as the stand-in's search answers it (the items that search shows). */
    fun searchResults(): List<Item> {
        val request = Request.Builder().url("https://${BackendStandIn.host}/v1/public/search?searchTerm=").build()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()
        return OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(request).execute().use {
            com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject["results"].asJsonArray
                .map { r -> gson.fromJson(r.asJsonObject["result"], org.zenvarix.model.SearchResult::class.java).toItem() }
        }
    }

    /** The platform icon that an app icon of this id names (a drawable remembers the first of its names it was loaded by). */
    fun platformIcon(id: Int) = android.util.TypedValue().also { RuntimeEnvironment.getApplication().resources.getValue(id, it, true) }.resourceId

    /** The VideoActivity a tap opened (the system starts it, and its KillPnpService binding is answered). */
    fun video(main: MainActivity): org.robolectric.android.controller.ActivityController<VideoActivity> {
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, opened.component!!.className)
        val app = RuntimeEnvironment.getApplication()
        val pnp = Robolectric.buildService(org.zenvarix.player.KillPnpService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, org.zenvarix.player.KillPnpService::class.java), pnp.onBind(opened))
        return Robolectric.buildActivity(VideoActivity::class.java, opened).setup()
    }
    }

    @Test
    fun aTappedEpisodePlaysInVideoActivityAndItsPositionAdvances() {
        val mainController = startMain()
        val main = mainController.get()
        // A card's play button shows the play sign while idle, the pause sign while its item plays.
        fun icon(card: ItemCardView) = platformIcon(shadowOf(card.buttonPlay!!.compoundDrawables[0]).createdFromResId)
        assertEquals(android.R.drawable.ic_media_play, icon(card(main, episode)))
        val item = tap(main)
        val videoController = video(main)
        val player = main.player
        runUntil(20) { player.player?.currentMediaItem != null && PlaybackLoading.assetInfo(player).value?.asset != null }
        // The tapped item's media and its stream, from the media host that the start config names.
        assertEquals(item.id, player.itemLiveData.value?.id)
        assertEquals(item.media!!.id, player.mediaLiveData.value?.id)
        assertTrue(player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString().startsWith("https://${BackendStandIn.host}/media/"))
        assertTrue((PlaybackLoading.assetInfo(player).value!!.max_slice ?: 0) > 0)
        val view = videoController.get().findViewById<com.google.android.exoplayer2.ui.StyledPlayerView>(2131362732)!!
        assertTrue(view.player === player.player)
        runUntil(20) { player.isPlayingLiveData.value == true && player.player!!.currentPosition > 2000 }
        assertEquals(true, player.isPlayingLiveData.value)
        assertTrue(player.player!!.currentPosition > 2000)
        assertEquals(android.R.drawable.ic_media_pause, icon(card(main) { it.id == item.id }))
        finish(videoController, mainController)
    }
}

/**
 * VideoActivity on a tapped episode, on a phone's screen: its list, picture-in-picture, the time bar, the up-next card,
 * an up-next row's exit to its page, an event's starting-soon panel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = ["com.google.android.gms.cast.framework"],
    shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class, ShadowCastSession::class,
        ShadowRemoteMediaClient::class])
class VideoActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }

        /** Shows the player's controls as a user does, with a tap on the picture while they are hidden. */
        fun showControls(video: VideoActivity) {
            val view = video.binding!!.playerView
            if (!view.isControllerFullyVisible) view.performClick()
            runUntil(2) { view.isControllerFullyVisible }
        }

        /** A finger's tap on the view at x, halfway down it. */
        fun tapAt(view: View, x: Int) {
            val time = android.os.SystemClock.uptimeMillis()
            for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, x.toFloat(), view.height / 2f, 0))
            }
        }
    }

    @Test
    fun aTappedEpisodePlaysWithItsListAndLeavingGoesToPictureInPicture() {
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        val item = PlaybackTest.tap(main)
        val videoController = PlaybackTest.video(main)
        val video = videoController.get()
        runUntil(20) { main.player.player?.currentMediaItem != null }
        val player = video.getPlayerController()
        assertTrue(player === main.player)
        assertEquals(item.id, player.itemLiveData.value?.id)
        // Played from its list: the list stays the player's active list.
        assertTrue((player.activeGroupLiveData.value as org.zenvarix.model.List).items!!.any { it.id == item.id })
        assertTrue(player.player!!.playWhenReady)

        // Leaving while it plays goes to picture-in-picture on a device that has it.
        runUntil(20) { player.isPlayingLiveData.value == true }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature("android.software.picture_in_picture", true)
        videoController.userLeaving()
        assertTrue(video.isInPictureInPictureMode)
        PlaybackTest.finish(videoController, mainController)
    }

    @Test
    fun theControlsOfATappedLiveStreamShowItsTitleAndOpenTheSettingsAndCaptionMenus() {
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        val item = PlaybackTest.tap(main) { it.isVideo() && it.media?.isLive == true }
        val videoController = PlaybackTest.video(main)
        val player = main.player
        runUntil(30) { player.isLiveData.value == true && (player.player?.currentTrackGroups?.length ?: 0) > 0 }
        val controls = videoController.get().binding!!.playerView
        assertEquals(item.title, controls.findViewById<TextView>(R.id.video_title)!!.text.toString())
        assertEquals(View.VISIBLE, controls.findViewById<View>(R.id.video_live_label)!!.visibility)

        // The play/pause control opens the settings menu, from its anchor.
        controls.findViewById<View>(R.id.exo_play_pause)!!.performClick()
        val settings = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        assertTrue(shadowOf(settings).isShowing && settings.menu.size() > 0)
        // The track button opens the caption menu: after "automatic", one item for each subtitle rendition that
        // the stand-in's master playlist names.
        val master = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(Request.Builder()
            .url(player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString()).build()).execute().use { it.body!!.string() }
        val renditions = master.lines().count { it.contains("TYPE=SUBTITLES") }
        assertTrue(renditions > 0)
        controls.findViewById<View>(R.id.open_in_app_button)!!.performClick()
        val tracks = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        assertTrue(tracks !== settings && shadowOf(tracks).isShowing)
        val shown = (1 until tracks.menu.size()).map { tracks.menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }
        assertEquals(renditions, shown.toSet().size)
        assertTrue(shown.none { it.isBlank() })
        PlaybackTest.finish(videoController, mainController)
    }

    @Test
    fun theTimeBarSeeksAndNearTheEndTheUpNextCardCountsDownAndPlaysTheNextItem() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature("android.software.picture_in_picture", true)
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        val item = PlaybackTest.tap(main)
        val videoController = PlaybackTest.video(main)
        val video = videoController.get()
        runUntil(20) { (video.viewModel.playlistItems.value as List<*>?).orEmpty().isNotEmpty() }
        val next = (video.viewModel.playlistItems.value as List<*>).first() as Item
        // The controls show the playing item's title and what plays next.
        val controls = video.binding!!.playerView
        assertEquals(item.title, controls.findViewById<TextView>(R.id.video_title)!!.text.toString())
        assertEquals(View.VISIBLE, controls.findViewById<View>(R.id.video_up_next)!!.visibility)
        assertTrue(controls.findViewById<TextView>(R.id.video_up_next_title)!!.text.endsWith(next.title!!))

        // Every shown control lies wholly on the phone's screen (the up-next rows scroll in their own box).
        val player = main.player.player!!
        runUntil(20) { player.duration > 0 }
        showControls(video)
        val rows = PlaybackTest.views(controls.findViewById(R.id.epoxyRecyclerView)).toSet()
        for (view in PlaybackTest.views(controls.findViewById(R.id.video_controls_root)) - rows) {
            if (view is ViewGroup || !view.isShown || view.width == 0) continue
            val shown = android.graphics.Rect()
            assertTrue(view.toString(), view.getGlobalVisibleRect(shown) && shown.width() == view.width && shown.height() == view.height)
        }
        // A tap at the time bar's middle seeks to half the item.
        val bar = controls.findViewById<View>(R.id.exo_progress)!!
        tapAt(bar, bar.width / 2)
        val half = player.currentPosition
        assertEquals(player.duration / 2.0, half.toDouble(), player.duration * 0.02)
        // A tap at three quarters gives the bar's scale, then a tap some 15 seconds before the end (a pixel of the bar
        // is some 5 seconds of the item).
        tapAt(bar, bar.width * 3 / 4)
        val perPixel = (player.currentPosition - half).toDouble() / (bar.width * 3 / 4 - bar.width / 2)
        tapAt(bar, bar.width / 2 + ((player.duration - 15_000 - half) / perPixel).toInt())
        assertTrue(player.duration - player.currentPosition in 5_000..25_000)

        // The up-next card counts the last seconds down; "Play next" plays the next item at once.
        val card = video.binding!!.cardView
        val seconds = { video.binding!!.textView.text.toString().toIntOrNull() ?: -1 }
        runUntil(25) { card.visibility == View.VISIBLE && seconds() in 1..10 }
        val first = seconds()
        runUntil(2) { seconds() < first }
        assertTrue(seconds() in 2 until first)
        video.binding!!.firstButton.performClick()
        runUntil(1) { main.player.itemLiveData.value?.id == next.id }
        assertEquals(next.id, main.player.itemLiveData.value?.id)
        PlaybackTest.finish(videoController, mainController)
    }

    @Test
    fun anUpNextRowsShowBadgeOpensItsPage() {
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        PlaybackTest.tap(main)
        val videoController = PlaybackTest.video(main)
        val video = videoController.get()
        val rows = video.binding!!.playerView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.epoxyRecyclerView)!!
        runUntil(20) { rows.childCount > 0 }
        showControls(video)
        // The first row's show badge shows with the controls (the list scrolls to it); its tap leaves the player for
        // the row's page.
        val row = rows.getChildAt(0) as ItemCardView
        val badge = row.imageLogo!!
        runUntil(5) { badge.getGlobalVisibleRect(android.graphics.Rect()).also { if (!it) rows.scrollBy(0, 40) } }
        assertTrue(badge.isShown && badge.getGlobalVisibleRect(android.graphics.Rect()))
        badge.performClick()
        runUntil(1) { false }
        assertTrue(video.isFinishing)
        assertEquals(row.item!!.resolveTarget()!!.value, main.findNavHostController().currentBackStackEntry!!.arguments!!.getString("pageId"))
        PlaybackTest.finish(videoController, mainController)
    }

    @Test
    fun signedOutAVideoThatNeedsSignInClosesTheVideoScreenForTheSignInRequiredPromptAndSignedInItPlays() {
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        assertTrue(!main.settings.isLoggedIn)
        // A free episode whose season's next episode needs sign-in plays; near its end the up-next card's "Play next"
        // plays that next one.
        val locked = PlaybackTest.searchResults().first { it.isVideo() && it.media?.requireLogin == true && it.episodeNumber != null }
        PlaybackTest.searchAndTap(main) { PlaybackTest.episode(it) && it.parents == locked.parents && it.episodeNumber == locked.episodeNumber!! - 1 }
        val videoController = PlaybackTest.video(main)
        val video = videoController.get()
        runUntil(20) { (video.viewModel.playlistItems.value as List<*>?).orEmpty().isNotEmpty() && main.player.player!!.duration > 0 }
        assertEquals(locked.id, ((video.viewModel.playlistItems.value as List<*>).first() as Item).id)
        showControls(video)
        val bar = video.binding!!.playerView.findViewById<View>(R.id.exo_progress)!!
        tapAt(bar, bar.width - 3)
        runUntil(25) { video.binding!!.cardView.visibility == View.VISIBLE }
        video.binding!!.firstButton.performClick()

        // The media call answers 401: the video screen closes and the prompt shows its title and button words.
        val shown = { AccountScreensTest.shown(main) }
        runUntil(10) { shown() is org.zenvarix.ui.SignInRequiredFragment }
        assertTrue(video.isFinishing)
        fun prompt() = (shown() as org.zenvarix.ui.SignInRequiredFragment).binding
        for (view in listOf(prompt().titleText, prompt().firstButton, prompt().secondButton, prompt().button)) {
            assertTrue(view.isShown && view.getGlobalVisibleRect(Rect()) && view.text.isNotBlank())
        }
        // Its buttons lead to the sign-in and create-account forms and back.
        prompt().secondButton.performClick()
        runUntil(2) { shown() is org.zenvarix.ui.SignInFragment }
        assertTrue(shown() is org.zenvarix.ui.SignInFragment)
        main.onBackPressedDispatcher.onBackPressed()
        runUntil(2) { shown() is org.zenvarix.ui.SignInRequiredFragment }
        prompt().firstButton.performClick()
        runUntil(2) { shown() is org.zenvarix.ui.CreateAccountFragment }
        assertTrue(shown() is org.zenvarix.ui.CreateAccountFragment)
        main.onBackPressedDispatcher.onBackPressed()
        runUntil(2) { shown() is org.zenvarix.ui.SignInRequiredFragment }
        prompt().button.performClick()
        runUntil(2) { shown() !is org.zenvarix.ui.SignInRequiredFragment }
        assertTrue(shown() !is org.zenvarix.ui.SignInRequiredFragment)

        // Signed in, the same video plays.
        ItemActionsTest.signIn(main, ItemActionsTest.newUser())
        PlaybackTest.searchAndTap(main) { it.id == locked.id }
        val again = PlaybackTest.video(main)
        runUntil(20) { main.player.itemLiveData.value?.id == locked.id && main.player.isPlayingLiveData.value == true }
        assertTrue(main.player.isPlayingLiveData.value == true && !again.get().isFinishing)
        kotlinx.coroutines.runBlocking { main.settings.saveAuth(false, org.zenvarix.model.Auth()) }
        PlaybackTest.finish(again, videoController, mainController)
    }

    @Test
    fun anEventThatHasNotStartedShowsItsStartingSoonPanel() {
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        val item = PlaybackTest.searchAndTap(main) { (it.media?.millisBeforeProgramStart ?: 0) > 0 }
        val videoController = PlaybackTest.video(main)
        val video = videoController.get()
        runUntil(20) { main.player.mediaLiveData.value?.id == item.media!!.id && video.binding!!.startingSoonView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, video.binding!!.startingSoonView.visibility)
        // The panel shows the event's title, not a black screen.
        val shown = { PlaybackTest.views(video.binding!!.startingSoonView).any { it is TextView && it.text.toString() == item.title && it.isShown } }
        runUntil(5, shown)
        assertTrue(shown())
        PlaybackTest.finish(videoController, mainController)
    }
}

/**
 * A tapped podcast card plays in the background: MainActivity starts AudioService with the item; the mini player
 * shows it and holds its media page, whose rows list the episode and what plays next in its list; the service's
 * media notification and media session show it; the bar's minimize and close buttons collapse the sheet, close
 * also stops the audio.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class AudioItemTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    @Test
    fun aTappedPodcastPlaysThroughAudioServiceWithTheMiniPlayerAndItsMediaPage() {
        val app = RuntimeEnvironment.getApplication()
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        // The test plays the system's part for the service: its binding is refused and the started service is created below.
        shadowOf(app).declareComponentUnbindable(android.content.ComponentName(app, org.zenvarix.player.AudioService::class.java))
        val item = PlaybackTest.tap(main) { !it.isVideo() && it.isMediaPlayable() }
        val started = shadowOf(app).nextStartedService
        assertEquals(org.zenvarix.player.AudioService::class.java.name, started.component!!.className)
        assertEquals(item.id, started.getParcelableExtra<Item>("item")!!.id)
        val serviceController = Robolectric.buildService(org.zenvarix.player.AudioService::class.java, started)
        serviceController.get().onCreate()
        serviceController.get().onStartCommand(started, 0, 1)
        val player = main.player
        runUntil(20) { player.isPlayingLiveData.value == true }
        assertTrue(player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString().startsWith("https://${BackendStandIn.host}/media/"))

        // The mini player's bar shows the item above the bottom navigation; tapping it opens the media page of the
        // episode, with the list's next item to play, on an opaque sheet over the page below.
        val controls = main.binding.playerControls
        val nav = Rect().also { main.findViewById<View>(R.id.bottom_navigation)!!.getGlobalVisibleRect(it) }
        fun tapBar() {
            val bar = Rect()
            assertTrue(runUntil(5) { controls.container.getGlobalVisibleRect(bar) && bar.height() > 0 && bar.bottom <= nav.top })
            controls.container.performClick()
        }
        assertEquals(item.title, controls.textTitle.text.toString())
        val page = main.supportFragmentManager.findFragmentById(R.id.media_container) as MediaFragment
        assertEquals(item.id, page.pageKey)
        val behavior = main.bottomSheetBehavior!!
        tapBar()
        val list = player.activeGroupLiveData.value as org.zenvarix.model.List
        val next = list.items!![list.items!!.indexOfFirst { it.id == item.id } + 1].title!!
        val rows = page.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvContentList)!!
        val seen = mutableSetOf<String>()
        runUntil(10) {
            seen += PlaybackTest.texts(rows)
            if (next !in seen) rows.scrollBy(0, 300)
            next in seen && behavior.state == BottomSheetBehavior.STATE_EXPANDED
        }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        assertTrue(seen.toString(), seen.containsAll(listOf(item.title, next)))
        assertEquals(0xFF, Color.alpha((main.binding.playerSheet.background as ColorDrawable).color))

        // The sheet's play button pauses and resumes it; it and the bar's show pause while playing, else play.
        val sheet = main.supportFragmentManager.findFragmentById(R.id.player_fragment) as org.zenvarix.ui.PlayerFragment
        fun icons() = listOf(sheet.binding.playButton, controls.buttonPlay).map { PlaybackTest.platformIcon(shadowOf(it.icon).createdFromResId) }
        assertEquals(listOf(android.R.drawable.ic_media_pause, android.R.drawable.ic_media_pause), icons())
        assertTrue(sheet.binding.playButton.getGlobalVisibleRect(Rect()))
        sheet.binding.playButton.performClick()
        runUntil(1) { false }
        assertEquals(false, player.player!!.playWhenReady)
        assertEquals(listOf(android.R.drawable.ic_media_play, android.R.drawable.ic_media_play), icons())
        sheet.binding.playButton.performClick()
        runUntil(1) { false }
        assertEquals(true, player.player!!.playWhenReady)

        // The service's media notification shows the item, and its media session the playing state.
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        runUntil(5) { notifications.allNotifications.isNotEmpty() }
        assertEquals(item.title, notifications.allNotifications.single().extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString())
        assertEquals(android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING,
            serviceController.get().mediaSession!!.controller.playbackState.state)

        // Minimize collapses the sheet to its bar and the audio plays on; the bar opens it again; close stops the
        // service and collapses the sheet, and the player leaves the screen.
        val appBar = Rect().also { main.binding.appBar.getGlobalVisibleRect(it) }
        fun tapShown(button: android.widget.ImageButton) {
            val shown = Rect()
            assertTrue(button.getGlobalVisibleRect(shown) && shown.top >= appBar.bottom && button.drawable != null)
            button.performClick()
        }
        tapShown(controls.buttonMinimize)
        runUntil(5) { behavior.state == BottomSheetBehavior.STATE_COLLAPSED }
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
        assertEquals(true, player.player!!.playWhenReady)
        tapBar()
        runUntil(5) { behavior.state == BottomSheetBehavior.STATE_EXPANDED }
        tapShown(controls.buttonClose)
        assertEquals(org.zenvarix.player.AudioService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        serviceController.destroy()
        runUntil(5) { main.binding.playerContainer.visibility == View.GONE }
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
        assertEquals(View.GONE, main.binding.playerContainer.visibility)
        assertEquals(false, player.isPlayingLiveData.value)
        assertTrue(player.player?.isPlaying != true)
        PlaybackTest.finish(mainController)
    }
}

/** A search result whose media requires sign-in, tapped while signed out: the sign-in screen opens and nothing plays. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.google.android.gms.cast.framework"],
    shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class, ShadowCastSession::class,
        ShadowRemoteMediaClient::class])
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
        val controller = PlaybackTest.startMain()
        val main = controller.get()
        assertTrue(!main.settings.isLoggedIn)
        PlaybackTest.searchAndTap(main) { it.media?.requireLogin == true }
        assertEquals(R.id.sign_in_fragment, main.findNavHostController().currentDestination!!.id)
        assertEquals(null, main.player.itemLiveData.value)
        PlaybackTest.finish(controller)
    }
}

/**
 * Signed in from the Account tab, a tapped episode's playhead goes to the viewer's play history while it plays, and
 * the episode is in Continue watching, where the card's delete control dismisses it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = ["com.google.android.gms.cast.framework"],
    shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class, ShadowCastSession::class,
        ShadowRemoteMediaClient::class])
class ContinueWatchingTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    private val http = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()

    @Test
    fun aPlayedEpisodeReachesContinueWatching() {
        val settings = (RuntimeEnvironment.getApplication() as ZenvaRixApp).lifecycleObserver.settings
        val controller = PlaybackTest.startMain()
        ItemActionsTest.signIn(controller.get(), ItemActionsTest.newUser())
        ItemActionsTest.tapTab(controller.get(), 0)
        val item = PlaybackTest.tap(controller.get())
        val video = PlaybackTest.video(controller.get())
        fun playhead(): Long? = http.newCall(Request.Builder().url("https://${BackendStandIn.host}/v1/public/playhistory/me/${item.id}")
            .header("Authorization", "Bearer ${settings.accessToken}").build()).execute().use {
            if (it.isSuccessful) com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject["playhead"].asString.toLong() else null
        }
        runUntil(30) { (playhead() ?: 0) >= 2 }
        assertTrue((playhead() ?: 0) >= 2)
        // Leaving the video screen ends its playback.
        PlaybackTest.finish(video, controller)

        // The next start's home page shows it in the viewer's Continue watching list.
        val again = PlaybackTest.startMain()
        val card = PlaybackTest.card(again.get()) { it.id == item.id && it.listType == org.zenvarix.model.List.TYPE_PERSONALIZED }
        assertEquals(item.title, card.item!!.title)
        assertEquals("continue-watching", card.item!!.removalType)
        // Its delete control dismisses it: the stand-in no longer holds it, and the card goes.
        fun held() = http.newCall(Request.Builder().url("https://${BackendStandIn.host}/v1/public/lists/personalized-list/continue-watching")
            .header("Authorization", "Bearer ${settings.accessToken}").build()).execute().use {
            com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject["items"].asJsonArray.map { i -> i.asJsonObject["id"].asString }
        }
        // The user scrolls until the card's delete control shows above the bottom navigation, and taps it.
        val delete = card.imageViewDelete!!
        val bar = again.get().findViewById<View>(R.id.bottom_navigation)!!
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        val list = again.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvContentList)!!
        runUntil(10) { top(delete) + delete.height <= top(bar) || false.also { list.scrollBy(0, 100) } }
        assertTrue(delete.isShown && top(delete) + delete.height <= top(bar))
        delete.performClick()
        val shown = { PlaybackTest.views(again.get().findViewById(R.id.nav_host_fragment)).filterIsInstance<ItemCardView>().any { it.item?.id == item.id && it.item?.removalType != null } }
        runUntil(10) { item.id !in held() && !shown() }
        assertTrue(item.id !in held())
        assertTrue(!shown())
        kotlinx.coroutines.runBlocking { settings.saveAuth(false, org.zenvarix.model.Auth()) }
        PlaybackTest.finish(again)
    }
}

/** The schedule tab: a row's play button plays that row's item. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["com.google.android.gms.cast.framework"],
    shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class, ShadowCastSession::class,
        ShadowRemoteMediaClient::class])
class ScheduleRowPlayTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }

        /** Picks the bottom navigation's tabs in turn until one opens the schedule; answers once it shows its rows. */
        fun openSchedule(main: MainActivity) {
            val tabs = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)!!
            val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment
            runUntil(20) { tabs.menu.size() > 1 }
            for (i in 0 until tabs.menu.size()) {
                tabs.selectedItemId = tabs.menu.getItem(i).itemId
                if (runUntil(5) { host.navController.currentDestination?.id == R.id.schedule_fragment }) break
            }
            runUntil(30) { PlaybackTest.views(main.findViewById(R.id.nav_host_fragment)).any { it is app.ui.item.ScheduleItemView } }
        }
    }

    @Test
    fun aScheduleRowsPlayButtonPlaysItsItemAlsoWhileTheChannelPlays() {
        val controller = PlaybackTest.startMain()
        val main = controller.get()
        openSchedule(main)
        // The channel plays first, from the schedule's live header.
        val header = main.findViewById<org.zenvarix.view.LivestreamHeaderItemView>(R.id.livestreamHeader)!!
        runUntil(20) { header.buttonPlay!!.hasOnClickListeners() }
        header.buttonPlay!!.performClick()
        runUntil(20) { main.player.isLiveData.value == true }
        var row: app.ui.item.ScheduleItemView? = null
        runUntil(10) {
            row = PlaybackTest.views(main.findViewById(R.id.nav_host_fragment)).filterIsInstance<app.ui.item.ScheduleItemView>()
                .firstOrNull { it.item?.let(PlaybackTest.episode) == true }
            row != null
        }
        val item = row!!.item!!
        assertEquals(View.VISIBLE, row!!.buttonPlay!!.visibility)
        row!!.buttonPlay!!.performClick()
        val player = main.player
        runUntil(30) { player.mediaLiveData.value?.id == item.media!!.id && player.isLiveData.value == false &&
            player.isPlayingLiveData.value == true && player.player!!.currentPosition > 2000 }
        assertEquals(item.id, player.itemLiveData.value?.id)
        assertEquals(item.media!!.id, player.mediaLiveData.value?.id)
        assertEquals(false, player.isLiveData.value)
        assertTrue(player.player!!.currentPosition > 2000)
        PlaybackTest.finish(controller)
    }
}
