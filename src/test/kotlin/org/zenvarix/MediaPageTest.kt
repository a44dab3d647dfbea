package org.zenvarix

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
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
import org.zenvarix.ui.MediaFragment
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration

/**
 * An audio episode played from a list: the mini player (MainActivity's item observer, MainItemBinder) shows its title and puts the
 * embedded media page (MediaFragment) into the sheet's media container; tapping the bar expands the sheet
 * and the page lists the episode and its play-next rows, which the stand-in's play-next route gives
 * (the items after it in its list, "harbour-talk" of content.json).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MediaPageTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anEpisodeShowsTheMiniPlayerAndItsMediaPageWithPlayNext() {
        val app = RuntimeEnvironment.getApplication()
        val mainController = PlaybackTest.startMain()
        val main = mainController.get()
        shadowOf(app).declareComponentUnbindable(android.content.ComponentName(app, org.zenvarix.player.AudioService::class.java))

        val list = org.zenvarix.model.List("harbour-talk", "content-list", "Harbour Talk", null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, false, null, null)
        main.playItem(PlaybackTest.content("pod-1"), list)
        val started = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(org.zenvarix.player.AudioService::class.java, started)
        service.get().onCreate()
        service.get().onStartCommand(started, 0, 1)
        idle()

        // The bar shows the item; the media container holds the embedded page of that episode.
        assertEquals("Harbour Talk", main.binding.playerControls.textTitle.text.toString())
        val page = main.supportFragmentManager.findFragmentById(R.id.media_container) as MediaFragment
        assertEquals("pod-1", page.pageKey)

        main.binding.playerControls.container.performClick()
        idle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.bottomSheetBehavior!!.state)
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rvContentList)!!
        repeat(100) { if (!texts(rows).contains("Low Tide")) { Thread.sleep(100); idle() } }
        val shown = texts(rows)
        assertTrue(shown.toString(), shown.contains("Harbour Talk"))
        assertTrue(shown.toString(), shown.contains("Up Next: Up Next"))
        assertTrue(shown.toString(), shown.contains("Low Tide"))

        // The episode's "more" opens its actions in the activity's navigation.
        page.onItemAction(main.player.itemLiveData.value!!, org.zenvarix.model.ActionType.MORE, null)
        idle()
        assertEquals(R.id.itemMenu, main.findNavHostController().currentDestination!!.id)
        service.destroy()
        PlaybackTest.finish(mainController)
    }
}
