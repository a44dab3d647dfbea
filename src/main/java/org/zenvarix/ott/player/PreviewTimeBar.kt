/*
 * A seek bar view that shows a thumbnail preview above the scrubber and a focus indicator under
 * the playhead. Position and duration arrive through setPosition and setDuration, which feed
 * thumbProgress; refreshThumbPreview then picks a thumbnail URL from the player's asset info and
 * slides the preview container to match. The scrubbing and fastSeeking flags together decide
 * whether the preview is shown, through updateThumbPreviewVisibility. While fast seeking,
 * loadThumbnail limits loads with a coroutine on the main thread. The player must be assigned
 * before any position, duration or enabled change, because refreshThumbPreview reads it.
 */
package org.zenvarix.ott.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder

import dk.b_2

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import java.util.Date

import kotlinx.coroutines.SupervisorJob

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

import org.zenvarix.model.Media
import org.zenvarix.model.VideoAssetInfo

import org.obtavex.android.R

import playback.VideoPlayer

import thumbnail.ThumbRequestListener

import media.ScrubDirection
import timebar.ScrubListener

import util.Numbers

class PreviewTimeBar(context: Context, attrs: AttributeSet?) : b_2(context, attrs, 0) {

    val scrubDirection = MutableLiveData(ScrubDirection.NONE)

    lateinit var player: VideoPlayer

    var thumbPreviewImageView: SimpleDraweeView? = null
    var thumbPreviewContainerView: ViewGroup? = null
    var scrubberFocusedIndicatorView: View? = null

    /**
     * Only a change in value updates visibility, and the preview stays shown while either this
     * flag or fastSeeking is true; outside code sets it through applyScrubbing.
     */
    var scrubbing = false
        private set(value) {
            val changed = field != value
            field = value
            if (changed) {
                updateThumbPreviewVisibility(value || fastSeeking)
            }
        }

    var fastSeeking = false
        set(value) {
            val changed = field != value
            field = value
            if (changed) {
                updateThumbPreviewVisibility(value || scrubbing)
            }
        }

    var fastSeekMultiplier: Int? = null

    /**
     * The key step is 15000, in the same unit as the positions passed to setPosition.
     */
    init {
        addListener(ScrubListener(this))
        setKeyTimeIncrement(15000L)
    }

    private var lastThumbUrl: String? = null
    /**
     * Last position in milliseconds, kept only while not scrubbing; together with duration it
     * gives thumbProgress.
     */
    private var position: Long = DEFAULT_ZERO.toLong()
    private var duration: Long = DEFAULT_ZERO.toLong()
    /**
     * Is 0 when preferredUpdateDelay is non-positive or Long.MAX_VALUE; callers treat 0 as "no
     * usable bar" and skip placing or showing the preview.
     */
    private val barWidth: Long
        get() {
            if (preferredUpdateDelay == Long.MAX_VALUE || preferredUpdateDelay <= 0) {
                return DEFAULT_ZERO.toLong()
            }
            return duration / Numbers.toDivisor(preferredUpdateDelay.toInt())
        }
    /**
     * Fraction of the bar played, e.g. 30000 of 120000 gives 0.25; it is 0 whenever either value
     * is not positive.
     */
    private val thumbProgress: Float
        get() {
            if (position > 0 && duration > 0) {
                return position.toFloat() / duration.toFloat()
            }
            return DEFAULT_ZERO.toFloat()
        }

    /**
     * Time of the last real thumbnail load, used by loadThumbnail to space out loads during fast
     * seeking.
     */
    private var lastThumbLoadTime: Date? = null

    private var thumbLoadJob: Job? = null
    private var pendingThumbUrl: String? = null
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val thumbHandler = Handler(Looper.getMainLooper())
    /**
     * Set while a fade-out is in progress, so that a show request can cancel it even though the
     * view is still visible.
     */
    private var thumbHidePending = false

    fun refreshThumbPreview() {
        (thumbPreviewContainerView)?.let { thumbView ->
            (player.videoAssetInfo.value as VideoAssetInfo?)?.let {
                val media = player.media.value as Media?
                val startPosition = media?.start?.toIntOrNull() ?: DEFAULT_ZERO
                // The asset is asked for a time in seconds: a position of 90500 ms with a media
                // start of 30 gives 90 + 30 = 120.
                val thumbUrl = it.thumbUrlForPlayerTime(position / 1000 + startPosition)
                // Loading the same URL again is skipped, so the image does not flicker on every
                // position tick.
                if (thumbUrl != null && thumbUrl != lastThumbUrl) {
                    loadThumbnail(thumbUrl)
                }
            }

            // The container's left margin is the playhead offset minus half the thumbnail width
            // and the padding adjustment, clamped to [0, maxX]; with width 1000, progress 0.5,
            // half width 100 and padding 10 it is 390.
            if (thumbProgress >= 0 && barWidth > 0) {
                val offset = (width * thumbProgress).toDouble()
                val thumbWidth = resources.getDimensionPixelSize(R.dimen.ott_player_preview_thumb_width) / 2.0
                val paddingAdjustment = resources.getDimensionPixelSize(R.dimen.ott_player_scrubber_padding_adjustment)

                val maxX = width - (resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start) * 2.0) - thumbWidth
                val minX = offset - thumbWidth - paddingAdjustment

                val thumbX = minOf(maxX, maxOf(0.0, minX))
                val layoutParams = thumbView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(thumbX.toInt(),
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin)
                thumbView.requestLayout()

                // Covers a preview that was hidden before the bar could be placed, since
                // updateThumbPreviewVisibility returns early while barWidth is 0.
                if ((scrubbing || fastSeeking) && (thumbView.visibility != View.VISIBLE || thumbView.alpha == 0f)) {
                    updateThumbPreviewVisibility(true)
                }
            }
        }
    }

    fun loadThumbnail(thumbUrl: String) {
        // While fast seeking, loads closer together than the delay are deferred to a single pending one
        if (fastSeeking) {
            lastThumbLoadTime?.let {
                val now = java.util.Date().time
                val delay = 500
                val timeSinceLastLoad = now - it.time
                // Example: the last load was 200 ms ago, so the URL is stored and one job waits
                // 300 ms before loading whichever URL is pending at that time.
                if (timeSinceLastLoad <= delay) {
                    pendingThumbUrl = thumbUrl
                    // Only one deferred job exists at a time; later calls only replace
                    // pendingThumbUrl.
                    if (thumbLoadJob == null) {
                        thumbLoadJob = scope.launch {
                            kotlinx.coroutines.delay(delay - timeSinceLastLoad)
                            thumbLoadJob = null
                            pendingThumbUrl?.let { loadThumbnail(it) }
                        }
                    }
                    return
                }
            }
        }

        // A direct load supersedes any deferred one.
        thumbLoadJob?.cancel()
        thumbLoadJob = null

        (thumbPreviewImageView)?.let { imageView ->
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(thumbUrl))
                .setRequestListener(ThumbRequestListener(this))
                .build()
            val controller = Fresco.newDraweeControllerBuilder().apply {
                setImageRequest(request)
                setOldController(imageView.getController())
                // This reads the URL from before this call, because lastThumbUrl is only updated
                // after the controller is built.
                val thumbUrl = lastThumbUrl
                if (thumbUrl != null) {
                    // The previous thumbnail is shown until the new one has loaded
                    val lowResRequest = if (thumbUrl.isNotEmpty()) {
                        Uri.parse(thumbUrl)?.let {
                            ImageRequestBuilder.newBuilderWithSource(it).build()
                        }
                    } else {
                        null
                    }
                    setLowResImageRequest(lowResRequest!!)
                }
            }.build()
            imageView.controller = controller
            lastThumbUrl = thumbUrl
            lastThumbLoadTime = java.util.Date()
        }
    }

    /**
     * Centres the indicator on the playhead, with its left margin at width × progress minus half
     * the indicator width; it runs on layout, measure and draw, so it follows changes in width.
     */
    fun updateScrubberIndicatorPosition() {
        scrubberFocusedIndicatorView?.let { indicatorView ->
            if (thumbProgress >= 0) {
                val offset = (width * thumbProgress) - resources
                    .getDimensionPixelSize(R.dimen.ott_player_scrubber_focused_indicator_width) / 2.0
                val layoutParams = indicatorView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(offset.toInt(),
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin)
                indicatorView.requestLayout()
            }
        }
    }

    fun updateThumbPreviewVisibility(showing: Boolean) {
        // Nothing changes until a positive barWidth exists, so calls made before the duration is
        // known are ignored.
        if (thumbProgress < 0 || barWidth <= 0) {
            return
        }
        (thumbPreviewContainerView)?.let { thumbView ->
            if (showing && (thumbHidePending || thumbView.visibility != View.VISIBLE || thumbView.alpha == 0f)) {
                thumbHidePending = false
                thumbView.animate().cancel()
                thumbHandler.removeCallbacksAndMessages(null)
                thumbView.alpha = 1.0f
                thumbView.visibility = View.VISIBLE
                animateThumbPreviewGroup(thumbView, true)
            } else if (!showing && (thumbView.visibility == View.VISIBLE || thumbView.alpha == 1.0f)) {
                // The fade to 0 starts after 500 ms, lasts 230 ms and then removes the view from
                // layout; the shrink is posted on thumbHandler at 400 ms, so a later show can
                // cancel it.
                thumbView.animate().alpha(0f).setStartDelay(500).setDuration(230)
                    .withEndAction {
                        thumbView.visibility = View.GONE
                    }
                thumbHandler.postDelayed({ animateThumbPreviewGroup(thumbView, false) }, 400)
                thumbHidePending = true
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateScrubberIndicatorPosition()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateScrubberIndicatorPosition()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        updateScrubberIndicatorPosition()
    }

    override fun setPosition(position: Long) {
        super.setPosition(position)
        // While scrubbing, the stored position is left unchanged, so the preview is not moved by
        // playback updates; the indicator is still updated.
        if (!scrubbing) {
            this.position = position
            refreshThumbPreview()
        }
        updateScrubberIndicatorPosition()
    }

    override fun setDuration(duration: Long) {
        super.setDuration(duration)
        this.duration = duration
        refreshThumbPreview()
        updateScrubberIndicatorPosition()
    }

    /**
     * The focused state changes the scrubber colour, and the indicator is only visible while the
     * bar has focus.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            setScrubberColor(ContextCompat.getColor(getContext(), R.color.foregroundPrimary))
            updateScrubberIndicatorPosition()
            // The indicator is made visible on a later pass of the main thread, after the margin
            // update just requested.
            post {
                (scrubberFocusedIndicatorView)?.visibility = View.VISIBLE
            }
        } else {
            setScrubberColor(ContextCompat.getColor(getContext(), R.color.playerScrubberDefault))
            (scrubberFocusedIndicatorView)?.visibility = View.GONE
        }
    }

    /**
     * Enabled changes can change width or drawing, so the preview and the indicator are placed
     * again.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        refreshThumbPreview()
        updateScrubberIndicatorPosition()
    }

    companion object {
        const val DEFAULT_ZERO = 0

        @JvmStatic
        fun applyScrubbing(bar: PreviewTimeBar, value: Boolean) {
            bar.scrubbing = value
        }

        @JvmStatic
        fun animateThumbPreviewGroup(viewGroup: ViewGroup, makeVisible: Boolean) {
            val startingOpacity = if (makeVisible) {
                1.0f
            } else {
                0.2f
            }
            val finalOpacity = if (makeVisible) {
                0.2f
            } else {
                1.0f
            }
            // A damping ratio of 0.4 is below 1, so the scale overshoots and bounces before it
            // settles on the target.
            val immediateSpring = SpringForce(startingOpacity)
            immediateSpring.setDampingRatio(0.4f)
            immediateSpring.setStiffness(200.0f)
            val animationSubview = SpringAnimation(viewGroup, DynamicAnimation.SCALE_Y)
            animationSubview.spring = immediateSpring
            animationSubview.setStartValue(finalOpacity)
            animationSubview.setStartVelocity(6.0f)
            val animationAll = SpringAnimation(viewGroup, DynamicAnimation.SCALE_X)
            animationAll.spring = immediateSpring
            animationAll.setStartValue(finalOpacity)
            animationAll.setStartVelocity(6.0f)
            animationSubview.start()
            animationAll.start()
        }
    }
}
