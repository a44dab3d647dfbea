package app.ui.item

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.widget.TextViewCompat
import app.installation.itemSubtitle
import app.player.MediaPlayerViewModel
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.button.MaterialButton
import java.io.File
import org.zenvarix.R
import org.zenvarix.model.Image
import org.zenvarix.model.Item
import org.zenvarix.view.MetricsView

/**
 * Abstract base for item cards. Subclasses run findViews to resolve their child views, assign the
 * listeners and mediaPlayerViewModel, then call bindListeners, which attaches the click handlers,
 * runs bindItem to fill text, images and colors from item, and finally notifies visibleListener.
 */
abstract class ItemCardView: ComponentLinearLayout {

    /**
     * Every view reference stays null until findViews runs, and stays null if the subclass layout
     * lacks that id, so each use goes through a safe call.
     */
    var imageLogo: SimpleDraweeView? = null
    var imageMain: SimpleDraweeView? = null

    var imagePlayingAnimated: SimpleDraweeView? = null

    var textTitle: TextView? = null
    var textSubtitle: TextView? = null
    var textDesc: TextView? = null
    var textBadge: TextView? = null
    var textDateAndDuration: TextView? = null

    var layoutItem: ViewGroup? = null
    var layoutPlayingContainer: ViewGroup? = null
    var buttonPlay: AppCompatButton? = null
    var buttonPlaybackSpeed: MaterialButton? = null
    var buttonMore: AppCompatButton? = null

    /**
     * Must be assigned before bindItem runs, because bindItem reads its item and playing state;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mediaPlayerViewModel: MediaPlayerViewModel
    var imageViewDelete: View? = null

    var viewMetrics: MetricsView? = null
    /**
     * Click listeners are only attached inside bindListeners, so assigning one after that call has
     * no effect until bindListeners runs again.
     */
    var listener: View.OnClickListener? = null
    var playListener: View.OnClickListener? = null
    var moreListener: View.OnClickListener? = null
    var deleteListener: View.OnClickListener? = null

    /**
     * Called at the end of bindListeners with this card and its current item, after the bind has
     * finished.
     */
    var visibleListener: OnItemVisibleListener? = null
    var openShowListener: View.OnClickListener? = null
    var exploreListener: View.OnClickListener? = null

    /**
     * Read by bindItem, the image lookups and updatePlayState; replacing it alone does not redraw
     * the card.
     */
    var item: Item? = null
    /**
     * The index of this card within its container.
     */
    var index = 0

    /**
     * Color (hex string) the item models bind to the card, such as a category color; subclasses
     * read it when they draw. episodeColor is the same for an episode's own color.
     */
    var color: String? = null
    var episodeColor: String? = null

    /**
     * Types of images on an item, sorted by preference. For example, content is
     * preferred to content-branded.
     */
    open var mainImageTypes: List<String> =
        listOf("content", "content-alternate", "content-branded")
    /**
     * Passed to Image.findFirstOfTypes both for the default logo URL and for the title logo size,
     * so editing this list changes both together.
     */
    open var logoImageTypes: List<String> = listOf(
        "badge",
        "content-portrait-branded",
        "content-branded",
        "content-portrait",
        "content-badge"
    )

    /**
     * Forwards the three view arguments to ComponentLinearLayout and passes 0 as the fourth
     * argument.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr, 0
    ) {
    }

    /**
     * Must run before bindItem or bindListeners, or every view reference is still null. Subclasses
     * that override it should call super so these views stay resolved.
     */
    open fun findViews() {
        buttonPlay = findViewById(R.id.buttonPlay)
        buttonPlaybackSpeed = findViewById(R.id.itemCardButtonSpeed)
        buttonMore = findViewById(R.id.buttonMore)
        imageViewDelete = findViewById(R.id.imageViewDelete)
        layoutItem = findViewById(R.id.layoutCardItem)
        layoutPlayingContainer = findViewById(R.id.layoutPlayingContainer)
        viewMetrics = findViewById(R.id.viewItemMetrics)

        // The logo view is the one with id backgroundImage; every logo load and the show-badge
        // logic in bindItem use this reference.
        imageLogo = findViewById(R.id.backgroundImage)
        imageMain = findViewById(R.id.image_main)
        imagePlayingAnimated = findViewById(R.id.image_playing_swallow)

        textTitle = findViewById(R.id.text_title)
        textSubtitle = findViewById(R.id.text_subtitle)
        textDesc = findViewById(R.id.RectangleCardDescription)
        textBadge = findViewById(R.id.text_badge)

        textDateAndDuration = findViewById(R.id.text_details)
    }

    /**
     * Only setPlayingState writes this field. bindItem does not read or update it; it works out
     * the playing state from mediaPlayerViewModel instead.
     */
    var playing: Boolean? = false
    /**
     * Sets whether this card's item is playing.
     * @param playing True if this card's item is playing; false if not.
     */
    fun setPlayingState(playing: Boolean?) {
        this.playing = playing
        // A null playing value is drawn as not playing.
        updatePlayState(playing ?: false)
    }

    /**
     * Attached only when updatePlayState first builds the now-playing animation controller, so
     * replacing it later does not affect a controller that already exists.
     */
    var controllerListener: ControllerListener<ImageInfo> = ControllerListenerImpl(1)

    fun setDescription(descriptionValue: String?) {
        textDesc?.text = descriptionValue
    }

    open fun setSubtitle(subtitle: String?) {
        textSubtitle?.text = subtitle
        // GONE rather than INVISIBLE, so an empty subtitle frees its space in the layout.
        if (subtitle.isNullOrEmpty()) {
            textSubtitle?.visibility = GONE
        } else {
            textSubtitle?.visibility = VISIBLE
        }
    }

    fun setTitle(s: String?) {
        textTitle?.text = s
    }

    /**
     * Loads this item's logo image. The image used may depend on the item's
     * primary image type and the screen orientation.
     */
    open fun loadMainImage() {
        val config = resources.configuration
        val type = config.orientation
        // Branded artwork is picked only when the item's primary image is content-branded; every
        // other item gets defaultLogoImageUrl. Either way the result goes into imageLogo, not
        // imageMain.
        if (item?.primaryItemImage == "content-branded") {
            // With the portrait flag set, a portrait or undefined orientation prefers
            // content-portrait-branded, while landscape keeps content-branded. With the flag off,
            // content-branded is always used.
            val primaryImageType =
                if (resources.getBoolean(R.bool.should_show_portrait_branded_spotlight) && type != Configuration.ORIENTATION_LANDSCAPE) "content-portrait-branded" else item?.primaryItemImage

            loadImageLogo(
                Image.findPreferred(
                    primaryImageType, mainImageTypes, item?.images
                )?.url(Image.ImageSize.Medium)
            )
        } else {
            loadImageLogo(this.defaultLogoImageUrl)
        }
    }

    /**
     * Shows the item's spotlight image at the hero spotlight height. AspectRatioImageListener
     * receives that height when the image loads. Without a spotlight image the view is set to
     * GONE.
     */
    fun loadSpotlightImage(imageView: SimpleDraweeView?) {
        val spotlightImage = Image.findPreferred(
            null, listOf("spotlight"), item?.images
        )
        if (spotlightImage != null) {
            imageView?.visibility = VISIBLE
            val imageHeight = resources.getDimensionPixelSize(R.dimen.hero_spotlight_height)
            val requestUrl =
                spotlightImage.urlAutoWidthPng(imageHeight)
            val listener = AspectRatioImageListener(
                imageView, imageHeight
            )
            val builder = Fresco.newDraweeControllerBuilder()
            if (requestUrl.isNullOrEmpty()) {
                val imageRequest = if (requestUrl.isNullOrEmpty()) null else ImageRequestBuilder.newBuilderWithSource(
                    requestUrl.toUri()
                ).build()
                builder.setLowResImageRequest(imageRequest)
            } else {
                builder.setUri(requestUrl.toUri())
            }
            builder.setControllerListener(listener)
            // Lets an animated spotlight image start playing as soon as it loads.
            builder.setAutoPlayAnimations(true)
            val controller = builder.build()
            imageView?.controller = controller
        } else {
            if (imageView != null) {
                imageView.visibility = GONE
            }
        }
    }

    /**
     * Null by default, so bindItem falls back to the item's own primaryItemImage. Subclasses
     * override it to force a preferred image type.
     */
    open val mainImagePreferredPrimaryType: String?
        get() = null

    /**
     * Replaces the item displayed by this card.
     * @param item The new item.
     */
    fun updateItem(item: Item?) {
        // Replaces the item only when it is not equal to the current one. It never rebinds, so the
        // caller must run bindItem or bindListeners afterwards.
        if (this.item != item) {
            this.item = item
        }
    }

    /**
     * Small-size URL of the first logo-type image found in the item's images, or null when the
     * item has no such image.
     */
    open val defaultLogoImageUrl: String?
        /**
         * @return The URL for the logo image associated with this item.
         */
        get() = Image.findFirstOfTypes(logoImageTypes, item?.images)?.url(Image.ImageSize.Small)

    /**
     * Updates the display state for this item card.
     */
    open fun bindItem() {
        // The item is copied into a local value so it can be smart-cast, because item is a mutable
        // property.
        val itemVal = item
        if (itemVal != null) {
            // Playable items, shows and dated items keep the neutral card background and color
            // only their buttons. All other items get the item color on the whole card.
            if (itemVal.isMediaPlayable || itemVal.type == "show" || itemVal.airDate != null) {
                applyTintColor(itemVal.colorHex)
            } else {
                applyBackgroundColor(itemVal.colorHex)
            }

            setTitle(itemVal.title)

            // The item subtitle wins over the description. When it is null or empty, the raw
            // description is shown instead.
            if (!itemSubtitle(itemVal).isNullOrEmpty()) {
                setDescription(itemSubtitle(itemVal))
            } else {
                setDescription(itemVal.description)
            }

            loadMainImage()

            val image =
                Image.findPreferred(
                    mainImagePreferredPrimaryType ?: itemVal.primaryItemImage, mainImageTypes, itemVal.images
                )

            loadImageMain(image?.url(Image.ImageSize.Medium))

            // INVISIBLE rather than GONE, so cards without playable media keep the play button's
            // space in the layout.
            buttonPlay?.visibility =
                if (itemVal.isMediaPlayable) VISIBLE else View.INVISIBLE

            // Playing only when the player's current item has this item's id and the player
            // reports true. A null value in either place counts as not playing.
            val isPlaying = (mediaPlayerViewModel.itemLiveData.value?.id == itemVal.id) && (mediaPlayerViewModel.isPlayingLiveData.value == true)
            updatePlayState(isPlaying)

            // The delete control shows for a removal type that is set and not "none".
            imageViewDelete?.visibility = if (!itemVal.removalType.isNullOrEmpty() && itemVal.removalType != "none") VISIBLE else GONE

            // Runs only when both image views exist and the item sets displayShowBadge. The logo
            // becomes clickable only for items with a parent show while the device is online.
            if(imageMain != null && imageLogo != null && itemVal.displayShowBadge != null) {
                imageLogo?.visibility = if(itemVal.displayShowBadge) VISIBLE else View.INVISIBLE
                if(imageLogo?.visibility == VISIBLE) {
                    if(itemVal.findParentByType("show") != null && PermissionUtils.isOnline(context)) {
                        imageLogo?.isClickable = true
                        imageLogo?.setOnClickListener(openShowListener)
                    }
                }
            }
        }
    }

    /**
     * Returns null when the logo image or either of its dimensions is missing; the width and
     * height getters then fall back to the max dimens. Example with max width 300: a 400x200 logo
     * becomes width 300 and height 300 times ratio(), or 300x300 when ratio() is null. A square
     * logo is capped by the max height.
     */
    private val titleLogoImageSize: Pair<Int, Int>?
        get() {
            val image = Image.findFirstOfTypes(logoImageTypes, item?.images)

            var width = image?.width()
            var height = image?.height()

            if (width != null && height != null) {

                val maxWidth =
                    resources.getDimensionPixelSize(R.dimen.max_title_logo_width).toDouble()
                val maxHeight =
                    resources.getDimensionPixelSize(R.dimen.max_title_logo_height).toDouble()

                // A square logo takes the else branch, so its height is capped rather than its
                // width.
                if (width > height) {
                    if (width > maxWidth) {
                        width = maxWidth
                    }
                    height = width * (image!!.ratio() ?: 1.0)
                } else {
                    if (height > maxHeight) {
                        height = maxHeight
                    }
                    // Example: height 100 with max height 80 and ratio 2.0 becomes height 80 and
                    // width 80 / 2.0 = 40.
                    width = height * 1.0 / (image!!.ratio() ?: 1.0)
                }

                // toInt truncates, so a computed width of 40.7 becomes 40 pixels.
                return Pair(
                    width.toInt(), height.toInt()
                )
            }

            return null
        }

    /**
     * Both this getter and the height getter recompute titleLogoImageSize, so each one repeats the
     * image lookup and the resource reads.
     */
    val titleLogoImageWidth: Int
        get() {
            val size = titleLogoImageSize
            return size?.first ?: resources.getDimensionPixelSize(R.dimen.max_title_logo_width)
        }

    val titleLogoImageHeight: Int
        get() {
            val size = titleLogoImageSize
            return size?.second ?: resources.getDimensionPixelSize(R.dimen.max_title_logo_height)
        }

    /**
     * Updates the play button icon and tint colors for this card, based on whether or not the
     * item is currently playing and airing, and shows the now playing animation while it plays.
     * @param isPlaying Specifies whether or not the card's associated item is now playing.
     */
    open fun updatePlayState(isPlaying: Boolean) {
        // A MaterialButton takes the icon through its icon property. Any other AppCompatButton
        // gets it as the start compound drawable.
        if (buttonPlay is MaterialButton) {
            (buttonPlay as MaterialButton).icon = getPlayPauseIcon(isPlaying)
        } else {
            buttonPlay?.setCompoundDrawablesWithIntrinsicBounds(
                getPlayPauseIcon(isPlaying), null, null, null
            )
        }

        // The icon tint depends on airing, not on playing: airing items use button_text, all
        // others use now_playing_tint.
        if (buttonPlay is MaterialButton) {
            (buttonPlay as MaterialButton).setIconTint(
                if (item?.isAiring == true) {
                    ContextCompat.getColorStateList(context, R.color.button_text)
                } else {
                    ContextCompat.getColorStateList(context, R.color.now_playing_tint)
                }
            )
        } else {
            buttonPlay?.let {
                if (item?.isAiring == true) {
                    TextViewCompat.setCompoundDrawableTintList(it, ContextCompat.getColorStateList(context, R.color.button_text))
                } else {
                    TextViewCompat.setCompoundDrawableTintList(it, ContextCompat.getColorStateList(context, R.color.now_playing_tint))
                }
            }
        }

        // Airing items get fixed resource colors and the speed button is hidden with INVISIBLE, so
        // its space is kept. Other items show the speed button and take the item color when one is
        // set.
        if (item?.isAiring == true) {
            buttonPlay?.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.now_playing_tint)
            buttonPlaybackSpeed?.visibility = View.INVISIBLE
            buttonMore?.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.button_text)
        } else {
            buttonPlaybackSpeed?.visibility = VISIBLE
            // Color.parseColor accepts only forms like #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException otherwise. An empty or null color leaves the tints from the
            // previous binding unchanged.
            if (!item?.colorHex.isNullOrEmpty()) {
                buttonPlay?.backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(item?.colorHex)
                )
                buttonPlaybackSpeed?.iconTint = ColorStateList.valueOf(
                    Color.parseColor(item?.colorHex)
                )
                buttonMore?.backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(item?.colorHex)
                )
            }
        }


        layoutPlayingContainer?.visibility =
            if (isPlaying) VISIBLE else GONE
        imagePlayingAnimated?.visibility = if (isPlaying) VISIBLE else GONE

        // The animation controller is built lazily the first time the card plays, loading the
        // bundled asset. Later calls only start or stop its animatable, which stays null until the
        // image has loaded, so those calls are skipped until then.
        imagePlayingAnimated?.let {
            if (isPlaying && it.controller == null) {
                val builder = Fresco.newDraweeControllerBuilder()
                builder.setUri("asset:///audio.gif".toUri())
                builder.setControllerListener(controllerListener)
                val controller = builder.build()
                it.controller = controller
            } else if (it.controller != null) {
                val animatable = it.controller?.animatable
                if (animatable != null) {
                    if (isPlaying) {
                        animatable.start()
                    } else {
                        animatable.stop()
                    }
                }
            }
        }
    }

    /**
     * Returns the pause drawable while playing and the play drawable otherwise, resolved with no
     * theme.
     */
    fun getPlayPauseIcon(isPlaying: Boolean): Drawable? {
        return if (isPlaying) {
            ResourcesCompat.getDrawable(
                context.resources, R.drawable.ic_pause, null
            )
        } else {
            ResourcesCompat.getDrawable(
                context.resources, R.drawable.ic_play, null
            )
        }
    }

    /**
     * Entry point for a full bind. Listeners are attached first, then bindItem fills the card,
     * then visibleListener is notified. While offline, the more button is hidden and the delete
     * listener is not attached.
     */
    open fun bindListeners() {
        setOnClickListener(listener)
        buttonPlay?.setOnClickListener(playListener)

        if (PermissionUtils.isOnline(context)) {
            buttonMore?.setOnClickListener(moreListener)
            imageViewDelete?.setOnClickListener(deleteListener)
        } else {
            buttonMore?.visibility = GONE
        }

        bindItem()

        visibleListener?.onItemVisible(this, item)
    }

    /** Sets the logo image by URL (the item models bind it under this name). */
    fun setLogoImageUrl(url: String?) = loadImageLogo(url)

    /** Sets the main image by URL (the item models bind it under this name). */
    fun setMainImageUrl(url: String?) = loadImageMain(url)

    /**
     * The URL is always set first. Only when offline does the method look in files/images for the
     * cached file and, if it exists, replace the image with that file's URI.
     */
    fun loadImageLogo(backgroundImageUrl: String?) {
        imageLogo?.setImageURI(backgroundImageUrl)

        // Otherwise fall back to a local copy in files/images, named by the Base64-encoded URL.
        if (!PermissionUtils.isOnline(context)) {
            val map = backgroundImageUrl ?: ""
            val imagesDir = File(context.filesDir, "images")
            // The file name is the Base64 NO_WRAP encoding of the URL's bytes, so a download cache
            // must store files under exactly this name to be found here.
            val imageFile = File(
                imagesDir, Base64.encodeToString(
                    map.toByteArray(), Base64.NO_WRAP
                )
            )
            val fileUri: Uri? = if (imageFile.exists()) {
                Uri.fromFile(imageFile)
            } else {
                null
            }
            if (fileUri != null) {
                imageLogo?.setImageURI(fileUri, context)
            }
        }
    }

    /**
     * Same URL-then-offline-cache order as loadImageLogo, but it targets imageMain.
     */
    fun loadImageMain(mainImageUrl: String?) {
        imageMain?.setImageURI(mainImageUrl)

        // Otherwise fall back to a local copy in files/images, named by the Base64-encoded URL.
        if (!PermissionUtils.isOnline(context)) {
            val map = mainImageUrl ?: ""
            val imagesDir = File(context.filesDir, "images")
            val imageFile = File(
                imagesDir, Base64.encodeToString(
                    map.toByteArray(), Base64.NO_WRAP
                )
            )
            val fileUri: Uri? = if (imageFile.exists()) {
                Uri.fromFile(imageFile)
            } else {
                null
            }
            if (fileUri != null) {
                imageMain?.setImageURI(fileUri, context)
            }
        }
    }

    /**
     * The card background is always reset to the item_card_background resource. The buttons are
     * recolored only when a color is given, so a null color keeps their current tints.
     */
    fun applyTintColor(colorHex: String?) {
        layoutItem?.setBackgroundColor(
            ContextCompat.getColor(context, R.color.item_card_background)
        )
        if (colorHex != null) {
            buttonPlay?.backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(colorHex)
            )
            buttonPlaybackSpeed?.iconTint = ColorStateList.valueOf(
                Color.parseColor(colorHex)
            )
            buttonMore?.backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(colorHex)
            )
        }
    }

    /**
     * Open so subclasses can change how the full-card color is applied. A null color leaves the
     * background and buttons untouched.
     */
    open fun applyBackgroundColor(colorHex: String?) {
        if (colorHex != null) {
            layoutItem?.setBackgroundColor(Color.parseColor(colorHex))
            buttonPlay?.backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(colorHex)
            )
            buttonPlaybackSpeed?.iconTint = ColorStateList.valueOf(
                Color.parseColor(colorHex)
            )
            buttonMore?.backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(colorHex)
            )
        }
    }

    companion object {
        @JvmStatic
        fun formatItemInfo(item: Item?): String? {
            var results = ""
            // The date is added only when the item allows an air-date display and actually has an
            // air date.
            if (item != null && item.hasAirDateDisplay() && item.airDate != null) {
                results += DetailItemView.dateFormat.format(item.airDate)
            }
            if (item != null) {
                if (item.duration != null && results != "" && item.duration != 0) {
                    results = "$results • ${item.duration.toString()}"
                } else if (item.duration != null && item.duration != 0) {
                    results = "${item.duration}"
                }
                return results
            }
            return null
        }
    }
}
