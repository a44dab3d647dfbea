package org.zenvarix

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.home.BaseItemFragment
import com.google.android.gms.cast.MediaInfo
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import org.zenvarix.model.Item
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration

/**
 * Casting with a session connected to the Cast receiver stand-in (CastReceiverStandIn): the phone app
 * sends its device message when the session starts, and a played video goes to the receiver with its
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


    private fun fragments(activity: FragmentActivity): List<Fragment> {
        val all = ArrayList<Fragment>()
        fun walk(list: List<Fragment>) { for (f in list) { all.add(f); walk(f.childFragmentManager.fragments) } }
        walk(activity.supportFragmentManager.fragments)
        return all
    }

    @Before
    fun noReceiverYet() = CastReceiverStandIn.reset()

    @Test
    fun playingAVideoWithASessionLoadsItOnTheReceiverAndOpensTheExpandedControls() {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val settings = app.lifecycleObserver.settings
        BackendStandIn.startProcessLifecycle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runUntil(20) { settings.apiViewsBaseUrl == BackendStandIn.host && fragments(activity).any { it is BaseItemFragment } }

        // The user picks the receiver: the session starts and the app introduces the phone on its channel.
        CastReceiverStandIn.connect(app)
        runUntil(1) { CastReceiverStandIn.messages.isNotEmpty() }
        val (namespace, message) = CastReceiverStandIn.messages.single()
        assertEquals("urn:x-cast:org.example.player", namespace)
        assertEquals("Android", JSONObject(message).getJSONObject("device").getString("os"))

        // The user plays an episode: it goes to the receiver, not to the phone's player.
        val item = Gson().fromJson("""{"id": "ep-1-1", "type": "episode", "title": "Low Tide", "subtitle": "S1 E1",
            "media": {"id": "media-ep-1-1", "length": "00:24:10"}}""", Item::class.java)
        val fragment = fragments(activity).first { it is BaseItemFragment } as BaseItemFragment
        fragment.playItem(item, null, true, false)
        runUntil(20) { shadowOf(activity).peekNextStartedActivity() != null }

        val media: MediaInfo = CastReceiverStandIn.loads.single().mediaInfo!!
        assertTrue(media.contentId, media.contentId.endsWith("/media/ep-1-1/master.m3u8"))
        assertEquals("Low Tide", media.metadata!!.getString("com.google.android.gms.cast.metadata.TITLE"))
        assertEquals("VOD", media.customData!!.getString("byuStreamType"))
        assertEquals("ep-1-1", media.customData!!.getString("guid"))
        assertEquals(ExpandedControlsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

/**
 * Casting the airing item of the live schedule: CastLauncher loads it as a live stream, with the stream type
 * LIVE for a viewer located in the US ("us", as the stand-in locates this machine) and LIVE_GLOBAL elsewhere.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.google.android.gms.cast.framework"],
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
    fun theAiringScheduleItemIsCastLiveOrLiveGlobalByLocation() {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val settings = app.lifecycleObserver.settings
        BackendStandIn.startProcessLifecycle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun fragment() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it is BaseItemFragment } as BaseItemFragment?
        runUntil(20) { settings.location != null && fragment() != null }
        assertEquals("us", settings.location)
        CastReceiverStandIn.connect(app)

        val now = System.currentTimeMillis()
        val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val item = com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create().fromJson(
            """{"id": "live-1-now", "type": "livestream", "title": "Morning Show", "sourceType": "scheduleItem",
            "startDate": "${format.format(now - 600_000)}", "endDate": "${format.format(now + 1_200_000)}",
            "media": {"id": "media-live-1", "requireLogin": false}}""", Item::class.java)
        fragment()!!.playItem(item, null, true, false)
        runUntil(20) { CastReceiverStandIn.loads.isNotEmpty() }
        var media: MediaInfo = CastReceiverStandIn.loads.single().mediaInfo!!
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.streamType)
        assertTrue(media.contentId, media.contentId.endsWith("/media/live-1/live.m3u8"))
        assertEquals("LIVE", media.customData!!.getString("byuStreamType"))
        assertTrue(!media.customData!!.has("guid"))

        // The same viewer abroad: the location the app stored is no longer the US.
        settings.location = "gb"
        fragment()!!.playItem(item, null, true, false)
        runUntil(20) { CastReceiverStandIn.loads.size > 1 }
        media = CastReceiverStandIn.loads.last().mediaInfo!!
        assertEquals("LIVE_GLOBAL", media.customData!!.getString("byuStreamType"))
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
        main.playItem(PlaybackTest.content("ep-1-1"), null)
        runUntil(20) { main.player.player?.currentPosition ?: 0 > 3000 }
        val pnp = Robolectric.buildService(org.zenvarix.player.KillPnpService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, org.zenvarix.player.KillPnpService::class.java),
            pnp.onBind(android.content.Intent(app, org.zenvarix.player.KillPnpService::class.java)))
        val videoController = Robolectric.buildActivity(org.zenvarix.ui.activity.VideoActivity::class.java).setup()
        val video = videoController.get()
        runUntil(1) { false }
        val button = video.findViewById<android.view.View>(R.id.cast_button)!!
        assertEquals(android.view.View.VISIBLE, button.visibility)

        // The user picks the receiver (the cast button's route dialog): the session starts.
        CastReceiverStandIn.connect(app)
        runUntil(10) { CastReceiverStandIn.loads.isNotEmpty() && shadowOf(video).peekNextStartedActivity() != null }
        val load = CastReceiverStandIn.loads.single()
        val media: MediaInfo = load.mediaInfo!!
        assertTrue(media.contentId, media.contentId.endsWith("/media/ep-1-1/master.m3u8"))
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
