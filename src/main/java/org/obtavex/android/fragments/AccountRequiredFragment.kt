/*
 * Shows a sign-in prompt with an auto-advancing, looping carousel of marketing pages, and routes
 * the result of sign-in according to the entry type passed in the arguments. createInstance stores
 * the type, onCreateView reads it and builds the UI through initUi, and onActivityResult uses it
 * to choose what happens after a successful sign-in. A java.util.Timer advances the ViewPager2
 * every 4 seconds; a drag restarts it and onStop cancels it. SliderPageTransformer scales, fades
 * and shifts pages so neighbours show beside the centred one.
 */
package org.obtavex.android.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import org.obtavex.android.R
import org.obtavex.android.activities.CreateAccountActivity
import org.obtavex.android.activities.PageContainerActivity
import org.obtavex.android.activities.SignInActivity
import org.obtavex.android.contracts.AccountRequiredContract
import org.obtavex.android.helpers.PageHelper
import org.obtavex.android.model.MarketingInfo
import org.obtavex.android.presenters.AccountRequiredPresenter
import org.obtavex.android.view.MarketingInfoViewAdapter
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlin.ranges.coerceAtLeast

class AccountRequiredFragment : BaseFragment(), AccountRequiredContract.View, View.OnClickListener {
    companion object {
        const val TYPE_SETTINGS = 0
        const val TYPE_FAVORITES = 1
        const val TYPE_ADD_FAVORITE = 2
        const val TYPE_VIDEO_VIEW = 3
        const val TYPE_DOWNLOAD = 4

        /**
         * The type is stored under the "type" key, which onCreateView reads back; a value other
         * than the TYPE_ constants matches no branch in initUi or onActivityResult.
         */
        fun createInstance(type: Int): AccountRequiredFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = AccountRequiredFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays TYPE_SETTINGS until onCreateView replaces it with the argument value.
     */
    var type = TYPE_SETTINGS
    /**
     * Built at construction with this fragment as its view; started in onActivityCreated.
     */
    val presenter: AccountRequiredPresenter = AccountRequiredPresenter(this)
    /**
     * Only results carrying this code are acted on in onActivityResult.
     */
    val REQUEST_CODE_SIGN_IN = 123
    val REQUEST_CODE_CREATE_ACCOUNT = 1234

    /**
     * Both are replaced on each initPageTimer call and cancelled before a restart and in onStop,
     * so a restart does not leave the previous timer running.
     */
    private var pageSlideTimerTask: TimerTask? = null
    private var pageSlideTimer: Timer? = null

    /**
     * Starts at 2 to match the initial setCurrentItem(2, false) in initUi; updated by
     * onPageSelected and read by the looping logic.
     */
    private var currentPosition = 2

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Read before initUi because the heading's top margin and the later button's visibility
        // depend on it; a missing argument falls back to TYPE_SETTINGS.
        type = arguments?.getInt("type", TYPE_SETTINGS) ?: TYPE_SETTINGS

        val view = inflater.inflate(R.layout.fragment_account_required_enhance, container, false)

        initUi(view)

        return view
    }

    override fun onStop() {
        super.onStop()

        // Stops auto-advance while the fragment is not visible; otherwise the task would keep
        // posting page changes to the view.
        pageSlideTimerTask?.cancel()
        pageSlideTimer?.cancel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs once the host activity exists; the loading indicator is hidden only when the host
        // is a PageContainerActivity, other hosts are skipped by the safe cast.
        presenter.start()

        (context as? PageContainerActivity)?.showLoading(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK from the sign-in screen is handled; cancelled sign-in and
        // create-account results leave the screen as it is.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                when (type) {
                    // Removes this prompt from the page stack before pushing the page with the
                    // given id, so back navigation does not return to it.
                    TYPE_SETTINGS -> {
                        (context as? PageContainerActivity)?.popFragment()
                        activity?.let {
                            PageHelper.pushPageWithId(it, "fb0a03b9-46f4-4f13-94e3-4969a87d4421")
                        }
                    }
                    // Unlike the settings case, the prompt stays on the stack underneath the
                    // pushed page.
                    TYPE_FAVORITES -> {
                        activity?.let {
                            PageHelper.pushPageWithId(it, "a7e7fad9-816c-4070-b4d0-76ae06f5d280")
                        }
                    }
                    // These three types end the host activity with RESULT_OK so the activity that
                    // launched it receives the success.
                    TYPE_ADD_FAVORITE -> {
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }
                    TYPE_VIDEO_VIEW -> {
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }
                    TYPE_DOWNLOAD -> {
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }
                }
            }
        }
    }

    private fun initUi(view: View) {
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Only the video view type uses account_required_top_margin; all others use the inline
        // dimension.
        val topMargin = if (type == TYPE_VIDEO_VIEW)
            R.dimen.account_required_top_margin
        else
            R.dimen.account_required_top_margin_inline
        layoutParams.setMargins(
                resources.getDimensionPixelOffset(R.dimen.content_margin_mid),
                resources.getDimensionPixelOffset(topMargin),
                resources.getDimensionPixelOffset(R.dimen.content_margin_mid),
                0
        )
        view.findViewById<TextView>(R.id.heading_text).layoutParams = layoutParams

        val subheading = SpannableStringBuilder(resources.getString(R.string.account_required_subtitle))
        // Makes the characters at indices 10 to 13 of the subtitle bold; the end index 14 is
        // exclusive.
        subheading.setSpan(StyleSpan(Typeface.BOLD), 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        view.findViewById<TextView>(R.id.subheading_text).text = subheading

        view.findViewById<Button>(R.id.button_sign_in).setOnClickListener(this)
        view.findViewById<Button>(R.id.button_create_account).setOnClickListener(this)

        val pager = view.findViewById<ViewPager2>(R.id.pager)
        val pagerAdapter = MarketingInfoViewAdapter()

        pager.adapter = pagerAdapter
        // Keeps up to three pages on each side attached so the neighbouring pages are laid out and
        // transformed beside the current one.
        pager.offscreenPageLimit = 3
        pager.setPageTransformer(SliderPageTransformer())
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                // Jump between the edge pages so the marketing pages appear to loop endlessly
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Jumps only once scrolling is idle and without animation; with an INF.size of
                    // 7, settling on 0 jumps to 5 and settling on 6 jumps to 1.
                    if (currentPosition == 0) {
                        view.findViewById<ViewPager2>(R.id.pager).setCurrentItem(MarketingInfo.INF.size - 2, false)
                    } else if (currentPosition == MarketingInfo.INF.size - 1) {
                        view.findViewById<ViewPager2>(R.id.pager).setCurrentItem(1, false)
                    }
                } else if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    if (currentPosition == MarketingInfo.INF.size) {
                        view.findViewById<ViewPager2>(R.id.pager).setCurrentItem(2, false)
                    }
                }

                // A manual drag restarts the 4-second countdown so auto-advance does not fire
                // right after the user moves the pager.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    pageSlideTimerTask?.cancel()
                    pageSlideTimer?.cancel()

                    initPageTimer(view)
                }
            }
        })

        // Starts on position 2, matching currentPosition's initial value.
        view.findViewById<ViewPager2>(R.id.pager).setCurrentItem(2, false)

        initPageTimer(view)

        // Only TYPE_VIDEO_VIEW wires the later button; every other listed type hides it.
        when (type) {
            TYPE_SETTINGS, TYPE_DOWNLOAD -> {
                view.findViewById<Button>(R.id.button_later)?.visibility = View.GONE
            }
            TYPE_FAVORITES, TYPE_ADD_FAVORITE -> {
                view.findViewById<Button>(R.id.button_later)?.visibility = View.GONE
            }
            TYPE_VIDEO_VIEW -> {
                view.findViewById<Button>(R.id.button_later)?.setOnClickListener(this)
            }
        }
    }

    // Advances the pager to the next page every 4 seconds
    private fun initPageTimer(view: View) {
        // A new Timer is created on every call; callers cancel the previous one first.
        pageSlideTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // A TimerTask runs on the Timer's background thread, so the page change is posted
                // to the main looper where views may be touched.
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        // Each tick moves one page forward with animation; the looping logic in
                        // onPageScrollStateChanged then wraps at the ends.
                        view.findViewById<ViewPager2>(R.id.pager).setCurrentItem(
                                view.findViewById<ViewPager2>(R.id.pager).currentItem + 1)
                    }
                })
            }
        }
        pageSlideTimerTask = task
        // First run after 4000 ms, then every 4000 ms.
        pageSlideTimer?.schedule(task, 4000, 4000)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_sign_in -> {
                // Its result comes back to onActivityResult under REQUEST_CODE_SIGN_IN.
                startActivityForResult(Intent(activity, SignInActivity::class.java),
                        REQUEST_CODE_SIGN_IN)
            }
            R.id.button_create_account -> {
                startActivityForResult(Intent(activity, CreateAccountActivity::class.java),
                        REQUEST_CODE_CREATE_ACCOUNT)
            }
            R.id.button_later -> {
                // Only reachable for TYPE_VIDEO_VIEW, the one type that registers this listener.
                activity?.finish()
            }
        }
    }

    /**
     * ViewPager2 calls this for each attached page with its position relative to the current one:
     * 0 when centred, negative to the left, positive to the right.
     */
    class SliderPageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(view: View, pageInViewPort: Float) {
            val pageMarginPx = view.resources.getDimensionPixelOffset(R.dimen.marketing_page_width)
            // Example on a phone: a view width of 1000 px and a marketing_page_width of 600 px
            // give offsetPx = 400 × 0.345 = 138 and threeOffsetPx = 414; tablets use 0.325.
            val offsetPx = ((view.width - pageMarginPx)
                    * (if (view.resources.getBoolean(R.bool.isTablet)) 0.325f else 0.345f)).toFloat()
            val threeOffsetPx = 3 * offsetPx
            // For position 0.5 this gives absOffSet = -207, shifting a right neighbour toward the
            // centre; left neighbours get a positive shift.
            val absOffSet = -threeOffsetPx * pageInViewPort

            when {
                pageInViewPort < -1 -> {
                    // Beyond -1 the sign is flipped: at -2 with threeOffsetPx 414, translationX is
                    // -828.
                    view.translationX = -absOffSet
                }
                pageInViewPort <= 1 -> { // [-1;1]
                    // Scale and alpha shrink linearly from 1 at the centre to a floor of 0.7:
                    // position 0.2 gives 0.8, and 0.5 or beyond gives 0.7.
                    val scaleFactor = 0.7f.coerceAtLeast(1 - abs(pageInViewPort))

                    view.translationX = absOffSet
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor
                    view.alpha = scaleFactor
                }
                else -> { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    view.alpha = 0f
                    view.translationX = absOffSet
                }
            }
        }
    }
}
