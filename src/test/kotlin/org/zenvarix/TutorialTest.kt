/*
 * Starts TutorialActivity and moves its ViewPager by setting currentItem. It then checks the
 * page-indicator images, the page text and the single action-menu item, finding views through the
 * recursive all helper.
 */
package org.zenvarix

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.obtavex.android.R
import org.obtavex.android.activities.TutorialActivity
import org.obtavex.android.app.prefs
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The obtavex tutorial: its pages, the dots that follow them, and Skip/Close. */
@RunWith(RobolectricTestRunner::class)
class TutorialTest {

    /**
     * Pre-order walk that includes root itself and descends into every ViewGroup child, visible or
     * not.
     */
    private fun <T : View> all(root: View, type: Class<T>): List<T> =
        (if (type.isInstance(root)) listOf(type.cast(root)) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: emptyList())

    /**
     * Runs the tasks already due on the main looper without advancing its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pagesAndDotsFollowTheSwipesAndTheLastPageClosesTheTutorial() {
        // Checked before the activity starts, so the later assertion shows the activity itself set
        // the flag.
        assertFalse(prefs.viewedTutorial)
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        idle()
        assertTrue(prefs.viewedTutorial) // marked on the first page, even when left early

        val pager = activity.findViewById<ViewPager>(R.id.view_pager)!!
        val dots = all(activity.findViewById(R.id.pagination)!!, ImageView::class.java)
        // One dot per page, so the pages are indexed 0 to 5.
        assertEquals(6, dots.size)
        // createdFromResId tells which drawable resource a dot currently shows.
        assertEquals(R.drawable.pag_on, shadowOf(dots[0].drawable).createdFromResId)
        // Looked up anew on each call so the text read is the current one; single fails unless
        // exactly one item is present.
        val menuItem = { all(activity.window.decorView, ActionMenuItemView::class.java).single() }
        assertEquals("Skip", menuItem().text.toString())

        pager.currentItem = 2 // swiping to the downloads page
        idle()
        assertTrue(all(pager, TextView::class.java).any { it.text == "Downloads" })
        assertEquals(R.drawable.pag_off, shadowOf(dots[0].drawable).createdFromResId)
        assertEquals(R.drawable.pag_on, shadowOf(dots[2].drawable).createdFromResId)
        assertEquals("Skip", menuItem().text.toString())

        // Index 5 is the last page, where the item reads Close and clicking it finishes the
        // activity.
        pager.currentItem = 5
        idle()
        assertEquals("Close", menuItem().text.toString())
        menuItem().performClick()
        assertTrue(activity.isFinishing)
    }
}
