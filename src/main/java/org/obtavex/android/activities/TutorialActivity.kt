/*
 * Shows a swipeable tutorial. onCreate stores the page list on the presenter, attaches the inner
 * pager adapter and then starts the presenter. The adapter inflates an animated intro layout for
 * position 0 and a title, description and image layout for every later position, adjusting top
 * margins on tablets by orientation. Each page selection refreshes the pagination dots and
 * rebuilds the menu, so its one item reads Skip or Close, and choosing it finishes the activity.
 * Intro steps are posted on one Handler, and the looping animators are recorded so that stopIntro
 * can halt them.
 */
package org.obtavex.android.activities

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.facebook.drawee.view.SimpleDraweeView

import org.obtavex.android.R
import org.obtavex.android.app.prefs
import org.obtavex.android.common.util.Utils
import org.obtavex.android.contracts.TutorialContract
import org.obtavex.android.model.Tutorial
import org.obtavex.android.presenters.TutorialPresenter
import org.obtavex.android.view.PaginationScrollDots

/**
 * Covers deprecated calls used below, such as the no-argument Handler constructor and
 * Resources.getColor without a theme.
 */
@Suppress("DEPRECATION")
class TutorialActivity: MvpActivity(), TutorialContract.View, ViewPager.OnPageChangeListener {
    /**
     * Built with this activity as its view; the adapter, the dots and the menu all read its pages,
     * so pages must be set before initUi runs.
     */
    val presenter: TutorialPresenter = TutorialPresenter(this)
    /**
     * An inner adapter, so it can reach presenter, layoutInflater, resources and animateIntro of
     * this activity.
     */
    var tutorialAdapter: TutorialPagerAdapter = TutorialPagerAdapter()
    /**
     * Every delayed intro step goes through this one handler, so a single
     * removeCallbacksAndMessages(null) drops all steps not yet run.
     */
    private val introHandler = Handler()
    /**
     * Holds only the infinitely repeating cloud animators, added when their delayed steps fire,
     * since these would otherwise never end.
     */
    private val introAnimators = ArrayList<ObjectAnimator>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tutorial)
        initActionBarCenterTitle("")
        supportActionBar?.apply {
            setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.quaternaryBackground)))
            // Zero elevation removes the action bar shadow.
            elevation = 0F
        }

        // List order is pager order; the first entry has no image because position 0 uses the
        // intro layout, which never reads imageId.
        presenter.pages = arrayListOf(
                Tutorial(getString(R.string.tutorial_title_welcome), getString(R.string.tutorial_desc_welcome), null),
                Tutorial(getString(R.string.tutorial_title_menu), getString(R.string.tutorial_desc_menu), if (prefs.largeTabletDisplay) R.drawable.tablet_image_menu else R.drawable.image_menu),
                Tutorial(getString(R.string.tutorial_title_downloads), getString(R.string.tutorial_desc_downloads), if (prefs.largeTabletDisplay) R.drawable.tablet_image_downloads else R.drawable.image_downloads),
                Tutorial(getString(R.string.tutorial_title_favorites), getString(R.string.tutorial_desc_favorites), if (prefs.largeTabletDisplay) R.drawable.tablet_image_favorites else R.drawable.image_favorites),
                Tutorial(getString(R.string.tutorial_title_blog), getString(R.string.tutorial_desc_blog), if (prefs.largeTabletDisplay) R.drawable.tablet_image_blog else R.drawable.image_blog),
                Tutorial(getString(R.string.tutorial_title_customize), getString(R.string.tutorial_desc_customize), if (prefs.largeTabletDisplay) R.drawable.tablet_image_settings else R.drawable.image_settings)
        )

        // initUi calls onPageSelected(0), which reads presenter.pages, so pages must already be
        // assigned here.
        initUi()

        presenter.start()
    }

    override fun onDestroy() {
        // Cancels pending steps and looping clouds before the activity is torn down.
        stopIntro()
        super.onDestroy()
    }

    private fun stopIntro() {
        // A null token removes every pending callback and message on this handler.
        introHandler.removeCallbacksAndMessages(null)
        introAnimators.forEach { it.cancel() }
        introAnimators.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_tutorial, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val viewPager = findViewById<ViewPager>(R.id.view_pager)!!
        val position = viewPager.currentItem
        // With no pages the size falls back to 1, so position 0 counts as last; with six pages,
        // position 5 shows Close and positions 0 to 4 show Skip.
        val size = presenter.pages?.size ?: 1

        if (position == size - 1) {
            menu?.apply {
                findItem(R.id.menu_item_skip)?.setTitle(R.string.close)
            }
        } else {
            menu?.apply {
                findItem(R.id.menu_item_skip)?.setTitle(R.string.skip)
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The same item serves as Skip and Close, and both simply finish the activity.
        if (item.itemId ==  R.id.menu_item_skip) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initUi() {
        // The adapter asks for its count through getCount, so it sees the pages set in onCreate.
        findViewById<ViewPager>(R.id.view_pager)!!.adapter = tutorialAdapter

        findViewById<ViewPager>(R.id.view_pager)!!.addOnPageChangeListener(this)

        // Initialize the first page
        onPageSelected(0)
    }

    /**
     * Timeline on phones: the left cloud drifts for 13000 ms and a looping left cloud starts at
     * 13000 ms; the right cloud drifts for 2000 ms and a looping right cloud starts at 2000 ms;
     * the drink, popcorn and phone spring in at 500, 700 and 1300 ms.
     */
    private fun animateIntro(parent: View) {
        // Serves as both the first left cloud's travel time and the delay before the looping left
        // cloud, so the loop starts as the first pass ends.
        val cloudsDelay: Long = if (prefs.largeTabletDisplay) 15000 else 13000
        val leftHandler = introHandler
        // One target x shared by all four clouds.
        val xValue = if (prefs.largeTabletDisplay) 452 else 253
        leftHandler.postDelayed({
            ObjectAnimator.ofFloat(parent.findViewById<ImageView>(R.id.cloud_left_start), "x", Utils.convertDpToPixel(this, xValue).toFloat()).apply {
                duration = cloudsDelay
                interpolator = LinearInterpolator()
            }.start()
        }, 0)

        val cloudLeftDuration: Long = if (prefs.largeTabletDisplay) 16000 else 14000
        leftHandler.postDelayed({
            val animator = ObjectAnimator.ofFloat(parent.findViewById<ImageView>(R.id.cloud_left), "x", Utils.convertDpToPixel(this, xValue).toFloat())
            animator.duration = cloudLeftDuration
            animator.interpolator = LinearInterpolator()
            // RESTART jumps each pass back to the starting x rather than reversing.
            animator.repeatMode = ObjectAnimator.RESTART
            animator.repeatCount = ObjectAnimator.INFINITE
            introAnimators.add(animator)
            animator.start()
        }, cloudsDelay)

        val cloudRightStartDuration: Long = if (prefs.largeTabletDisplay) 4000 else 2000
        // The same handler object as leftHandler, so stopIntro clears both sets of steps together.
        val rightHandler = introHandler

        rightHandler.postDelayed({
            ObjectAnimator.ofFloat(parent.findViewById<ImageView>(R.id.cloud_right_start), "x", Utils.convertDpToPixel(this, xValue).toFloat()).apply {
                duration = cloudRightStartDuration
                interpolator = LinearInterpolator()
            }.start()
        }, 0)

        val cloudRightDuration: Long = if (prefs.largeTabletDisplay) 18000 else 16000
        // The loop begins at a fixed 2000 ms, the same as cloudRightStartDuration on phones.
        rightHandler.postDelayed({
            ObjectAnimator.ofFloat(parent.findViewById<ImageView>(R.id.cloud_right), "x", Utils.convertDpToPixel(this, xValue).toFloat()).apply {
                duration = cloudRightDuration
                interpolator = LinearInterpolator()
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
            }.also { introAnimators.add(it) }.start()
        }, 2000)

        rightHandler.postDelayed({
            val drinkX = if (prefs.largeTabletDisplay) 77 else 34
            val drinkY = if (prefs.largeTabletDisplay) -183 else -113
            // Springs animate translation, not absolute position, so the drink settles this far
            // from its laid-out spot; the default damping gives a medium bounce.
            SpringAnimation(parent.findViewById(R.id.drink), DynamicAnimation.TRANSLATION_X, Utils.convertDpToPixel(this, drinkX).toFloat()).apply {
                spring.stiffness = 500f
            }.start()
            SpringAnimation(parent.findViewById(R.id.drink), DynamicAnimation.TRANSLATION_Y, Utils.convertDpToPixel(this, drinkY).toFloat()).apply {
                spring.stiffness = 500f
            }.start()
        }, 500)

        rightHandler.postDelayed({
            val popcornY = if (prefs.largeTabletDisplay) -84 else -60
            SpringAnimation(parent.findViewById(R.id.popcorn), DynamicAnimation.TRANSLATION_Y, Utils.convertDpToPixel(this, popcornY).toFloat()).apply {
                spring.stiffness = 500f
            }.start()
        }, 700)

        rightHandler.postDelayed({
            val phoneY = if (prefs.largeTabletDisplay) -332 else -214
            SpringAnimation(parent.findViewById(R.id.phone), DynamicAnimation.TRANSLATION_Y, Utils.convertDpToPixel(this, phoneY).toFloat()).apply {
                spring.stiffness = 500f
                // Large tablets get a lower bounce than phones for the same stiffness.
                spring.dampingRatio = if (prefs.largeTabletDisplay) SpringForce.DAMPING_RATIO_LOW_BOUNCY else SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
            }.start()
        }, 1300)
    }

    /**
     * Jumps without scrolling, then calls onPageSelected directly so the dots and menu update even
     * when the index equals the current page.
     */
    override fun viewPageAtIndex(index: Int) {
        findViewById<ViewPager>(R.id.view_pager)!!.setCurrentItem(index, false)
        onPageSelected(index)
        invalidateOptionsMenu()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Falls back to zero dots when pages is null.
        findViewById<PaginationScrollDots>(R.id.pagination)!!.updatePagination(presenter.pages?.size ?: 0, position)
        invalidateOptionsMenu()
    }

    inner class TutorialPagerAdapter: PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val introLayout = if (prefs.largeTabletDisplay) R.layout.view_pager_item_tutorial_page_intro_tablet else R.layout.view_pager_item_tutorial_page_intro
            val tutorialLayout = if (prefs.largeTabletDisplay) R.layout.view_pager_item_tutorial_page_tablet else R.layout.view_pager_item_tutorial_page
            // Not reached when pages is null, because getCount then returns 0.
            val model = presenter?.pages!![position]
            val layout = if (position == 0) introLayout else tutorialLayout
            val parent = layoutInflater.inflate(layout, container, false)
            if (position == 0) {
                // Only tablets adjust margins: landscape on any tablet uses 20 and 13, portrait
                // only on large tablets uses 70 and 53, and portrait on other tablets keeps the
                // layout values.
                if (prefs.tabletDisplay) {
                    val circleLayout = parent.findViewById<FrameLayout>(R.id.circle)!!.layoutParams as RelativeLayout.LayoutParams
                    val titleView = parent.findViewById<TextView>(R.id.title)!!
                    val titleLayout = titleView.layoutParams as RelativeLayout.LayoutParams
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (prefs.largeTabletDisplay) {
                            circleLayout.topMargin = Utils.convertDpToPixel(parent.context, 70)
                            titleLayout.topMargin = Utils.convertDpToPixel(parent.context, 53)
                        }
                    } else {
                        circleLayout.topMargin = Utils.convertDpToPixel(parent.context, 20)
                        titleLayout.topMargin = Utils.convertDpToPixel(parent.context, 13)
                    }
                }
                // Runs each time page 0 is created, so a page 0 rebuilt after destroyItem replays
                // the intro from the start.
                animateIntro(parent)
            } else {
                if (prefs.tabletDisplay) {
                    val imageLayout = parent.findViewById<SimpleDraweeView>(R.id.image)!!.layoutParams as RelativeLayout.LayoutParams
                    val titleView = parent.findViewById<TextView>(R.id.title)!!
                    val titleLayout = titleView.layoutParams as RelativeLayout.LayoutParams
                    // Same pattern as the intro page, with the image margin set to 0 in landscape.
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (prefs.largeTabletDisplay) {
                            imageLayout.topMargin = Utils.convertDpToPixel(parent.context, 50)
                            titleLayout.topMargin = Utils.convertDpToPixel(parent.context, 53)
                        }

                    } else {
                        imageLayout.topMargin = 0
                        titleLayout.topMargin = Utils.convertDpToPixel(parent.context, 13)
                    }
                }
                // A null imageId leaves the image view unset.
                model.imageId?.let { imageId ->
                    parent.findViewById<SimpleDraweeView>(R.id.image)!!.setActualImageResource(imageId)
                }
            }
            parent.findViewById<TextView>(R.id.title)!!.text = model.title
            parent.findViewById<TextView>(R.id.desc)!!.text = model.desc
            // Per the PagerAdapter contract, the view must be added to the container and returned
            // as the page key, which isViewFromObject matches by identity.
            container.addView(parent)

            return parent
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Leaving page 0 stops its pending steps and looping clouds.
            if (position == 0) stopIntro()
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * Reads pages on each call, with zero pages when the list is null.
         */
        override fun getCount(): Int {
            return presenter?.pages?.size ?: 0
        }
    }
}
