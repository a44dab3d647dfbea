package org.zenvarix

import android.os.Looper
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
import org.robolectric.shadows.ShadowLog
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The live stream's schedule (app/playback/LiveStreamManager): the app fetches it at start and knows the airing
 * item; while that item plays live, its end switches the player to the next airing item, and the media tracker
 * closes the old session and opens one for the new item.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["com.google.android.gms.cast.framework"],
    shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class, ShadowCastSession::class,
        ShadowRemoteMediaClient::class])
class LiveScheduleTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }


    /** Stores the channel's schedule on the stand-in: each slot's content id, start and end in seconds from now. */
    private fun putSchedule(vararg slots: Triple<String, Int, Int>) {
        val body = """{"channel": "live-1", "slots": [${slots.joinToString { (id, start, end) ->
            """{"contentId": "$id", "startSeconds": $start, "endSeconds": $end}""" }}]}"""
        val request = Request.Builder().url("https://${BackendStandIn.host}/v1/admin/schedule/live")
            .put(body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    @Test
    fun theAiringItemSwitchesAtItsEndTime() {
        // One show on the schedule, which started ten minutes ago: the refresh is still scheduled.
        putSchedule(Triple("ep-1-1", -600, 3600))
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val live = app.lifecycleObserver.liveManager
        BackendStandIn.startProcessLifecycle()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        runUntil(30) { live.currentLiveItems.value?.isNotEmpty() == true }
        assertEquals(listOf("ep-1-1"), live.currentLiveItems.value!!.map { it.id })

        // The schedule changes: another show airs now and ends 30 seconds from now; the app's schedule refresh
        // (PostResultRunnable's signal) fetches it and the airing item follows.
        putSchedule(Triple("ep-1-2", -600, 30), Triple("ep-1-1", 30, 1800))
        live.scheduleSignal.onNext(true)
        runUntil(10) { live.currentLiveItems.value?.map { it.id } == listOf("ep-1-2") }
        assertEquals(listOf("ep-1-2"), live.currentLiveItems.value!!.map { it.id })

        // The user plays the airing show from the schedule tab's live header: the channel's live stream.
        ScheduleRowPlayTest.openSchedule(activity)
        val header = activity.findViewById<org.zenvarix.view.LivestreamHeaderItemView>(R.id.livestreamHeader)!!
        runUntil(20) { header.buttonPlay!!.hasOnClickListeners() }
        header.buttonPlay!!.performClick()
        val player = activity.player
        runUntil(30) { player.isLiveData.value == true }
        assertEquals(true, player.isLiveData.value)
        assertEquals("ep-1-2", player.itemLiveData.value?.id)

        // Its end time passes: the next show is the airing item and plays on.
        runUntil(60) { player.itemLiveData.value?.id == "ep-1-1" }
        assertEquals(listOf("ep-1-1"), live.currentLiveItems.value!!.map { it.id })
        assertEquals("ep-1-1", player.itemLiveData.value?.id)
        val tracked = ShadowLog.getLogsForTag("MediaHeartbeat").map { it.msg.substringBefore(" ") }
        assertTrue(tracked.toString(), tracked.containsAll(listOf("trackComplete", "trackSessionEnd", "trackSessionStart", "trackPlay")))
        PlaybackTest.finish(controller)
    }
}
