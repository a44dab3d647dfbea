package org.zenvarix

import android.os.Looper
import app.player.PlaybackLoading
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.Request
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
    }

    private fun runUntil(seconds: Int, done: () -> Boolean) {
        repeat(seconds * 10) {
            if (done()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** A content item as a list item (its category by name), read with the app graph's date format. */
    private fun content(id: String): Item {
        val request = Request.Builder().url("https://${BackendStandIn.host}/v1/public/content/$id").build()
        OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(request).execute().use {
            val json = com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject
            json.addProperty("category", json.getAsJsonObject("category")?.get("name")?.asString)
            return GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create().fromJson(json, Item::class.java)
        }
    }

    @Test
    fun videoItemPreparesThePlayerWithTheStandInStreamAndAssetInfo() {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val settings = app.lifecycleObserver.settings
        BackendStandIn.startProcessLifecycle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runUntil(20) { settings.apiMediaBaseUrl == BackendStandIn.host && settings.mediaAssetType != null }
        val item = content("ep-1-1")
        assertTrue(item.isVideo())

        activity.playItem(item, null)
        val player = activity.player
        runUntil(20) { player.player?.currentMediaItem != null && PlaybackLoading.assetInfo(player).value != null }

        assertEquals("media-ep-1-1", player.mediaLiveData.value?.id)
        assertEquals("https://${BackendStandIn.host}/media/ep-1-1/master.m3u8",
            player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        val info = PlaybackLoading.assetInfo(player).value!!
        assertEquals("a-ep-1-1", info.asset)
        assertEquals(145, info.max_slice)
        assertTrue(player.player!!.playWhenReady)
    }
}
