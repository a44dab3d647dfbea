/*
 * Full-screen playback screen that wires a ByuExoPlayer to a VideoPresenter and switches between
 * several overlays: player controls, an ad header, a playlist and an up-next card. onCreate copies
 * the intent extras into the presenter, builds the player from them, binds the views and then
 * starts the presenter. From there the presenter drives the screen through the VideoContract.View
 * methods, and the player reports back through its EventListener callbacks. The displayMode field
 * records which overlay owns the screen, and most toggles check or change it, so the order of
 * toggle calls decides which views end up visible. Caption selection is saved on pause and
 * restored after the next track change.
 */
package org.obtavex.android.activities

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.OvershootInterpolator
import android.view.animation.Transformation
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.Session

import java.util.ArrayList
import java.util.Date

import org.obtavex.android.R
import org.obtavex.android.cast.CastLauncher
import org.obtavex.android.common.model.List
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.common.util.DateHelper
import org.obtavex.android.common.util.Utils
import org.obtavex.android.contracts.VideoContract
import org.obtavex.android.downloading.VideoDownloadService
import org.obtavex.android.fragments.ListFragment
import org.obtavex.android.player.ByuExoPlayer
import org.obtavex.android.presenters.VideoPresenter

class VideoActivity : BaseActivity(), VideoContract.View, ByuExoPlayer.EventListener, View.OnClickListener {

    /**
     * Tells which overlay owns the screen. showViewPlayerOverlay and toggleOverlayVisibility only
     * change the control overlay in DEFAULT or, for the first, UP_NEXT, so a visible playlist is
     * not covered by controls.
     */
    enum class DisplayMode {
        DEFAULT,
        CAPTIONS,
        PLAYLIST,
        UP_NEXT
    }

    /**
     * Nullable because destroyPlayer clears it; every later use goes through a safe call and does
     * nothing once it is null.
     */
    override var player: ByuExoPlayer? = null

    val presenter = VideoPresenter(this)
    private var listFragmentTag: String? = null
    private var displayMode = DisplayMode.DEFAULT

    /**
     * Caption selection copied from the player in onPause; onResume and onPlayerTracksChanged use
     * it to put the same captions back after playback restarts. The renderer index is -1 when
     * there is no player.
     */
    private var captionOverride: DefaultTrackSelector.SelectionOverride? = null
    private var captionRendererIndex: Int = -1
    private var restoreCaptionsOnTracksChanged: Boolean = false

    /**
     * Set when the user dismisses or interrupts the up-next card, so showUpNext won't show it
     * again for the same item. selectedPlaylistItem clears it when new content starts.
     */
    private var isUpNextDisabledForItem: Boolean = false

    /**
     * Elvis binds tighter than ||, so this is true when either player flag is true and false when
     * there is no player.
     */
    val isLive: Boolean
        get() = player?.isLive ?: false || player?.isLiveStream ?: false

    override val isForcedPortrait: Boolean
        get() = false

    /**
     * Setup order matters. The layout must be inflated before any findViewById. The presenter
     * fields must be set before the player is built, because the constructor reads
     * presenter.isLive, presenter.list and the offline key derived from presenter.contentId.
     * presenter.start runs last, after the views are bound.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        hideActionBar(true)

        setContentView(R.layout.activity_video)

        presenter.isLive = intent.getBooleanExtra(EXTRA_IS_LIVE, false)
        presenter.contentId = intent.getStringExtra(EXTRA_CONTENT_ID)

        // The list extra is Serializable and may be absent, in which case the presenter gets null.
        val list = intent.getSerializableExtra(EXTRA_LIST) as List?
        presenter.list = list

        player = ByuExoPlayer(
                context = this,
                isLive = presenter.isLive,
                exoPlayerView = findViewById(R.id.view_player),
                list = presenter.list,
                downloadCache = VideoDownloadService.cache(this),
                offlineAssetKey = VideoDownloadService.getOfflineAssetKey(presenter.contentId))

        player?.addEventListener(this)
        player?.controlsShowTimeoutMs = 2500
        // The player view stays hidden until showLoading(false) reveals it.
        player?.exoPlayerView?.visibility = View.INVISIBLE

        val progressBar: DefaultTimeBar = findViewById(R.id.exo_progress)
        // Makes a key press on the time bar seek by the same step the player uses for fast forward
        // and rewind.
        progressBar.setKeyTimeIncrement(ByuExoPlayer.DEFAULT_SEEK_MS)

        // Hides the status and navigation bars. With the sticky immersive flag, a swipe shows them
        // only for a while.
        val uiOptions =
                (View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        window.decorView.systemUiVisibility = uiOptions

        initViews()

        presenter.start()
    }

    public override fun onStart() {
        super.onStart()
        presenter?.onViewStarted()
    }

    public override fun onResume() {
        super.onResume()

        // Only sets a flag; the override is reapplied in onPlayerTracksChanged, once the player
        // has tracks to apply it to.
        captionOverride?.let {
            restoreCaptionsOnTracksChanged = true
        }

        presenter?.onViewResumed()
    }

    public override fun onPause() {
        super.onPause()

        // Saved before the presenter pauses so the caption choice is still available on resume.
        captionOverride = player?.captionOverride
        captionRendererIndex = player?.captionRendererIndex ?: -1

        presenter?.savePlayHistory()
        presenter?.onViewPaused()
    }

    public override fun onStop() {
        super.onStop()
        presenter?.onViewStopped()
    }

    public override fun onDestroy() {
        super.onDestroy()
        presenter?.onViewDestroyed()
    }

    /**
     * Reapplies the same immersive flags as onCreate each time the window regains focus.
     */
    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val uiOptions =
                    (View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            window.decorView.systemUiVisibility = uiOptions
        }
    }

    /**
     * The player view gets the key first so media and seek keys reach the player. Because ||
     * short-circuits, the activity's default handling runs only when the player view does not
     * consume the event.
     */
    public override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val exoPlayerView = player?.exoPlayerView
        var consumed = event?.let {
            exoPlayerView?.dispatchKeyEvent(event) ?: false
        } ?: false

        consumed = consumed || super.dispatchKeyEvent(event)
        return consumed
    }

    /**
     * Binds four skip-tap zones, two in each container, and sends every clickable view to onClick.
     * The cast button is shown only if a device is available; onCastDevicesAvailableChanged keeps
     * it updated afterwards.
     */
    fun initViews() {

        initSkipView(findViewById<View>(R.id.view_skip_tap_container)
                .findViewById<View>(R.id.view_skip_backward) as ViewGroup,
                false)

        initSkipView(findViewById<View>(R.id.view_skip_tap_container)
                .findViewById<View>(R.id.view_skip_forward) as ViewGroup,
                true)

        initSkipView(findViewById<View>(R.id.view_player_skip_tap_container)
                .findViewById<View>(R.id.view_skip_backward) as ViewGroup,
                false)

        initSkipView(findViewById<View>(R.id.view_player_skip_tap_container)
                .findViewById<View>(R.id.view_skip_forward) as ViewGroup,
                true)

        findViewById<PlayerView>(R.id.view_player).setOnClickListener(this)
        findViewById<View>(R.id.view_player_skip_tap_container).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.view_ad_overlay).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.button_player_back).setOnClickListener(this)
        findViewById<ImageButton>(R.id.button_player_rewind).setOnClickListener(this)
        findViewById<ImageButton>(R.id.button_player_forward).setOnClickListener(this)
        findViewById<ImageButton>(R.id.button_player_play_pause).setOnClickListener(this)

        findViewById<ImageButton>(R.id.button_playlist).setOnClickListener(this)

        findViewById<ImageButton>(R.id.button_captions).setOnClickListener(this)
        findViewById<ImageButton>(R.id.button_close_captions).setOnClickListener(this)

        findViewById<ImageButton>(R.id.button_close_playlist).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.image_frame_up_next).setOnClickListener(this)

        CastButtonFactory.setUpMediaRouteButton(
                applicationContext,
                findViewById<MediaRouteButton>(R.id.button_media_route))

        findViewById<MediaRouteButton>(R.id.button_media_route).visibility =
                if (CastLauncher.isDeviceAvailable(this))
                    View.VISIBLE
                else
                    View.GONE

        updateControlsVisibility()
    }

    /**
     * Used on a single tap so that no skip indicator is left fading on screen when the controls
     * are toggled.
     */
    private fun forceHideSkipViews() {
        forceHideSkipView(findViewById<View>(R.id.view_skip_tap_container)
                .findViewById<View>(R.id.view_skip_backward) as ViewGroup)

        forceHideSkipView(findViewById<View>(R.id.view_skip_tap_container)
                .findViewById<View>(R.id.view_skip_forward) as ViewGroup)

        forceHideSkipView(findViewById<View>(R.id.view_player_skip_tap_container)
                .findViewById<View>(R.id.view_skip_backward) as ViewGroup)

        forceHideSkipView(findViewById<View>(R.id.view_player_skip_tap_container)
                .findViewById<View>(R.id.view_skip_forward) as ViewGroup)
    }

    /**
     * clearAnimation stops the running fade, whose fillAfter would otherwise keep driving the
     * child's look, so INVISIBLE takes effect at once. Assumes the indicator is child 0 of the
     * skip view.
     */
    private fun forceHideSkipView(skipView: ViewGroup) {
        val childAt = skipView.getChildAt(0)
        childAt.visibility = View.INVISIBLE
        childAt.clearAnimation()
    }

    /**
     * Each skip zone is a ViewGroup whose first child is the indicator graphic, hidden at first. A
     * double tap seeks forward or back. A single tap shows or hides the player controls. During
     * ads a double tap does nothing, and in live playback it only shows a toast.
     */
    fun initSkipView(skipView: ViewGroup, forward: Boolean) {

        val childAt = skipView.getChildAt(0)
        childAt.visibility = View.INVISIBLE

        skipView.setOnTouchListener(object : View.OnTouchListener {
            // One detector per zone. It is created when the listener is, and captures `forward`
            // and `childAt` for that zone.
            val gestureDetector = GestureDetector(this@VideoActivity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    if (!presenter.isAdPlaying) {
                        if (this@VideoActivity.isLive) {
                            this@VideoActivity.displayInvalidLiveActionAlert()
                        } else {
                            if (forward) {
                                player?.fastForward()
                            } else {
                                player?.rewind()
                            }
                            childAt.visibility = View.VISIBLE

                            // The indicator fades in over 230 ms. The next block starts a fade-out
                            // that waits 700 ms and takes 230 ms; fillAfter keeps the indicator
                            // transparent afterwards.
                            val animation = AlphaAnimation(0.0f, 1.0f).apply {
                                duration = 230
                                fillAfter = true
                            }
                            childAt.startAnimation(animation)

                            AlphaAnimation(1.0f, 0.0f).apply {
                                duration = 230
                                fillAfter = true
                                startOffset = 700
                                childAt.startAnimation(this)
                            }
                        }
                    }
                    return super.onDoubleTap(e)
                }

                // Uses the confirmed single tap, not the raw tap, so the first tap of a double tap
                // does not also toggle the controls. The overlay's visibility decides which way
                // the toggle goes.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    if (findViewById<RelativeLayout>(R.id.view_player_overlay).visibility == View.VISIBLE) {
                        player?.let { p -> p.hideControls() }
                        forceHideSkipViews()
                    } else {
                        player?.let { p -> p.showControls() }
                        forceHideSkipViews()
                        // Showing the controls counts as interrupting up-next, which stays
                        // suppressed for this item.
                        disableUpNextForItem()
                    }

                    return super.onSingleTapConfirmed(e)
                }
            })

            // Returns true for every event, including ACTION_DOWN, so the zone keeps getting the
            // rest of each gesture; the detector needs that to see double taps.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(event)
                return true
            }
        })
    }

    fun loadedListItems(items: ArrayList<ListItem>) {
        presenter.onLoadedListItems(items)
    }

    fun displayInvalidLiveActionAlert() {
        Toast.makeText(
                this,
                R.string.action_not_available_live,
                Toast.LENGTH_SHORT)
                .show()
    }

    /**
     * In DEFAULT mode this flips the control overlay and updates the ad header to match. In any
     * mode, a visible overlay then dismisses up-next and blocks it for the current item.
     */
    private fun toggleOverlayVisibility() {
        if (displayMode == DisplayMode.DEFAULT) {
            findViewById<RelativeLayout>(R.id.view_player_overlay).apply {
                this.visibility = if (this.visibility == View.VISIBLE)
                    View.GONE
                else
                    View.VISIBLE
            }

            updateAdHeaderDisplay()
        }

        if (findViewById<RelativeLayout>(R.id.view_player_overlay).visibility == View.VISIBLE) {
            disableUpNextForItem()
        }
    }

    private fun toggleCaptionsOverlayVisibility() {
        player?.showCaptionTracks()
    }

    /**
     * Does nothing unless the up-next card is on screen, so the block flag is only set when a card
     * was actually dismissed.
     */
    fun disableUpNextForItem() {
        if (findViewById<RelativeLayout>(R.id.view_up_next).visibility == View.VISIBLE) {
            toggleUpNextOverlayVisibility()
            isUpNextDisabledForItem = true
        }
    }

    /**
     * Opening the playlist hides the control and ad overlays, pauses non-live playback and turns
     * off the player controller. Closing restores the ad overlay if an ad is playing, turns the
     * controller back on and resumes non-live playback.
     */
    private fun togglePlaylistOverlayVisibility() {
        if (findViewById<RelativeLayout>(R.id.view_playlist).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.view_player_overlay).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.view_ad_overlay).visibility =
                    if (presenter.isAdPlaying)
                        View.VISIBLE
                    else
                        View.GONE

            findViewById<RelativeLayout>(R.id.view_playlist).visibility = View.GONE

            player?.useController = true

            displayMode = DisplayMode.DEFAULT

            // displayMode is DEFAULT again and the overlay was just made visible, so this toggle
            // hides it and refreshes the ad header. The overlay is then GONE, so up-next is left
            // as it is.
            toggleOverlayVisibility()

            if (!this.isLive) {
                player?.playWhenReady = true
            }
        } else {
            findViewById<RelativeLayout>(R.id.view_player_overlay).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.view_ad_overlay).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.view_playlist).visibility = View.VISIBLE

            if (!this.isLive) {
                player?.pause()
            }
            player?.hideControls()

            player?.useController = false

            displayMode = DisplayMode.PLAYLIST
        }
    }

    /**
     * Both branches hide the control overlay; the card and the controls are never shown together
     * through this path. Opening the card also hides the player's own controller.
     */
    private fun toggleUpNextOverlayVisibility() {
        if (findViewById<RelativeLayout>(R.id.view_up_next).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.view_player_overlay).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.view_up_next).visibility = View.GONE

            displayMode = DisplayMode.DEFAULT
        } else {
            findViewById<RelativeLayout>(R.id.view_player_overlay).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.view_up_next).visibility = View.VISIBLE

            player?.hideControls()

            displayMode = DisplayMode.UP_NEXT
        }
    }

    /**
     * For live playback the time bar, duration and position are hidden and the live label is
     * shown. The transport buttons are dimmed to half alpha but stay clickable; onClick answers
     * them with the live-action toast.
     */
    private fun updateControlsVisibility() {
        findViewById<DefaultTimeBar>(R.id.exo_progress).visibility = if (this.isLive)
            View.INVISIBLE
        else
            View.VISIBLE

        findViewById<TextView>(R.id.exo_duration).visibility = if (this.isLive)
            View.INVISIBLE
        else
            View.VISIBLE

        findViewById<TextView>(R.id.exo_position).visibility = if (this.isLive)
            View.INVISIBLE
        else
            View.VISIBLE

        findViewById<TextView>(R.id.exo_live).visibility = if (this.isLive)
            View.VISIBLE
        else
            View.INVISIBLE

        findViewById<ImageButton>(R.id.button_player_rewind).alpha = if (this.isLive)
            0.5f
        else
            1.0f

        findViewById<ImageButton>(R.id.button_player_forward).alpha = if (this.isLive)
            0.5f
        else
            1.0f

        findViewById<ImageButton>(R.id.button_player_play_pause).alpha = if (this.isLive)
            0.5f
        else
            1.0f
    }

    /**
     * Runs only while an ad plays. It slides the ad overlay down by the converted distance when
     * the control overlay appears, and fades the ad header colour to match. The topMargin checks
     * let it run only once per show or hide, so repeated calls do nothing.
     */
    private fun updateAdHeaderDisplay() {
        if (!presenter.isAdPlaying) {
            return
        }

        val fromColor = ContextCompat.getColor(this, R.color.default_gradient_middle)
        val toColor = Color.TRANSPARENT
        val distance = Utils.convertDpToPixel(this, 32)
        val isVisible =
                findViewById<RelativeLayout>(R.id.view_player_overlay).visibility == View.VISIBLE

        val params = findViewById<RelativeLayout>(R.id.view_ad_overlay).layoutParams as RelativeLayout.LayoutParams
        var isUpdateNeeded = false

        var startColor = toColor
        var endColor = toColor
        // Margin the ad overlay animates towards; stays 0 when the overlay is hidden again
        var targetTopMargin = 0

        // Example: if distance is 64, showing the overlay with the margin at 0 animates the margin
        // toward 64 and the header from the gradient colour to transparent. Hiding it with the
        // margin at 64 reverses the colours.
        if (isVisible && params.topMargin == 0) {
            targetTopMargin = distance
            startColor = fromColor
            endColor = toColor
            isUpdateNeeded = true
        } else if (!isVisible && params.topMargin == distance) {
            startColor = toColor
            endColor = fromColor
            isUpdateNeeded = true
        }

        if (isUpdateNeeded) {

            val marginAnimation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    val overlayParams = findViewById<RelativeLayout>(R.id.view_ad_overlay).layoutParams as RelativeLayout.LayoutParams
                    // At interpolatedTime 0.5 with a target of 64 the margin is 32.
                    // OvershootInterpolator can take the time past 1, so the margin briefly goes
                    // beyond the target before settling.
                    overlayParams.topMargin = (targetTopMargin * interpolatedTime).toInt()
                    findViewById<RelativeLayout>(R.id.view_ad_overlay).layoutParams = overlayParams
                }
            }
            marginAnimation.duration = 240
            marginAnimation.interpolator = OvershootInterpolator()
            findViewById<RelativeLayout>(R.id.view_ad_overlay).startAnimation(marginAnimation)

            val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
            colorAnimation.duration = 240
            colorAnimation.addUpdateListener { animator -> findViewById<RelativeLayout>(R.id.view_ad_header).setBackgroundColor(animator.getAnimatedValue() as Int) }
            colorAnimation.start()
        }
    }

    /**
     * Hands the current local position to the presenter so cast playback can continue from it; the
     * position is null if there is no player.
     */
    override fun onCastSessionStarted(session: Session) {
        super.onCastSessionStarted(session)

        presenter?.let { p ->
            p.launchCast(player?.currentPosition)
        }
    }

    override fun onCastDevicesAvailableChanged(isAvailable: Boolean) {
        findViewById<MediaRouteButton>(R.id.button_media_route).visibility =
                if (isAvailable)
                    View.VISIBLE
                else
                    View.GONE
    }

    public override fun updateTitleInfo(title: String?, subtitle: String?) {
        findViewById<TextView>(R.id.text_show_title).let { t -> t.text = title }
        findViewById<TextView>(R.id.text_episode_title).let { t -> t.text = subtitle }
    }

    /**
     * The player view is hidden, not removed, while loading so it keeps its layout and surface.
     */
    public override fun showLoading(loading: Boolean) {
        if (loading) {
            findViewById<ProgressBar>(R.id.progress_loading).visibility = View.VISIBLE
            player?.exoPlayerView?.visibility = View.INVISIBLE
        } else {
            findViewById<ProgressBar>(R.id.progress_loading).visibility = View.GONE
            player?.exoPlayerView?.visibility = View.VISIBLE
        }
    }

    override fun initPlayer() {
        player?.init(this)
    }

    override fun releasePlayer() {
        player?.release()
    }

    /**
     * Stops playback before releasing. Clearing the field turns every later player?. call in this
     * class into a no-op.
     */
    public override fun destroyPlayer() {
        player?.playWhenReady = false
        player?.release()
        player = null
    }

    /**
     * Only DEFAULT and UP_NEXT modes let the control overlay change, so in playlist mode the
     * overlay stays hidden. When the overlay shows, the skip-tap zones are removed so taps reach
     * the controls. Controls, header buttons and progress appear only in DEFAULT. Hiding the
     * overlay brings the skip zones back.
     */
    public override fun showViewPlayerOverlay(show: Boolean) {
        if (displayMode == DisplayMode.DEFAULT || displayMode == DisplayMode.UP_NEXT) {
            findViewById<RelativeLayout>(R.id.view_player_overlay).visibility = if (show)
                View.VISIBLE
            else
                View.GONE

            updateAdHeaderDisplay()

            if (show) {
                findViewById<View>(R.id.view_skip_tap_container).visibility = View.GONE
                findViewById<LinearLayout>(R.id.view_player_controls).visibility = if (displayMode == DisplayMode.DEFAULT) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.view_player_header_buttons).visibility = if (displayMode == DisplayMode.DEFAULT) View.VISIBLE else View.GONE
                findViewById<RelativeLayout>(R.id.view_player_progress).visibility = if (displayMode == DisplayMode.DEFAULT) View.VISIBLE else View.GONE
            } else {
                findViewById<View>(R.id.view_skip_tap_container).visibility = View.VISIBLE
            }
        }

        if (show) {
            disableUpNextForItem()
        }
    }

    /**
     * Called repeatedly with a countdown. The header text is refreshed on every call, while the
     * title, image and toggle are applied only when the card first opens. Nothing is shown for an
     * item whose up-next was dismissed.
     */
    public override fun showUpNext(show: Boolean, item: ListItem?, remainingSeconds: Int) {
        if (show && !isUpNextDisabledForItem) {
            val header = getString(R.string.next_in_playlist,
                    if (presenter.list != null) presenter.list?.name else null,
                    remainingSeconds)

            findViewById<TextView>(R.id.text_next_header).text = Html.fromHtml(header)

            // The card is already up; toggling again would hide it, so only the countdown text
            // changes.
            if (displayMode == DisplayMode.UP_NEXT) {
                return
            }

            findViewById<TextView>(R.id.text_next_title).text =
                    "${item?.title}: ${item?.subtitle}"

            findViewById<SimpleDraweeView>(R.id.image_next).setImageURI(
                    item?.defaultThumbImageUrl)

            toggleUpNextOverlayVisibility()
        } else if (!show && findViewById<RelativeLayout>(R.id.view_up_next).visibility == View.VISIBLE) {
            toggleUpNextOverlayVisibility()
        }
    }

    /**
     * During an ad the seek buttons are hidden and the time bar is disabled, so the ad cannot be
     * skipped by seeking. The status text goes back to the plain label.
     */
    public override fun showAdHeader(show: Boolean) {
        findViewById<RelativeLayout>(R.id.view_ad_overlay).visibility = if (show)
            View.VISIBLE
        else
            View.GONE

        findViewById<TextView>(R.id.text_ad_status).text = "Ad"
        findViewById<ImageButton>(R.id.button_player_rewind).visibility = if (!show)
            View.VISIBLE
        else
            View.GONE

        findViewById<ImageButton>(R.id.button_player_forward).visibility = if (show)
            View.GONE
        else
            View.VISIBLE

        findViewById<DefaultTimeBar>(R.id.exo_progress).isEnabled = !show
    }

    /**
     * Adds a countdown only for 1 to 59 seconds. For example, 1 gives "Ad: 1 second", 30 gives
     * "Ad: 30 seconds", and 0 or 60 leaves just "Ad".
     */
    override fun updateAdRemainingSeconds(remainingSeconds: Int) {
        findViewById<TextView>(R.id.text_ad_status).text = "Ad"

        if (player != null && remainingSeconds >= 1 && remainingSeconds <= 59) {
            val secondsString = if (remainingSeconds == 1) "" else "s"
            findViewById<TextView>(R.id.text_ad_status).text = "${"Ad"}: $remainingSeconds second$secondsString"
        }
    }

    /**
     * Live is the positive button and passes false to the presenter; Start passes true. The dialog
     * has no negative button.
     */
    public override fun showLiveEventPlayOptions() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(R.string.live_event)
        alertDialogBuilder.setMessage(R.string.watch_live_or_start)
        alertDialogBuilder.setPositiveButton(R.string.live) { dialog, which ->
            presenter.playLiveEventVideo(false)
        }
        alertDialogBuilder.setNeutralButton(R.string.start) { dialog, which ->
            presenter.playLiveEventVideo(true)
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    public override fun dismiss() {
        finish()
    }

    /**
     * Any earlier list fragment is removed before a new one is added under the same tag, so
     * findFragmentByTag never sees two. commitAllowingStateLoss lets the change go through even
     * after the activity state has been saved. A null list changes no fragment and hides the
     * playlist button.
     */
    public override fun constructList(list: List?) {
        if (list != null) {
            if (listFragmentTag != null) {
                supportFragmentManager.findFragmentByTag(listFragmentTag)?.let { fragment ->
                    supportFragmentManager
                            .beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss()
                }
            }

            listFragmentTag = "listFragment"

            val fragment = ListFragment.createInstance(null, list)
            ListFragment.setDisplayMode(fragment, 2)
            ListFragment.setCurrentItemTargetId(fragment, presenter.contentId)

            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.list_container, fragment, listFragmentTag)
                    .commitAllowingStateLoss()
        }

        if (list == null) {
            findViewById<ImageButton>(R.id.button_playlist).visibility = View.GONE
        }
    }

    /**
     * The up-next card is closed first. A streamable item closes the playlist, then shows the
     * controls and starts the item. Choosing an item clears the up-next block. A future event only
     * shows how long until it starts, and any other item is ignored.
     */
    public override fun selectedPlaylistItem(item: ListItem?) {
        if (findViewById<RelativeLayout>(R.id.view_up_next).visibility == View.VISIBLE) {
            toggleUpNextOverlayVisibility()
        }

        if (item?.isStreamable ?: false) {
            if (findViewById<RelativeLayout>(R.id.view_playlist).visibility == View.VISIBLE) {
                // Closing the playlist leaves the overlay hidden with the mode at DEFAULT, so the
                // next toggle shows the controls again.
                togglePlaylistOverlayVisibility()
                toggleOverlayVisibility()
            }

            presenter.onContentSelected(item?.targetId)
            isUpNextDisabledForItem = false
        } else if (item?.isFutureEvent ?: false) {
            val diff = DateHelper.getDiffStringBetweenDates(Date(), item?.startDate)

            Utils.showAlertDialog(
                    this,
                    getString(R.string.video_available_in_description, diff))
        }
    }

    /**
     * Play/pause, forward and rewind are refused in live playback with a toast. Play/pause and
     * seeks also call showControls, so the controls stay up after the press.
     */
    public override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_player, R.id.view_player_skip_tap_container ->
                toggleOverlayVisibility()
            R.id.button_close_captions, R.id.button_captions ->
                toggleCaptionsOverlayVisibility()
            R.id.button_close_playlist, R.id.button_playlist ->
                togglePlaylistOverlayVisibility()
            R.id.image_frame_up_next ->
                presenter?.playNextItem()
            R.id.button_player_back ->
                onBackPressed()
            R.id.button_player_play_pause -> {
                if (this.isLive) {
                    displayInvalidLiveActionAlert()
                    return
                }
                player?.showControls()
                player?.togglePlayPause()
            }
            R.id.button_player_forward -> {
                if (this.isLive) {
                    displayInvalidLiveActionAlert()
                    return
                }
                presenter?.onFastForwardClicked()
                player?.showControls()
            }
            R.id.button_player_rewind -> {
                if (this.isLive) {
                    displayInvalidLiveActionAlert()
                    return
                }
                presenter?.onRewindClicked()
                player?.showControls()
            }
        }
    }

    /**
     * The icon follows the player's current playState: pause when it equals 1, play otherwise. The
     * callback's own argument goes to the presenter. Live controls are refreshed because isLive
     * can change once the stream is known.
     */
    override fun onPlayStateChanged(playState: Int, playWhenReady: Boolean) {
        if (player?.playState == 1) {
            findViewById<ImageButton>(R.id.button_player_play_pause).setImageResource(R.drawable.button_player_pause)
        } else {
            findViewById<ImageButton>(R.id.button_player_play_pause).setImageResource(R.drawable.button_player_play)
        }

        presenter?.onPlayStateChanged(playState)

        updateControlsVisibility()
    }

    /**
     * Controller visibility changes that come before the presenter finishes its setup are ignored,
     * so the overlay is not toggled while content is still loading.
     */
    override fun onPlaybackControlVisibilityChanged(visibility: Int) {
        if (presenter?.initialSetupComplete ?: false) {
            showViewPlayerOverlay(visibility == View.VISIBLE)
        }
    }

    /**
     * A recoverable error is handed to the presenter. Otherwise the spinner and transport buttons
     * are hidden, and the error message in the toast is the only feedback left.
     */
    override fun onPlayerError(error: PlaybackException?, errorString: String?, recoverable: Boolean) {
        if (errorString != null) {
            Toast.makeText(applicationContext, errorString, Toast.LENGTH_LONG).show()
        }

        if (recoverable) {
            presenter?.onVideoError()
        } else {
            findViewById<ProgressBar>(R.id.progress_loading).visibility = View.GONE
            findViewById<ImageButton>(R.id.button_player_rewind).visibility = View.INVISIBLE
            findViewById<ImageButton>(R.id.button_player_forward).visibility = View.INVISIBLE
            findViewById<ImageButton>(R.id.button_player_play_pause).visibility = View.INVISIBLE
        }
    }

    /**
     * Tracks can change several times. The flag is cleared only when the player reports that the
     * override was applied, so a failed attempt is retried on the next change.
     */
    override fun onPlayerTracksChanged() {
        if (restoreCaptionsOnTracksChanged && captionOverride != null) {
            if (player?.restoreCaptionOverride() ?: false) {
                restoreCaptionsOnTracksChanged = false
            }
        }
    }

    /**
     * Intent extra keys; onCreate reads EXTRA_IS_LIVE, EXTRA_CONTENT_ID and EXTRA_LIST.
     */
    companion object {
        const val EXTRA_IS_LIVE = "EXTRA_IS_LIVE"
        const val EXTRA_CONTENT_ID = "EXTRA_CONTENT_ID"
        const val EXTRA_LIST = "EXTRA_LIST"
        const val EXTRA_LIST_ITEM = "EXTRA_LIST_ITEM"
    }
}
