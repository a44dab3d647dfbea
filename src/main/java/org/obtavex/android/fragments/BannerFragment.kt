/*
 * Shows promotional banners either as an auto-advancing carousel in a view pager or as one
 * detailed banner with info, share, favorite and download actions. BannerPresenter decides which
 * form to use and calls back into the BannerContract.View methods here. The arguments bundle
 * carries the items in, and onActivityCreated hands them to a new presenter and starts it. Three
 * Timer and main-looper Handler pairs drive page rotation every 6.5 s, the "available in"
 * countdown every second and single-banner image cycling every 5 s. Their tasks are scheduled when
 * content is built or the fragment resumes, cancelled on pause or view destruction, and the timers
 * themselves are cancelled in onDestroy.
 */
package org.obtavex.android.fragments

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.fragment_banner.*
import org.obtavex.android.R
import org.obtavex.android.activities.AccountRequiredActivity
import org.obtavex.android.activities.PageContainerActivity
import org.obtavex.android.app.AppIndexingManager
import org.obtavex.android.app.ShareBroadcastReceiver
import org.obtavex.android.app.prefs
import org.obtavex.android.common.analytics.AnalyticsManager
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.common.model.BannerItem
import org.obtavex.android.common.model.SocialMediaItem
import org.obtavex.android.common.util.DateHelper
import org.obtavex.android.common.util.Utils
import org.obtavex.android.contracts.BannerContract
import org.obtavex.android.helpers.DeviceHelper
import org.obtavex.android.presenters.BannerPresenter
import org.obtavex.android.view.CarouselPagerTransformer
import org.obtavex.android.view.InfinitePagerAdapter
import org.obtavex.android.view.InfiniteViewPager

/**
 * Acts as the presenter's view and as the shared click listener for the action buttons, social
 * links and the single banner, so onClick dispatches on view id.
 */
class BannerFragment : BaseFragment(), BannerContract.View, View.OnClickListener {

    /**
     * Filled from the arguments and replaced by constructBannerWithItems; the pager adapter reads
     * it live, and the single-banner code paths always use element 0.
     */
    private var bannerItems: List<BannerItem>? = null

    private var socialMediaItems: List<SocialMediaItem>? = null

    private var adapter: PagerAdapter? = null

    /**
     * Stays null unless constructSingleBanner has run; onResume uses it to decide which timers to
     * restart.
     */
    private var singleBannerItem: BannerItem? = null

    private var contentType: String? = null

    private var isFavorite: Boolean = false

    private var isTitleOnly: Boolean = false

    private var presenter: BannerContract.Presenter? = null

    /**
     * Bound to the main looper so callbacks fired on a Timer thread can touch views on the UI
     * thread.
     */
    private var rotateHandler: Handler? = Handler(Looper.getMainLooper())

    private var rotateRunnable: Runnable? = null

    /**
     * One Timer per feature is created with the fragment and reused for every schedule call;
     * pausing cancels only the task, and the Timer itself is cancelled in onDestroy, after which
     * it cannot take new tasks.
     */
    private var rotateTimer: Timer? = Timer()

    private var rotateTimerTask: TimerTask? = null

    private var availableHandler: Handler? = Handler(Looper.getMainLooper())

    private var availableRunnable: Runnable? = null

    private var availableTimer: Timer? = Timer()

    private var availableTimerTask: TimerTask? = null

    private var cycleBannerImageHandler: Handler? = Handler(Looper.getMainLooper())

    private var cycleBannerImageRunnable: Runnable? = null

    private var cycleBannerImageTimer: Timer? = Timer()

    private var cycleBannerImageTimerTask: TimerTask? = null

    /**
     * Index of the image now shown by the single banner; the cycle runnable wraps it back to 0
     * after the last image.
     */
    private var bannerImageIndex: Int = 0

    companion object {

        /**
         * Passed to AccountRequiredActivity and matched in onActivityResult to retry the action
         * that needed a sign-in.
         */
        private val REQUEST_CODE_SIGN_IN_ADD_FAVORITE = 1
        private val REQUEST_CODE_SIGN_IN_DOWNLOAD = 2

        /**
         * Lists are copied into ArrayList because Bundle needs a Serializable value; a null list
         * is simply not stored, so onCreateView reads it back as null, and a null isFavorite is
         * stored as false.
         */
        public fun createInstance(bannerItems: List<BannerItem>?,
                                  socialMediaItems: List<SocialMediaItem>?,
                                  contentType: String?,
                                  isFavorite: Boolean?,
                                  isTitleOnly: Boolean = false):
                        BannerFragment {
            var fragment = BannerFragment()
            val args = Bundle()
            if (bannerItems != null) {
                args.putSerializable("bannerItems", ArrayList(bannerItems))
            }
            if (socialMediaItems != null) {
                args.putSerializable("socialMediaItems", ArrayList(socialMediaItems))
            }
            args.putString("contentType", contentType)
            args.putBoolean("isFavorite", isFavorite ?: false)
            args.putBoolean("isTitleOnly", isTitleOnly)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_banner, container, false)
        // Unchecked casts back to the lists stored by createInstance; a missing key yields null.
        bannerItems = arguments?.getSerializable("bannerItems") as List<BannerItem>?
        socialMediaItems = arguments?.getSerializable("socialMediaItems") as List<SocialMediaItem>?
        contentType = arguments?.getString("contentType")
        isFavorite = arguments?.getBoolean("isFavorite") ?: false
        isTitleOnly = arguments?.getBoolean("isTitleOnly") ?: false
        return view
    }

    /**
     * Only the scheduled tasks are cancelled here, since the fragment may get a new view; the
     * adapter is dropped because it is an inner class that inflates into the old view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destroyRotateTimer()
        destroyAvailableTimer()
        destroyCycleImagesTimer()
        adapter = null
    }

    /**
     * Cancelling the Timer objects ends their background threads; the presenter is told before the
     * base class finishes destruction.
     */
    override fun onDestroy() {
        rotateTimer?.cancel()
        availableTimer?.cancel()
        cycleBannerImageTimer?.cancel()
        if (presenter != null) {
            presenter!!.onViewDestroyed()
        }
        super.onDestroy()
    }

    /**
     * Restarts what onPause stopped: image cycling takes priority when the single banner has more
     * than one image, otherwise rotation runs for any non-empty item list. For example, a single
     * banner with 3 images cycles images, while a carousel of 4 items rotates pages. The countdown
     * runs only for a single banner whose event is still in the future.
     */
    override fun onResume() {
        super.onResume()
        if (singleBannerItem != null && singleBannerItem!!.bannerImagesCount > 1) {
            initCycleImagesTimer()
        } else if (bannerItems?.isNotEmpty() == true) {
            initRotateTimer()
        }
        if (singleBannerItem != null && singleBannerItem!!.isFutureEvent()) {
            initAvailableTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        destroyCycleImagesTimer()
        destroyRotateTimer()
        destroyAvailableTimer()
    }

    /**
     * After a successful sign-in the favorite or download action is retried through the presenter;
     * any other result code leaves things as they are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SIGN_IN_ADD_FAVORITE
                && resultCode == Activity.RESULT_OK) {
            presenter?.favoriteButtonClicked()
        } else if (requestCode == REQUEST_CODE_SIGN_IN_DOWNLOAD
                && resultCode == Activity.RESULT_OK) {
            presenter?.downloadButtonClicked()
        }
    }

    /**
     * Restarting the presenter makes it rebuild the banner, so heights taken from the screen width
     * match the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        presenter?.start()
    }

    /**
     * The presenter is built here because start calls back into construct methods that need the
     * inflated views; every setter has to run before start.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bannerPresenter = BannerPresenter(this)
        bannerPresenter.setBannerItems(bannerItems)
        bannerPresenter.setContentType(contentType)
        bannerPresenter.setSocialMediaItems(socialMediaItems)
        bannerPresenter.setFavorite(isFavorite)
        presenter = bannerPresenter
        bannerPresenter.start()
    }

    /**
     * Wraps ViewPagerAdapter in InfinitePagerAdapter, sizes the pager to a 9:16 height and starts
     * rotation. On a screen 1080 px wide the height is 1080 * 0.5625 = 607.5, truncated to 607.
     */
    override fun constructBannerWithItems(bannerItems: List<BannerItem>) {
        this.bannerItems = bannerItems
        adapter = InfinitePagerAdapter(ViewPagerAdapter())
        // Update padding if it's a tablet
        if (prefs.tabletDisplay) {
            // With clipToPadding off and 60 dp of side padding, the neighbouring pages stay
            // visible at the edges while the carousel transformer runs.
            view_pager.clipToPadding = false
            Utils.convertDpToPixel(activity, 60).let { value ->
                view_pager.setPadding(value, 0, value, 0) // Horizontal padding
            }
            activity?.let {
                view_pager.setPageTransformer(false, CarouselPagerTransformer(it))
            }
        }
        view_pager.adapter = adapter
        view_pager.visibility = View.VISIBLE
        single_banner_view.visibility = View.GONE
        val screenWidth = DeviceHelper.getScreenWidth(activity).toInt()
        // 0.5625 is 9/16, the height-to-width ratio used for every banner image in this class.
        view_pager.layoutParams.height = (screenWidth * 0.5625f).toInt()
        adapter?.notifyDataSetChanged()

        initRotateTimer()
        // Each touch reschedules rotation, so automatic paging waits a full 6.5 s after the user
        // interacts; returning false leaves the swipe itself to the pager.
        view_pager.setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                initRotateTimer()
                return false
            }
        })
    }

    /**
     * Shows the single-banner layout instead of the pager and stores the item for onResume. In
     * title-only mode the image height is not set and images do not cycle.
     */
    override fun constructSingleBanner(bannerItem: BannerItem) {
        singleBannerItem = bannerItem
        single_banner_view.visibility = View.VISIBLE
        view_pager.visibility = View.GONE
        if (bannerItem.infoTitle != null) {
            info_title.text = bannerItem.infoTitle
        }
        if (bannerItem.infoDescription != null) {
            info_description.text = bannerItem.infoDescription
        }
        val root = view
        if (root != null) {
            val screenWidth = DeviceHelper.getScreenWidth(activity).toInt()
            if (!isTitleOnly) {
                banner_wrapper.layoutParams.height = (screenWidth * 0.5625f).toInt()
            }
            if (!isTitleOnly && bannerItem.bannerImagesCount > 1) {
                initCycleImagesTimer()
            }
            fillBannerView(bannerItem, root.findViewById(R.id.single_banner_view))
            root.findViewById<ImageView>(R.id.on_air_badge).visibility = if (bannerItem.isLive) View.VISIBLE else View.GONE
            root.findViewById<ImageView>(R.id.play_overlay).visibility = if (bannerItem.isPlayable) View.VISIBLE else View.GONE
            // The activated state marks content that needs a login the user has not yet done, so
            // the overlay's drawable can show a different state.
            root.findViewById<ImageView>(R.id.play_overlay).isActivated = bannerItem.isRequireLogin &&
                    !AppSettings.isLoggedIn(activity)
            root.findViewById<ImageView>(R.id.action_share).visibility = if (bannerItem.isShareable) View.VISIBLE else View.GONE
            root.findViewById<ImageView>(R.id.action_favorite).visibility = if (bannerItem.isFavoriteable) View.VISIBLE else View.GONE
            root.findViewById<ImageView>(R.id.action_download).visibility = if (bannerItem.isDownloadable) View.VISIBLE else View.GONE
            root.findViewById<TextView>(R.id.available_in).visibility = if (bannerItem.isFutureEvent()) View.VISIBLE else View.GONE
        }
        single_banner_view.setOnClickListener(this)

        // The text is filled at once, then refreshed every second by the available timer.
        if (bannerItem.isFutureEvent()) {
            updateAvailableInText()
            initAvailableTimer()
        }
    }

    /**
     * The show flag is not used; visibility always follows presenter.isInfoOpen() through
     * updateInfoContainer.
     */
    override fun showInfo(show: Boolean) {
        updateInfoContainer()
    }

    override fun showInfoButton(show: Boolean) {
        action_info.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setInfoTitle(title: String) {
        info_title.text = title
    }

    override fun setFavorited(favorited: Boolean) {
        view?.findViewById<ImageView>(R.id.action_favorite)?.isActivated = favorited
    }

    override fun setDownloaded(downloaded: Boolean) {
        view?.findViewById<ImageView>(R.id.action_download)?.isActivated = downloaded
    }

    /**
     * The favorite icon and its spinner swap places, so only one of them is visible at a time.
     */
    override fun showFavoriteProgress(show: Boolean) {
        view?.findViewById<ImageView>(R.id.action_favorite)?.visibility = if (show) View.GONE else View.VISIBLE
        view?.findViewById<ProgressBar>(R.id.progress_favorite)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A NaN or non-positive progress shows the indeterminate bar. Any positive value animates the
     * circular bar from its current progress to progress.toInt() over 500 ms; for example, 42.7
     * animates to 42. Hiding swaps the download icon back in.
     */
    override fun showDownloadProgress(show: Boolean, progress: Float) {
        view?.findViewById<ImageView>(R.id.action_download)?.visibility = if (show) View.GONE else View.VISIBLE
        view?.findViewById<RelativeLayout>(R.id.action_downloading)?.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            if (progress.isNaN() || progress <= 0) {
                view?.findViewById<ProgressBar>(R.id.progress_download)?.visibility = View.VISIBLE
                view?.findViewById<ProgressBar>(R.id.progress_download_circle)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id.image_progress_download)?.visibility = View.GONE
            } else {
                view?.findViewById<ProgressBar>(R.id.progress_download)?.visibility = View.GONE
                view?.findViewById<ProgressBar>(R.id.progress_download_circle)?.visibility = View.VISIBLE
                view?.findViewById<ImageView>(R.id.image_progress_download)?.visibility = View.VISIBLE
                view?.let { view ->
                    view?.findViewById<ProgressBar>(R.id.progress_download_circle)?.let { progressBar ->
                        val currentProgress = progressBar.progress
                        val animation = ObjectAnimator.ofInt(view?.findViewById<ProgressBar>(R.id.progress_download_circle), "progress",
                            *intArrayOf(currentProgress, progress.toInt()))
                        animation.duration = 500
                        animation.interpolator = AccelerateDecelerateInterpolator()
                        animation.start()
                    }
                }
            }
        } else {
            // Stops any progress animation that is still running once the download UI is hidden.
            view?.findViewById<ProgressBar>(R.id.progress_download_circle)?.clearAnimation()
        }
    }

    /**
     * "Play" opens the first banner item through PageContainerActivity, "Remove" asks the
     * presenter to stop the download, and cancel only closes the dialog.
     */
    override fun showDownloadOptions() {
        activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setPositiveButton(R.string.play, object: DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                    if (context is PageContainerActivity) {
                        (context as PageContainerActivity).pushPageWithBannerItem(
                                it, bannerItems?.get(0))
                    }
                }
            })
            builder.setNegativeButton(R.string.remove, object: DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                    presenter?.stopDownloadButtonClicked()
                }
            })
            builder.setNeutralButton(android.R.string.cancel, null)
            builder.setTitle(getString(R.string.download_options))
            builder.create().show()
        }
    }

    /**
     * Rebuilds the link row from scratch on each call. A type not in the list keeps the layout's
     * own image, and the tag holds the target URL that onClick opens for the button_social_media
     * id.
     */
    override fun updateSocialMediaItems(socialMediaItems: List<SocialMediaItem>?) {
        // Clear all social media links
        social_media_items_container.removeAllViews()
        // See if there are any items
        if (socialMediaItems != null && socialMediaItems.isNotEmpty()) {
            val inflater = layoutInflater
            for (item in socialMediaItems) {
                val itemView = inflater.inflate(R.layout.view_social_media_item, social_media_items_container, false) as ImageView
                val iconId = when(item.type) {
                    "youtube" -> R.drawable.social_youtube_grey
                    "twitter" -> R.drawable.social_twitter_grey
                    "instagram" -> R.drawable.social_insta_grey
                    "facebook" -> R.drawable.social_fb_grey
                    else -> -1
                }
                if (iconId != -1) {
                    itemView.setImageResource(iconId)
                }
                itemView.tag = item.target.value
                itemView.setOnClickListener(this)
                social_media_items_container.addView(itemView)
            }
        }
    }

    /**
     * guidePercent is a fraction of the parent's width, so progress is used as a 0..1 fraction;
     * 0.25 puts the playhead guideline at a quarter of the width.
     */
    override fun showPlayheadProgress(show: Boolean, progress: Double) {
        playhead_container?.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            var params = guideline_playhead?.layoutParams as? ConstraintLayout.LayoutParams
            params?.guidePercent = progress.toFloat()
            guideline_playhead?.layoutParams = params
        }
    }

    /**
     * The runnable is created once and reused. The old task is cancelled before a new one is
     * scheduled, so repeated calls, such as one per touch, reset the 6.5 s delay and never stack.
     */
    private fun initRotateTimer() {
        if (rotateRunnable == null) {
            rotateRunnable = object: Runnable {
                override fun run() {
                    if (view?.findViewById<View>(R.id.view_pager) != null) {
                        // Wraps to the first page once the next index would reach the adapter
                        // count; with 5 pages, item 4 goes to 0. A null adapter counts as 0, so
                        // the pager jumps to 0.
                        if (view_pager.currentItem + 1 >= adapter?.count ?: 0) {
                            view_pager.setCurrentItem(0, true)
                        } else {
                            view_pager.setCurrentItem(view_pager.currentItem + 1, true)
                        }
                    }
                }
            }
        }
        destroyRotateTimer()
        // The TimerTask runs on the Timer's own thread and only posts the runnable to the
        // main-looper handler.
        rotateTimerTask = rotateTimer?.let { timer ->
            val task = object: TimerTask() {
                override fun run() {
                    rotateRunnable?.let {
                        rotateHandler?.post(it)
                    }
                }
            }
            timer.schedule(task, 6500, 6500)
            task
        }
    }

    /**
     * Destroys the timer for the rotation of the banner images if it is running
     */
    private fun destroyRotateTimer() {
        if (rotateTimerTask != null) {
            rotateTimerTask!!.cancel()
            rotateTimerTask = null
        }
    }

    /**
     * Uses the same reuse-and-reschedule pattern as rotation, with no initial delay and a 1 s
     * period, so the countdown text refreshes right away.
     */
    private fun initAvailableTimer() {
        if (availableRunnable == null) {
            availableRunnable = object : Runnable {
                override fun run() {
                    // Update 'available in' text
                    updateAvailableInText()
                }
            }
        }
        destroyAvailableTimer()
        availableTimerTask = availableTimer?.let { timer ->
            val task = object: TimerTask() {
                override fun run() {
                    availableRunnable?.let {
                        availableHandler?.post(it)
                    }
                }
            }
            timer.schedule(task, 0, 1000)
            task
        }
    }

    private fun destroyAvailableTimer() {
        if (availableTimerTask != null) {
            availableTimerTask!!.cancel()
            availableTimerTask = null
        }
    }

    /**
     * Acts only while bannerItems holds exactly one item with several images, advancing every 5 s;
     * with 3 images the index goes 0, 1, 2, 0.
     */
    private fun initCycleImagesTimer() {
        if (cycleBannerImageRunnable == null) {
            cycleBannerImageRunnable = object: Runnable {
                override fun run() {
                    if (bannerItems?.size == 1) {
                        val item = bannerItems!![0]
                        if (item.bannerImagesCount > 1) {
                            bannerImageIndex++
                            if (bannerImageIndex >= item.bannerImagesCount) {
                                bannerImageIndex = 0
                            }
                            view?.let { root ->
                                val imageView = root.findViewById<View>(R.id.single_banner_view).findViewById<SimpleDraweeView>(R.id.image)
                                updateBannerImageUrl(item.getBannerImageUrl(bannerImageIndex), imageView)
                            }
                        }
                    }
                }
            }
        }
        destroyCycleImagesTimer()
        cycleBannerImageTimerTask = cycleBannerImageTimer?.let { timer ->
            val task = object: TimerTask() {
                override fun run() {
                    cycleBannerImageRunnable?.let {
                        cycleBannerImageHandler?.post(it)
                    }
                }
            }
            timer.schedule(task, 5000, 5000)
            task
        }
    }

    private fun destroyCycleImagesTimer() {
        if (cycleBannerImageTimerTask != null) {
            cycleBannerImageTimerTask!!.cancel()
            cycleBannerImageTimerTask = null
        }
    }

    /**
     * Shared by the pager pages and the single banner. In title-only mode the image is cleared and
     * hidden, a null text field leaves the layout's text, and a logo URL replaces the title text
     * when the layout has a logo view.
     */
    private fun fillBannerView(bannerItem: BannerItem, view: View) {
        val image = view.findViewById<SimpleDraweeView>(R.id.image)
        val title = view.findViewById<TextView>(R.id.title)
        val logo = view.findViewById<SimpleDraweeView>(R.id.title_logo)
        val description = view.findViewById<TextView>(R.id.description)
        val watchNow = view.findViewById<TextView>(R.id.watch_now)
        if (!isTitleOnly) {
            val screenWidth = DeviceHelper.getScreenWidth(activity).toInt()
            image.layoutParams.height = (screenWidth * 0.5625f).toInt()
            if (bannerItem.defaultBannerImageUrl != null) {
                updateBannerImageUrl(bannerItem.defaultBannerImageUrl, image)
            }
        } else {
            image.setImageURI(null as String?)
            image.visibility = View.GONE
        }

        if (bannerItem.title != null) {
            title.text = bannerItem.title
        }
        if (bannerItem.subtitle != null) {
            description.text = bannerItem.subtitle
        }
        if (bannerItem.actionText != null && watchNow != null) {
            watchNow.text = bannerItem.actionText
        }
        if (bannerItem.logoUrl != null && logo != null) {
            title.visibility = View.GONE
            logo.visibility = View.VISIBLE
            logo.setImageURI(bannerItem.logoUrl)
        }
        fillInfoViews(view, bannerItem)
    }

    /**
     * An empty URL is ignored. A path to an existing file becomes a file URI, and anything else is
     * parsed as a remote URI; decoding is resized to screen width by a 9:16 height.
     */
    private fun updateBannerImageUrl(url: String, image: SimpleDraweeView) {
        // Check to see if the file exists on the device or has to be streamed
        if (!TextUtils.isEmpty(url)) {
            val uri: Uri
            if (File(url).exists()) {
                uri = Uri.fromFile(File(url))
            } else {
                uri = Uri.parse(url)
            }
            val screenWidth = DeviceHelper.getScreenWidth(activity).toInt()
            image.setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(ResizeOptions(screenWidth, (screenWidth * 0.5625f).toInt()))
                    .build())
        }
    }

    /**
     * Listeners and description are set only when the layout has both the info container and its
     * description, which pager page layouts may lack; the container's visibility is updated in any
     * case.
     */
    private fun fillInfoViews(view: View, bannerItem: BannerItem) {
        // See if the container is present
        var infoContainer = view.findViewById<View>(R.id.info_container)
        var description = view.findViewById<TextView>(R.id.info_description)
        if (infoContainer != null && description != null) {
            // Set listeners so the various links are clickable
            view.findViewById<View>(R.id.action_info).setOnClickListener(this)
            view.findViewById<View>(R.id.action_share).setOnClickListener(this)
            view.findViewById<View>(R.id.action_favorite).setOnClickListener(this)
            view.findViewById<View>(R.id.action_download).setOnClickListener(this)
            view.findViewById<View>(R.id.action_downloading).setOnClickListener(this)
            // Update description text
            if (bannerItem.description != null) {
                description.text = bannerItem.description
            }
        }
        updateInfoContainer()
    }

    /**
     * Updates the banner's 'available in' text
     */
    private fun updateAvailableInText() {
        var view = this.view
        if (view != null && (bannerItems?.size ?: 0) > 0) {
            val item = bannerItems?.get(0)
            if (item != null && item.isFutureEvent()) {
                // The event has not yet started, so update the text
                val availableIn = DateHelper.getDiffStringBetweenDates(Date(), item.startDate,
                        true)
                view.findViewById<TextView>(R.id.available_in).text =
                        activity?.getString(R.string.video_available_description, availableIn)
                view.findViewById<TextView>(R.id.available_in).visibility = View.VISIBLE
            } else {
                // The event has started, so hide the view
                view.findViewById<TextView>(R.id.available_in).visibility = View.GONE
                // This is now playable
                view.findViewById<ImageView>(R.id.play_overlay).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Visible only when the presenter reports the info panel as open; a null presenter counts as
     * closed.
     */
    fun updateInfoContainer() {
        view?.findViewById<LinearLayout>(R.id.info_container)?.visibility =
                if (presenter?.isInfoOpen() == true) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.action_info ->
                presenter?.infoButtonClicked()
            // Favorite and download need a login. Without one, AccountRequiredActivity opens with
            // display type 2 or 4, and onActivityResult retries the action.
            R.id.action_favorite -> {
                if (AppSettings.isLoggedIn(activity)) {
                    presenter?.favoriteButtonClicked()
                } else {
                    val intent = Intent(activity, AccountRequiredActivity::class.java)
                    intent.putExtra("EXTRA_DISPLAY_TYPE", 2)
                    startActivityForResult(intent, REQUEST_CODE_SIGN_IN_ADD_FAVORITE)
                }
            }
            R.id.action_download -> {
                if (AppSettings.isLoggedIn(activity)) {
                    presenter?.downloadButtonClicked()
                } else {
                    val intent = Intent(activity, AccountRequiredActivity::class.java)
                    intent.putExtra("EXTRA_DISPLAY_TYPE", 4)
                    startActivityForResult(intent, REQUEST_CODE_SIGN_IN_DOWNLOAD)
                }
            }
            R.id.action_downloading ->
                presenter?.stopDownloadButtonClicked()
            // The shared item is picked by the pager's current index. From API 22 on, the chooser
            // is given an IntentSender so ShareBroadcastReceiver learns the chosen target; on
            // older versions the share is tracked with no target.
            R.id.action_share -> {
                val item = bannerItems?.get(view_pager!!.currentItem)
                if (item != null) {
                    if (context != null) {
                        AppIndexingManager(context!!).logShare(item)
                    }
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, item.shareUrl)
                    intent.putExtra(Intent.EXTRA_SUBJECT, item.shareText)
                    intent.type = "text/plain"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // Show a chooser dialog
                        val broadcastIntent = Intent(activity, ShareBroadcastReceiver::class.java)
                        val pendingIntent = PendingIntent.getBroadcast(activity, 0,
                            broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                        startActivity(Intent.createChooser(intent, getString(R.string.share),
                            pendingIntent.intentSender))
                    } else {
                        // Start activity
                        startActivity(intent)
                        AnalyticsManager.trackSocialShare(null)
                    }
                }
            }
            // Opens the item only when its event is not in the future. A start date earlier than
            // now marks it playable; a null start date compares as 0 and leaves the flag alone.
            R.id.single_banner_view -> {
                if (bannerItems?.get(0)?.isFutureEvent() == false) {
                    if (bannerItems?.get(0)?.startDate?.compareTo(Date()) ?: 0 < 0) {
                        bannerItems?.get(0)?.isPlayable = true
                    }
                    if (context is PageContainerActivity) {
                        val currentActivity = activity ?: return
                        (context as PageContainerActivity).pushPageWithBannerItem(
                                currentActivity,
                                bannerItems?.get(0))
                    }
                }
            }
            // The tag was set to the link's URL in updateSocialMediaItems.
            R.id.button_social_media -> {
                val url = v.tag as String
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
        }
    }

    /**
     * The pager adapter used to display banner items in view pagers
     */
    inner class ViewPagerAdapter : PagerAdapter() {

        /**
         * Each page's object is its own root view, as returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * Reads bannerItems each time, so after replacing the list a notifyDataSetChanged call
         * changes the page count.
         */
        override fun getCount(): Int {
            return bannerItems?.size ?: 0
        }

        /**
         * Shows and cast members use the single-item layout, and other content types use the
         * standard banner layout. Tablets also show the description, and tapping a page opens that
         * item through PageContainerActivity.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = bannerItems!![position]
            val inflater = activity?.layoutInflater
            val view = inflater!!.inflate(
                    if (contentType == "Show" ||
                            contentType == "CastMember")
                        R.layout.banner_item_single
                    else R.layout.banner_item, container, false)
            fillBannerView(item, view)
            if (prefs.tabletDisplay) {
                // Make the description visible just for tablets
                view.findViewById<TextView>(R.id.description).visibility = View.VISIBLE
            }
            view.setOnClickListener {
                if (context is PageContainerActivity) {
                    activity?.let {
                        (context as PageContainerActivity).pushPageWithBannerItem(it, item)
                    }
                }
            }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
         * so pages never show stale items.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }
    }
}
