package units

import android.content.res.Resources

/** Density-independent pixels to the screen's pixels. */
object Dimensions {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
