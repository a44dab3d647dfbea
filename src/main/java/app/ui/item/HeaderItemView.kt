/*
 * Binds an Item to a header card: a category badge, the description, and a row of action buttons.
 * It also keeps a play or resume button in step with playback. findViews looks up the child views.
 * bindItem fills those views from the current item and wires the buttons either to itemListener or
 * to the local toggle methods. updatePlayState sets the action button's visibility, label, icon
 * and resume progress bar. The favorite, like and my-list flags are held in fields and drawn into
 * whichever button class the layout supplies. When the media has time left before its program
 * starts, bindItem starts a TickTimer, which is cancelled on detach and on the next bind;
 * onCountdownFinished then refreshes the button and may click it.
 */
package app.ui.item

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import app.page.ActionsListener
import app.playback.AppSettings
import app.playback.ContentRatingsViewModel
import app.playback.FavoritesViewModel
import app.playback.QueueViewModel

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.button.MaterialButton

import org.zenvarix.R
import org.zenvarix.model.ActionType
import org.zenvarix.model.Item
import org.zenvarix.model.ItemWatchType

abstract class HeaderItemView
constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : BaseCardView(context, attrs, defStyle) {
    var buttonAction: AppCompatButton? = null
    var buttonFavorite: View? = null
    var buttonLike: View? = null
    var buttonShare: AppCompatButton? = null
    var buttonMyList: View? = null
    var textTagCategory: TextView? = null
    var textTagSeasonCount: TextView? = null
    var textTagRating: TextView? = null

    var imageSpotlight: SimpleDraweeView? = null
    // At most one timer is held. It is cancelled and cleared before bindItem replaces it and when
    // the view is detached, so a rebound or removed view keeps no countdown running.
    private var countdownTimer: TickTimer? = null
    // onCountdownFinished reads settings, so it must be assigned before any countdown ends, or the
    // lateinit access throws.
    lateinit var settings: AppSettings
    lateinit var favoritesManager: FavoritesViewModel
    lateinit var playlistManager: QueueViewModel
    lateinit var ratingsManager: ContentRatingsViewModel

    var itemListener: ActionsListener? = null

    init {
        injectDependencies()
    }

    // These flags are local UI state. bindItem redraws the icons from them but does not reset
    // them, so a rebound view keeps the previous item's values until a toggle flips them.
    var favorite = false
    var liked = false
    var inMyList = false

    // Every use of these views goes through a safe call, so while they are null the card and
    // progress-bar steps do nothing.
    var viewCardAction: CardView? = null
    var viewActionProgress: View? = null
    var viewActionTotal: View? = null

    // findViewById returns null for any id the inflated layout lacks, and every later use of these
    // fields tolerates null.
    final override fun findViews() {
        super.findViews()
        println("[GREAT_TEST] HeaderItemView.initItemViews: item: ${item?.getTitle()}")

        buttonAction = findViewById(R.id.buttonAction)
        buttonFavorite = findViewById(R.id.buttonFavorite)
        buttonLike = findViewById(R.id.buttonLike)
        buttonShare = findViewById(R.id.buttonShare)
        buttonMyList = findViewById(R.id.buttonMyList)

        textTagCategory = findViewById(R.id.tagCategory)
        textTagSeasonCount = findViewById(R.id.textTagSeasonCount)
        textTagRating = findViewById(R.id.textTagRating)

        imageSpotlight = findViewById(R.id.imageSpotlight)
    }

    // The parameter acts as "playing now": refreshPlayState passes the playing flag. True gives
    // the default label and a pause icon. False gives a resume label or the watch-type label, with
    // a play icon.
    final override fun updatePlayState(isMediaPlayable: Boolean) {
        super.updatePlayState(isMediaPlayable)

        // Both progress views start hidden and are shown again only in the resume branch below, so
        // a bar from an earlier state does not linger.
        viewActionTotal?.visibility = View.GONE
        viewActionProgress?.visibility = View.GONE

        // The button is visible when either the item itself or its playable child is playable.
        buttonAction?.also {
            it.visibility =
                if (item?.getPlayableItem()?.isMediaPlayable == true || item?.isMediaPlayable == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        // The card wrapping the button follows the button's visibility exactly.
        viewCardAction?.visibility =
            if (buttonAction?.visibility == View.VISIBLE) View.VISIBLE else View.GONE


        // Video items get the play string and all others the listen string. This label is used
        // only while the parameter is true.
        val actionLabelDefaultResId: Int =
            if (item?.isVideo() == true) R.string.action_play else R.string.action_listen

        // prefer the playable child item when it can be played
        val watchType: ItemWatchType? =
            if (item?.getPlayableItem()?.isMediaPlayable == true) {
                ItemWatchType(item!!.playableItem!!)
            } else {
                item?.let { item ->
                    ItemWatchType(item)
                }
            }
        if (isMediaPlayable == true) {
            buttonAction?.setText(actionLabelDefaultResId)
        } else {
            // Resume applies only when the playable child has playhead progress and is not live.
            // Live items fall through to the watch-type label.
            if (item?.getPlayableItem()
                    ?.hasPlayheadProgress() == true && watchType?.isLive != true
            ) {
                buttonAction?.setText(context.getString(R.string.action_resume))
                // A missing duration, or a playhead that does not parse as an integer, becomes 0,
                // and that skips the bar.
                val total = item?.getPlayableItem()?.duration ?: 0
                val progress =
                    item?.getPlayableItem()?.playhead?.toIntOrNull() ?: 0

                // Example: with duration 600 and playhead 150, the percent width is 150/600 =
                // 0.25, so the progress view spans a quarter of its constrained width.
                // requestLayout makes the new width take effect.
                if (total > 0 && progress > 0) {
                    viewActionTotal?.visibility = View.VISIBLE
                    viewActionProgress?.visibility = View.VISIBLE
                    (viewActionProgress?.layoutParams as ConstraintLayout.LayoutParams?)?.also {
                        it.matchConstraintPercentWidth =
                            progress.toFloat() / total.toFloat()
                    }
                    viewActionProgress?.requestLayout()
                }
            } else {
                buttonAction?.setText(watchType?.getLabel(true))
            }
        }

        // The icon depends only on the parameter: pause while it is true, play otherwise.
        val iconPlayPause = when (isMediaPlayable) {
            true ->
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_baseline_pause_circle_outline_24, null
                )
            else ->
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_baseline_play_circle_outline_24, null
                )
        }

        // A MaterialButton takes the drawable as its own icon. Other AppCompatButtons get it as a
        // start compound drawable at intrinsic size.
        if(buttonAction is MaterialButton){
            (buttonAction as MaterialButton).icon = iconPlayPause
        } else {
            buttonAction?.setCompoundDrawablesWithIntrinsicBounds(
                iconPlayPause,
                null,
                null,
                null
            )
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        println("[GREAT_TEST] HeaderItemView.onDetachedFromWindow: item: ${item?.getTitle()}")

        countdownTimer?.cancel()
        countdownTimer = null
    }

    override fun bindItem() {
        super.bindItem()

        val media: Item? = item

        // The whole body is skipped when item is null, so the views keep whatever the previous
        // bind left in them.
        media?.run {
            // show category
            val category = this.category
            textBadge?.text = category

            // With a color hex, the badge background is tinted using SRC_ATOP, through
            // BlendModeColorFilter on API 29 and above and the PorterDuff call below that. Without
            // one, any earlier tint is cleared so a reused view does not keep it.
            var badgeColorHex = this.colorHex
            badgeColorHex?.let { colorHex ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    textBadge?.background?.colorFilter = BlendModeColorFilter(
                        Color.parseColor(badgeColorHex),
                        BlendMode.SRC_ATOP
                    )
                } else {
                    textBadge?.background?.setColorFilter(
                        Color.parseColor(badgeColorHex),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            } ?: textBadge?.background?.clearColorFilter()

            // The badge is hidden only when category is null; an empty string still shows it.
            category?.let { category ->
                textBadge?.visibility = View.VISIBLE
            } ?: run {
                textBadge?.visibility = View.GONE
            }

            setDescription(this.description)

            // play button
            buttonAction?.setOnClickListener(playListener)

            // Favorite is hidden when the media has a non-empty id or the playable child's type is
            // "oneoff". Otherwise it is hidden only for the three listed categories.
            buttonFavorite?.visibility =
                if (item?.getMedia()?.id
                        ?.isNullOrEmpty() == false || item?.getPlayableItem()?.type == "oneoff"
                ) {
                    View.GONE
                } else {
                    when (item?.category) {
                        "Category", "Collection", "Movies" -> View.GONE
                        else -> View.VISIBLE
                    }
                }

            // The inner check repeats the negation of the outer one, so the net rule is: shown
            // when either the media id or the playable child id is non-empty.
            buttonLike?.visibility =
                if (item?.getMedia()?.id
                        ?.isNullOrEmpty() == false
                ) {
                    View.VISIBLE
                } else {
                    if (!item?.getPlayableItem()?.id.isNullOrEmpty()) {
                        if (item?.getMedia()?.id
                                .isNullOrEmpty()
                        ) View.VISIBLE else View.GONE
                    } else {
                        View.GONE
                    }
                }


            // This follows the same rule as the like button: shown when either the media id or the
            // playable child id is non-empty.
            buttonMyList?.visibility =
                if (item?.getMedia()?.id
                        ?.isNullOrEmpty() == false
                ) {
                    View.VISIBLE
                } else {
                    if (!item?.getPlayableItem()?.id.isNullOrEmpty()) {
                        if (item?.getMedia()?.id
                                .isNullOrEmpty()
                        ) View.VISIBLE else View.GONE
                    } else {
                        View.GONE
                    }
                }


            // Share appears only when the item carries a non-empty share URL.
            buttonShare?.visibility =
                if (item?.getShareInfo()?.url
                        .isNullOrEmpty()
                ) View.GONE else View.VISIBLE

            // Passing false changes no flag and only redraws each icon from the current field
            // value.
            this@HeaderItemView.toggleFavorite(false)
            this@HeaderItemView.toggleLike(false)
            this@HeaderItemView.toggleInMyList(false)

            // Favorite flips the local flag only and is not reported to itemListener, unlike the
            // like, share and my-list buttons.
            buttonFavorite?.setOnClickListener {
                this@HeaderItemView.toggleFavorite(true)
            }

            countdownTimer?.cancel()
            countdownTimer = null
            // Elvis binds tighter than the comparison, so this reads (seconds ?: 0) > 0. Null
            // media or zero seconds starts no countdown.
            if (media.getMedia()?.secondsBeforeProgramStart ?: 0 > 0) {
                println(
                    "[GREAT_TEST] HeaderItemView.useItem: item: ${this.title}, ${this.subtitle}, STARTING COUNTDOWN"
                )
                countdownTimer?.cancel()
                countdownTimer = null
                // The non-null assertion holds because the check above already found the media
                // non-null. The timer receives the millisecond count and this view.
                countdownTimer =
                    TickTimer(
                        item?.getMedia()!!.millisBeforeProgramStart,
                        this@HeaderItemView,
                        0
                    )
                countdownTimer?.start()
            }

            // Only the two button classes receive the label and default typeface; an image button
            // is left as laid out.
            val text = context.getString(R.string.action_favorite)

            if (buttonFavorite is MaterialButton) {
                (buttonFavorite as MaterialButton).text = text
                (buttonFavorite as MaterialButton).typeface = Typeface.DEFAULT
            } else if(buttonFavorite is AppCompatButton){
                (buttonFavorite as AppCompatButton).text = text
                (buttonFavorite as AppCompatButton).typeface = Typeface.DEFAULT
            }

            // These three buttons hand this item to itemListener and leave the local flags alone.
            // Their icons change only when toggleLike or toggleInMyList is called.
            buttonLike?.setOnClickListener {
                itemListener?.onItemAction(this, ActionType.LIKE, null)
            }

            buttonShare?.setOnClickListener {
                itemListener?.onItemAction(this, ActionType.SHARE, null)
            }

            buttonMyList?.setOnClickListener {
                itemListener?.onItemAction(this, ActionType.ADD_TO_MY_LIST, null)
            }
        }
    }

    // First the button is redrawn with the play icon and its label. Then, unless the user is
    // logged out and the media requires login, the button is clicked, which runs the playListener
    // set in bindItem.
    open fun onCountdownFinished() {
        updatePlayState(false)
        Log.d(
            "PLAY_TEST",
            "HeaderItemView.onCountdownFinish: item: ${item?.getTitle()}, isLoggedIn: ${settings.isLoggedIn}, media.isLoginRequired: ${item?.getMedia()?.requireLogin}"
        )

        if (!settings.isLoggedIn && item?.getMedia()?.requireLogin == true) {
            return
        }
        buttonAction?.performClick()
    }

    // Called every second while the countdown runs; the base header shows no countdown text.
    open fun onCountdownTick() {
    }

    open fun refreshPlayState() {
        // A null playing value counts as not playing.
        updatePlayState(playing == true)
    }

    // True flips the flag and false leaves it, and both redraw the icon. toggleLike and
    // toggleInMyList work the same way. A button of any class not matched below gets no icon.
    fun toggleFavorite(toggle: Boolean) {
        when (toggle) {
            true -> this.favorite = !this.favorite
            false -> {}
        }

        val iconFavorite = if (this.favorite) {
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_baseline_favorite_24, null
            )
        } else {
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_baseline_favorite_border_24, null
            )
        }
        when (buttonFavorite) {
            is MaterialButton -> (buttonFavorite as MaterialButton).icon =
                iconFavorite
            is AppCompatButton -> (buttonFavorite as AppCompatButton).setCompoundDrawablesWithIntrinsicBounds(
                iconFavorite,
                null,
                null,
                null
            )
            is AppCompatImageButton -> (buttonFavorite as AppCompatImageButton).setImageDrawable(iconFavorite)
        }
    }

    fun toggleLike(toggle: Boolean) {
        when (toggle) {
            true -> this.liked = !this.liked
            false -> {}
        }

        val iconLike = if (this.liked) {
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_thumb_up_filled, null
            )
        } else {
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_thumb_up_outline_24, null
            )
        }
        when (buttonLike) {
            is MaterialButton -> (buttonLike as MaterialButton).icon =
                iconLike
            is AppCompatButton -> (buttonLike as AppCompatButton).setCompoundDrawablesWithIntrinsicBounds(
                iconLike,
                null,
                null,
                null
            )
            is AppCompatImageButton -> (buttonLike as AppCompatImageButton).setImageDrawable(iconLike)
        }
    }

    fun toggleInMyList(toggle: Boolean) {
        when (toggle) {
            true -> this.inMyList = !this.inMyList
            false -> {}
        }

        val iconMyList = if (this.inMyList) {
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_baseline_playlist_add_check_24, null
            )
        } else {
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_baseline_playlist_add_24, null
            )
        }
        // Only MaterialButton and AppCompatButton are matched here. An AppCompatImageButton gets
        // no icon, unlike in the two other toggles.
        when (buttonMyList) {
            is MaterialButton -> (buttonMyList as MaterialButton).icon =
                iconMyList
            else -> (buttonMyList as? AppCompatButton)?.setCompoundDrawablesWithIntrinsicBounds(
                iconMyList,
                null,
                null,
                null
            )
        }
    }

    companion object {
        const val NONE = 0;
    }
}
