/*
 * While the fragment reports being paused, this calls one of its background methods depending on
 * which side of offset 300 the RecyclerView's vertical scroll lies.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.zenvarix.ui.PageFragment

class PageScrollListener(val fragment: PageFragment) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The cast throws if the view is not a RecyclerView.
        val current = (v as RecyclerView).computeVerticalScrollOffset()
        // An offset of exactly 300 matches neither test, so nothing is called.
        if (fragment.isPaused() && current > 300 && fragment.backgroundVisible)
            fragment.updateBackgroundColor()
        if (fragment.isPaused() && current < 300 && !fragment.backgroundVisible)
            fragment.setBackgroundDimmed(true)
    }
}
