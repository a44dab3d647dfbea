package imageutil

import android.content.res.Resources
import org.obtavex.android.R
import org.zenvarix.model.Image
import util.ValuePair

/** The size a title logo shows at: the image's aspect within the title logo's largest width and height. */
object ImageSizeUtils {
    @JvmStatic
    fun getImageSize(image: Image?, resources: Resources): ValuePair<Int, Int>? {
        // Width over height (Image.ratio() is height over width).
        val ratio = image?.ratio()?.let { 1 / it } ?: image?.let { i -> i.width()?.let { w -> i.height()?.takeIf { it > 0 }?.let { w / it } } } ?: return null
        val maxWidth = resources.getDimensionPixelSize(R.dimen.title_logo_max_width)
        val maxHeight = resources.getDimensionPixelSize(R.dimen.title_logo_max_height)
        return if (maxWidth / ratio <= maxHeight) ValuePair(maxWidth, (maxWidth / ratio).toInt())
        else ValuePair((maxHeight * ratio).toInt(), maxHeight)
    }
}
