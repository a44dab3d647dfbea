package org.zenvarix

import com.google.android.gms.cast.MediaInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.zenvarix.cast.ExpandedControlsActivity
import org.zenvarix.model.Auth

/**
 * Casting with a session connected to the Cast receiver stand-in (CastReceiverStandIn): the phone app
 * sends its device message when the session starts, and a tapped episode goes to the receiver with its
 * media from the backend stand-in; the receiver's status update opens the expanded controls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.google.android.gms.cast.framework"],
    shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class, ShadowCastSession::class,
        ShadowRemoteMediaClient::class])
class CastTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    @Before
    fun noReceiverYet() = CastReceiverStandIn.reset()

    @Test
    fun aTappedEpisodeWithASessionLoadsOnTheReceiverAndOpensTheExpandedControls() {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val controller = PlaybackTest.startMain()
        val activity = controller.get()

        // The user picks the receiver: the session starts and the app introduces the phone on its channel.
        CastReceiverStandIn.connect(app)
        runUntil(1) { CastReceiverStandIn.messages.isNotEmpty() }
        val (namespace, message) = CastReceiverStandIn.messages.single()
        assertEquals("urn:x-cast:org.example.player", namespace)
        assertEquals("Android", JSONObject(message).getJSONObject("device").getString("os"))

        // The user taps an episode: it goes to the receiver, not to the phone's player.
        val item = PlaybackTest.tap(activity)
        runUntil(20) { shadowOf(activity).peekNextStartedActivity() != null }
        val media: MediaInfo = CastReceiverStandIn.loads.single().mediaInfo!!
        assertTrue(media.contentId, media.contentId.startsWith("https://${BackendStandIn.host}/media/"))
        // The receiver shows the episode's title under its show's.
        assertEquals(item.title, media.metadata!!.getString("com.google.android.gms.cast.metadata.SUBTITLE"))
        assertEquals("VOD", media.customData!!.getString("byuStreamType"))
        assertEquals(item.id, media.customData!!.getString("guid"))
        assertEquals(ExpandedControlsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(null, activity.player.itemLiveData.value)
        PlaybackTest.finish(controller)
    }

    /** The settings store outlives the test's application: leave it signed out for the next test. */
    @After
    fun signOut() = kotlinx.coroutines.runBlocking { (RuntimeEnvironment.getApplication() as ZenvaRixApp).lifecycleObserver.settings.saveAuth(false, Auth()) }

    @Test
    fun aSignedInUsersSessionIntroducesTheUserById() {
        val settings = (RuntimeEnvironment.getApplication() as ZenvaRixApp).lifecycleObserver.settings
        val controller = PlaybackTest.startMain()
        ItemActionsTest.signIn(controller.get(), ItemActionsTest.newUser())
        assertTrue(runUntil(10) { settings.userId != null })

        CastReceiverStandIn.connect(RuntimeEnvironment.getApplication() as ZenvaRixApp)
        runUntil(1) { CastReceiverStandIn.messages.isNotEmpty() }
        assertEquals(settings.userId, JSONObject(CastReceiverStandIn.messages.single().second).getString("userGuid"))
        PlaybackTest.finish(controller)
    }
}

/**
 * Casting what airs now: the schedule tab's live header plays the channel's airing item, which CastLauncher loads as a
 * live stream, with the stream type LIVE for a viewer located in the US ("us", as the stand-in locates this machine)
 * and LIVE_GLOBAL elsewhere.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["com.google.android.gms.cast.framework"],
    shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class, ShadowCastSession::class,
        ShadowRemoteMediaClient::class])
class CastLiveTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    @Before
    fun noReceiverYet() = CastReceiverStandIn.reset()

    @Test
    fun theAiringItemIsCastLiveOrLiveGlobalByLocation() {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val settings = app.lifecycleObserver.settings
        val controller = PlaybackTest.startMain()
        val activity = controller.get()
        runUntil(20) { settings.location != null }
        assertEquals("us", settings.location)
        CastReceiverStandIn.connect(app)
        ScheduleRowPlayTest.openSchedule(activity)
        val header = activity.findViewById<org.zenvarix.view.LivestreamHeaderItemView>(R.id.livestreamHeader)!!
        runUntil(20) { header.buttonPlay!!.hasOnClickListeners() }
        header.buttonPlay!!.performClick()
        runUntil(20) { CastReceiverStandIn.loads.isNotEmpty() }
        var media: MediaInfo = CastReceiverStandIn.loads.single().mediaInfo!!
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.streamType)
        assertTrue(media.contentId, media.contentId.startsWith("https://${BackendStandIn.host}/media/"))
        assertEquals("LIVE", media.customData!!.getString("byuStreamType"))
        assertTrue(!media.customData!!.has("guid"))

        // The same viewer abroad: the location the app stored is no longer the US.
        settings.location = "gb"
        header.buttonPlay!!.performClick()
        runUntil(20) { CastReceiverStandIn.loads.size > 1 }
        media = CastReceiverStandIn.loads.last().mediaInfo!!
        assertEquals("LIVE_GLOBAL", media.customData!!.getString("byuStreamType"))
        PlaybackTest.finish(controller)
    }
}

/**
 * Casting from VideoActivity: its cast button shows while a receiver is known; when the user picks the receiver,
 * the playing video goes to it from where it is (VideoActivity.onSessionStarted), and the expanded controls open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.google.android.gms.cast.framework"],
    shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class, ShadowCastSession::class,
        ShadowRemoteMediaClient::class])
class VideoCastTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }


    @Before
    fun noReceiverYet() = CastReceiverStandIn.reset()

    @Test
    fun theCastButtonSendsThePlayingVideoToTheReceiver() {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        PlaybackTest.tap(main)
        val videoController = PlaybackTest.video(main)
        val video = videoController.get()
        runUntil(20) { main.player.player?.currentPosition ?: 0 > 3000 }
        runUntil(1) { false }
        val button = video.findViewById<android.view.View>(R.id.cast_button)!!
        assertEquals(android.view.View.VISIBLE, button.visibility)

        // The user picks the receiver (the cast button's route dialog): the session starts.
        CastReceiverStandIn.connect(app)
        runUntil(10) { CastReceiverStandIn.loads.isNotEmpty() && shadowOf(video).peekNextStartedActivity() != null }
        val load = CastReceiverStandIn.loads.single()
        val media: MediaInfo = load.mediaInfo!!
        assertTrue(media.contentId, media.contentId.startsWith("https://${BackendStandIn.host}/media/"))
        assertEquals(MediaInfo.STREAM_TYPE_NONE, media.streamType)
        assertEquals("VOD", media.customData!!.getString("byuStreamType"))
        assertTrue(load.currentTime > 0)
        val expanded = shadowOf(video).nextStartedActivity
        assertEquals(ExpandedControlsActivity::class.java.name, expanded.component!!.className)
        assertTrue(video.isFinishing)
        // The expanded controls open on the session's media.
        val controls = Robolectric.buildActivity(ExpandedControlsActivity::class.java, expanded).setup().get()
        runUntil(1) { false }
        assertTrue(!controls.isFinishing)
    }
}
