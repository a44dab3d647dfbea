/*
 * Shows a row of page dots in a horizontal scroller with no scroll bar. Each constructor builds
 * one 20dp-tall horizontal LinearLayout as the only child. updatePagination resizes that row to
 * the page count, marks the current dot and scrolls it into view.
 */
package org.obtavex.android.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import org.obtavex.android.R
import org.obtavex.android.helpers.DeviceHelper

class PaginationScrollDots : HorizontalScrollView {

    private lateinit var wrapper : ViewGroup

    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    private fun init() {
        wrapper = LinearLayout(context)
        wrapper.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceHelper.dp2px(context, 20F).toInt())
        (wrapper as LinearLayout).orientation = LinearLayout.HORIZONTAL
        addView(wrapper)
        isHorizontalScrollBarEnabled = false // disable the scroll bar at the bottom
    }

    fun updatePagination(totalViews: Int, currentItem: Int) {
        // Exactly one page hides the row; zero pages leave it visible but empty.
        if (totalViews == 1) {
            visibility = GONE
            return
        } else {
            visibility = VISIBLE
        }

        val childCount: Int = wrapper.childCount
        if (childCount < totalViews) {
            val inflater: LayoutInflater = LayoutInflater.from(context)
            for (i in 0 until totalViews - childCount) {
                wrapper.addView(inflater.inflate(R.layout.view_pagination_dot, wrapper, false))
            }
        }
        // Extra dots are removed from the front; since the dots are interchangeable, only the
        // count matters.
        if (childCount > totalViews) {
            for (i in 0 until childCount - totalViews) {
                wrapper.removeViewAt(0)
            }
        }
        var currentView: ImageView? = null
        // A currentItem outside 0 until totalViews marks no dot active and skips scrolling.
        for (i in 0 until totalViews) {
            val isActive: Boolean = i == currentItem
            val imageView = wrapper.getChildAt(i) as ImageView
            imageView.setImageResource(if (isActive) R.drawable.pag_on else R.drawable.pag_off)
            if (isActive) {
                currentView = imageView
            }
        }

        if (currentView != null) {
            val hitRect = Rect()
            getHitRect(hitRect)
            // Scroll so the active dot is fully visible
            if (currentView.x + currentView.width > scrollX + width) {
                // Example: with width 300 and scrollX 0, a dot at x 320 that is 20 wide ends at
                // 340, so the scroll target is 340 + 10 - 300 = 50, leaving a 10 px margin.
                smoothScrollTo((currentView.x + currentView.width + 10).toInt() - width, 0)
            }

            if (currentView.x < scrollX) {
                // The left edge keeps the same 10 px margin, clamped so the scroll never goes
                // below 0.
                smoothScrollTo(Math.max((currentView.x - 10).toInt(), 0), 0)
            }
        }
    }
}
