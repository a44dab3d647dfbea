/*
 * Binds a spotlight card on top of ItemCardView: the item's title, category badge, subtitle,
 * description, main and logo images, and an action and an explore button. findViews looks up the
 * two buttons and the spotlight image, which bindItem and updatePlayState then fill; bindItem
 * picks the main image type through mainImagePreferredPrimaryType. updatePlayState sets the action
 * button's label, icon, tint and visibility from the item's media state. bindItem starts a
 * countdown timer when a program start is still ahead, and that timer is cancelled on each rebind
 * and when the view is detached.
 */
package app.ui.item

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.button.MaterialButton
import org.zenvarix.R
import org.zenvarix.model.Image
import org.zenvarix.model.ItemWatchType
import util.calendarName

abstract class SpotlightCardView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ItemCardView(context, attrs, defStyleAttr) {

    /**
     * Applied to the main image in bindItem, so it must be assigned before bindItem runs or the
     * lateinit read throws.
     */
    open lateinit var mainImageFocusPoint: PointF

    var buttonAction: AppCompatButton? = null
    var buttonExplore: AppCompatButton? = null

    var imageSpotlight: SimpleDraweeView? = null

    /**
     * Kept so that a rebind or a detach can cancel the running countdown; it is null when no
     * program start is pending.
     */
    private var countdownTimer: TickTimer? = null

    override lateinit var mainImageTypes: List<String>

    override lateinit var logoImageTypes: List<String>

    // Short portrait screens use the portrait variant of "content" images
    override val mainImagePreferredPrimaryType: String?
        get() = when {
            item?.primaryItemImage == "content" && resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE -> {
                val display = context.resources.displayMetrics
                // Pixels are divided by density to get dp before the resource comparison; for
                // example, 1920 px at density 3 gives 640, and 640 is below a content height of
                // 700, so content-portrait is chosen.
                val displayHeight = display.heightPixels / display.density
                val contentHeight = resources.getInteger(R.integer.spotlight_content_height)
                if (displayHeight < contentHeight) "content-portrait" else "content"
            }

            else -> "content"
        }

    override val defaultLogoImageUrl: String?
        get() = Image.findFirstOfTypes(logoImageTypes, item?.images)?.urlWithSize(
            titleLogoImageWidth,
            titleLogoImageHeight
        )

    final override fun findViews() {
        super.findViews()
        buttonAction = findViewById(R.id.View_Button_0)
        buttonExplore = findViewById(R.id.View_Button_1)
        imageSpotlight = findViewById(R.id.Image_Spotlight_0)
    }


    final override fun updatePlayState(ignoreMediaState: Boolean) {
        super.updatePlayState(ignoreMediaState)

        // With ignoreMediaState the label comes from this resource; otherwise it comes from
        // ItemWatchType, and a null item leaves the text unchanged.
        val watchLabelResId =
            (if (item != null && item!!.isVideo) R.string.watch_video else R.string.listen_audio)

        val watchType = if (item == null) null else ItemWatchType(item!!)

        if (ignoreMediaState) {
            buttonAction?.setText(watchLabelResId)
        } else if (item != null) {
            buttonAction?.text = watchType?.getLabel(false)
            // A null or empty watch-type label falls back to the learn-more text.
            if (buttonAction?.text.isNullOrEmpty()) {
                buttonAction?.text = context.getString(R.string.button_learn_more)
            }
        }

        // While the item awaits its program start the icon is null, which clears any icon left
        // from an earlier state.
        val drawable: Drawable? =
            if (ignoreMediaState) ResourcesCompat.getDrawable(context.resources, R.drawable.ic_spot_play_requested, null)
            else if (item == null || !item!!.isAwaitingProgramStart() ) ResourcesCompat.getDrawable(
                context.resources, R.drawable.ic_spot_play, null
            )
            else null

        val actionButton = buttonAction
        // MaterialButton takes the icon through setIcon, while other buttons get it as a left
        // compound drawable.
        if (actionButton is MaterialButton) {
            actionButton.setIcon(drawable)
        } else if (actionButton != null) {
            actionButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }

        if (buttonAction is MaterialButton) {
            // Airing and live items get the primary_light tint, and every other item gets accent.
            val backgroundTint = when {
                item != null && item!!.isAiring -> ContextCompat.getColorStateList(context, R.color.primary_light)
                watchType != null && watchType.isLive() -> ContextCompat.getColorStateList(context, R.color.primary_light)
                else -> ContextCompat.getColorStateList(context, R.color.accent)
            }
            (buttonAction as MaterialButton).backgroundTintList = backgroundTint
        }

        // The conditions are checked in order, and the button is shown if any one holds; GONE
        // otherwise removes it from layout.
        buttonAction?.visibility = when {
            item != null && item!!.isAiring -> View.VISIBLE
            item != null && item!!.isMediaPlayable() -> View.VISIBLE
            item != null && item!!.isAwaitingProgramStart() -> View.VISIBLE
            item != null && item!!.playableItem?.isMediaPlayable() == true -> View.VISIBLE
            else -> View.GONE
        }

    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the countdown started in bindItem and drops the reference so that a later bind
        // starts fresh.
        countdownTimer?.cancel()
        countdownTimer = null
    }

    final override fun loadMainImage() {
        // With a logo view present, the base load is skipped; bindItem loads the main image
        // through loadImageMain in either case.
        if (imageLogo == null) {
            super.loadMainImage()
        }
    }


    override fun bindItem() {
        super.bindItem()

        // For a null item, only the base bind runs.
        val item = item ?: return
        val context = context

        // A non-empty calendar name takes precedence over the item title.
        if (!item.calendarName().isNullOrEmpty()) {
            setTitle(item.calendarName())
        } else {
            setTitle(item.title)
        }

        if (item.hasCategoryNameDisplay()) {
            val category = item.category
            textBadge?.text = category
            // Without a color the badge loses the tint of an earlier item.
            textBadge?.backgroundTintList = item.colorHex?.let { colorHex ->
                ColorStateList.valueOf(Color.parseColor(colorHex))
            }
            textBadge?.visibility = View.VISIBLE
        } else {
            textBadge?.visibility = View.GONE
        }

        setSubtitle(item.content?.title)
        // The subtitle is shown only for playable media, even when a content title exists.
        if (item.isMediaPlayable()) {
            textSubtitle?.visibility = View.VISIBLE
        } else {
            textSubtitle?.visibility = View.GONE
        }

        setDescription(item.content?.shortDescription)

        val image = imageMain
        // Reads the lateinit focus point, so it throws if the point was never set.
        image?.hierarchy?.setActualImageFocusPoint(mainImageFocusPoint)

        val types = listOf("content", "content-alternate", "content-branded", "content-wide", "banner")
        val images = item.images

        // primaryItemImage is used only if the getter returns null, which the getter here never
        // does.
        val preferredType = mainImagePreferredPrimaryType ?: item.primaryItemImage
        val matched = Image.findPreferred(preferredType, types, images)
        if (matched != null) {
            loadImageMain(matched.url(Image.ImageSize.Large))
            // The view ratio is the inverse of the image ratio; for example, a ratio of 0.5 sets
            // 2.0.
            matched.ratio()?.let { ratio -> imageMain?.setAspectRatio((1f / ratio.toFloat())) }
        }

        // Missing media counts as 0, so no timer starts, and any earlier timer is cancelled first
        // so that a rebound card drops the old countdown.
        val secondsBeforeProgramStart = item.media?.secondsBeforeProgramStart ?: 0
        countdownTimer?.cancel()
        countdownTimer = null
        if (secondsBeforeProgramStart > 0) {
            val millisBeforeProgramStart = item.media!!.millisBeforeProgramStart
            countdownTimer = TickTimer(millisBeforeProgramStart, this, 1).also { it.start() }
        }

        // The title text is the fallback; the logo replaces it only when a logo URL is found.
        if (imageLogo != null) {
            imageLogo?.visibility = View.GONE
            textTitle?.visibility = View.VISIBLE
            val url = defaultLogoImageUrl
            if (url != null && imageLogo != null) {
                loadImageLogo(url)
                imageLogo?.visibility = View.VISIBLE
                textTitle?.visibility = View.GONE
                // Sizes the logo view to the same width and height used to request the logo URL.
                val params = imageLogo?.layoutParams
                params?.width = titleLogoImageWidth
                params?.height = titleLogoImageHeight
                imageLogo?.layoutParams = params
            }
        }

        loadSpotlightImage(imageSpotlight)

        buttonAction?.setOnClickListener(playListener)
        buttonExplore?.setOnClickListener(exploreListener)
        // Reset to visible so that a GONE state from a previous item does not persist.
        buttonExplore?.visibility = View.VISIBLE

        // The explore button appears when the item has a show parent or resolves to a valid page
        // or link, and oneoff items label it learn more instead of explore.
        val shouldShowExploreButton = item.findParentByType("show") != null ||
            (item.resolveTarget()?.isValidPage() == true) ||
            (item.resolveTarget()?.isValidLink() == true)

        if (shouldShowExploreButton) {
            if (item.type != "oneoff") {
                buttonExplore?.setText(context.getString(R.string.button_explore))
            } else {
                buttonExplore?.setText(context.getString(R.string.button_learn_more))
            }
        } else {
            buttonExplore?.visibility = View.GONE
        }

    }
}
