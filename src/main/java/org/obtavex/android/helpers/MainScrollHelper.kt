/*
 * Hides the page container's bottom menu after enough downward scrolling and shows it again on
 * scrolling back, measuring from the offset where scroll direction last changed. Call init first
 * so the thresholds are in pixels rather than the raw defaults.
 */
package org.obtavex.android.helpers

import android.content.Context
import org.obtavex.android.activities.PageContainerActivity

class MainScrollHelper {

    var lastOffset: Int = 0
    var offsetIncreasing: Boolean = false
    /**
     * -50000 marks that no turning point has been recorded yet.
     */
    var directionChangeOffset: Int = -50000
    var scrollDownOffset: Int = 60
    var scrollMoveOffset: Int = 10

    fun init(context: Context) {
        scrollDownOffset = DeviceHelper.dp2px(context, 60f).toInt()
        scrollMoveOffset = DeviceHelper.dp2px(context, 10f).toInt()
    }

    fun handleScroll(scrollY: Int, pageContainerActivity: PageContainerActivity) {
        val isIncreasing = scrollY > lastOffset
        if (offsetIncreasing != isIncreasing || directionChangeOffset == -50000) {
            offsetIncreasing = isIncreasing
            directionChangeOffset = scrollY
        }
        lastOffset = scrollY
        val alpha = pageContainerActivity.bottomMenuAlpha
        // For example, with a turning point of 200 and a threshold of 60 px, the menu hides once
        // scrollY passes 260, but only while fully opaque.
        if (alpha == 1.toFloat() && scrollY > scrollMoveOffset  && scrollY > directionChangeOffset + scrollDownOffset) {
            pageContainerActivity.setBottomMenuVisibility(false)
        } else if (alpha != 1.toFloat() && scrollY < directionChangeOffset - scrollMoveOffset) {
            pageContainerActivity.setBottomMenuVisibility(true)
        }
    }
}
