/*
 * Leanback presenter of item cards built in code: onCreateViewHolder makes a CardView,
 * onBindViewHolder puts an item's title and image in it, and onUnbindViewHolder drops the image so
 * a recycled card starts without one.
 */
package ui

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.facebook.drawee.view.SimpleDraweeView
import org.zenvarix.model.Image
import org.zenvarix.model.Item

/** A TV card of an item (search results, page rows): its 16:9 image and its title; focusable. */
class ItemCardPresenter : Presenter() {

    class CardView(parent: ViewGroup) : LinearLayout(parent.context) {
        val image = SimpleDraweeView(context)
        val title = TextView(context)

        init {
            orientation = VERTICAL
            isFocusable = true
            isFocusableInTouchMode = true
            // The card is 240 dp wide in pixels; at density 2.0 that is 480 px, and the image is
            // 480 * 9 / 16 = 270 px high.
            val width = (resources.displayMetrics.density * 240).toInt()
            addView(image, LayoutParams(width, width * 9 / 16))
            title.setTextColor(0xFFFFFFFF.toInt())
            title.maxLines = 2
            addView(title, LayoutParams(width, LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(CardView(parent))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val card = viewHolder.view as CardView
        val model = item as Item
        card.title.text = model.title
        // The item's images are searched for the content type, with the wide and branded types as
        // alternatives; with no match the URI passed on is null and the card shows no image.
        val image = Image.findPreferred(Image.TYPE_CONTENT, listOf(Image.TYPE_CONTENT_WIDE, Image.TYPE_CONTENT_BRANDED), model.images)
        card.image.setImageURI(image?.url(Image.ImageSize.Small))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as CardView).image.setImageURI(null as String?)
    }
}
