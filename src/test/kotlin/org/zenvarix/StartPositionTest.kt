package org.zenvarix

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration

/**
 * An item to be played from a point of its media (its mediaStart, with the player open) starts there: the
 * player view model's item handler (PlayerEventHandler2) keeps the seek until the player is ready.
 */
@RunWith(RobolectricTestRunner::class)
class StartPositionTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    private fun idle() {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun anItemWithAMediaStartPlaysFromThere() {
        val controller = PlaybackTest.startMain()
        val activity = controller.get()
        val item = PlaybackTest.content("ep-1-1")
        item.mediaStart = "600.5"
        item.playerOpen = true

        activity.playItem(item, null)
        val player = activity.player
        repeat(200) { if ((player.player?.currentPosition ?: 0) < 600_000) idle() }
        assertTrue(player.player!!.currentPosition >= 600_000)
        PlaybackTest.finish(controller)
    }
}
