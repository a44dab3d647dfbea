/*
 * Fades and shrinks ViewPager pages by their distance from the pager's centre and pulls off-centre
 * pages inward. The pager is cached from the first page's parent.
 */
package org.obtavex.android.view

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import org.obtavex.android.common.util.Utils
import kotlin.math.abs

class CarouselPagerTransformer(context: Context) : ViewPager.PageTransformer {

    private val maxTranslateOffsetX: Int = Utils.convertDpToPixel(context, 180)
    private var viewPager: ViewPager? = null

    override fun transformPage(page: View, position: Float) {
        if (viewPager == null) {
            viewPager = page.parent as ViewPager
        }

        // Alpha is 1 at the centre and 1 - |position| in between, with a floor of 0.5: position
        // 0.3 gives 0.7, and 0.6 gives 0.5.
        if (position <= -1f || position >= 1f) {
            page.alpha = 0.5f
        } else if (position == 0f) {
            page.alpha = 1f
        } else {
            if (1 - abs(position) > 0.5) {
                page.alpha = 1 - abs(position)
            } else {
                page.alpha = 0.5f
            }
        }

        val pageLeft = page.left
        // This is the pixel offset of the page's centre from the visible centre. With a pager
        // width of 1000, an offset of 500 gives a percentage of 0.15, a scale of 0.85, and a
        // translationX of -0.15 times the 180dp maximum.
        val pageTranslateX: Float = (pageLeft - viewPager!!.scrollX + page.measuredWidth / 2 - viewPager!!.measuredWidth / 2).toFloat()

        val translateXPercentage = 0.3f * pageTranslateX / viewPager!!.measuredWidth
        val scaleFactor: Float = 1 - abs(translateXPercentage)
        if (scaleFactor > 0) {
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
            page.translationX = (-maxTranslateOffsetX * translateXPercentage)
        }
    }
}
