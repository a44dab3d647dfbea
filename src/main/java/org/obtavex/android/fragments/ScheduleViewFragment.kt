/*
 * Shows a broadcast schedule as a swipeable header of date buttons, three dates per page, above a
 * vertical list of schedule entries, with all data and selection state held by
 * ScheduleViewPresenter. The fragment creates the presenter with itself as the view, attaches both
 * adapters in initUi and then starts the presenter. The overridden contract methods refresh,
 * scroll or show progress on the existing views. Both adapters read presenter state when they
 * build or bind a view, so notifying them is what redraws the screen. Date taps send a slot index
 * 0–2 to the presenter, page swipes store the page index there, and list scrolling feeds the
 * vertical offset to MainScrollHelper when the host is a PageContainerActivity.
 */
package org.obtavex.android.fragments

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

import java.text.SimpleDateFormat
import java.util.Date

import org.obtavex.android.R
import org.obtavex.android.activities.PageContainerActivity
import org.obtavex.android.contracts.ScheduleViewContract
import org.obtavex.android.extensions.getAmPmText
import org.obtavex.android.extensions.getTimeComponentText
import org.obtavex.android.helpers.DeviceHelper
import org.obtavex.android.helpers.MainScrollHelper
import org.obtavex.android.helpers.PageHelper
import org.obtavex.android.presenters.ScheduleViewPresenter

/**
 * Implements the schedule contract's view side and also listens for header page changes, so a
 * single instance is wired as listener in initUi.
 */
class ScheduleViewFragment : BaseFragment(), ScheduleViewContract.View, View.OnClickListener,
        ViewPager.OnPageChangeListener {
    companion object {

        /**
         * Takes no arguments and puts nothing in a Bundle; all schedule data comes from the
         * presenter once it starts.
         */
        fun createInstance(): ScheduleViewFragment {
            return ScheduleViewFragment()
        }
    }

    // MARK: - Properties
    override var actionBarTitleStringRes: Int = R.string.schedule
    /**
     * Built when the fragment object is constructed, before any view exists, holding this fragment
     * as its view; both adapters below read every count, date, index and item from it.
     */
    val presenter = ScheduleViewPresenter(this)
    /**
     * Inner classes, so both adapters reach the presenter, the layout inflater and the host
     * activity directly.
     */
    var scheduleHeaderAdapter = ScheduleHeaderPagerAdapter()
    var scheduleAdapter = ListAdapter()
    /**
     * Initialised in onActivityCreated and used in ListOnScrollListener, in both places only when
     * the host is a PageContainerActivity.
     */
    private var mainScrollHelper = MainScrollHelper()

    // MARK: - Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_schedule_view, container, false)
        // initUi, and with it presenter.start, runs before this view is returned, so the
        // fragment's view property is still null at that point and any showLoadingProgress or
        // scrollToPosition call made then finds no view and does nothing.
        this.initUi(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only a PageContainerActivity host gets its own loading indicator hidden and the scroll
        // helper bound to it; other hosts skip both.
        if (this.context is PageContainerActivity) {
            (this.context as PageContainerActivity).showLoading(false)

            this.activity?.let { this.mainScrollHelper.init(it) }
        }
    }

    // MARK: - Helper Functions
    private fun initUi(view: View) {
        view.findViewById<ViewPager>(R.id.view_pager_schedule_header).adapter = this.scheduleHeaderAdapter
        // This fragment is registered as page listener so onPageSelected can report the visible
        // header page to the presenter.
        view.findViewById<ViewPager>(R.id.view_pager_schedule_header).addOnPageChangeListener(this)

        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = this.scheduleAdapter
        val layoutManager = LinearLayoutManager(this.activity)
        // The scroll listener added below reads computeVerticalScrollOffset, which this vertical
        // layout manager supplies.
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(ListOnScrollListener())

        // Started only after both adapters are attached, so the first updateScheduleItems reaches
        // adapters that are already on screen.
        this.presenter.start()
    }

    override fun showLoadingProgress(show: Boolean) {
        // Does nothing when the fragment has no view, such as before onCreateView returns or after
        // its view is destroyed.
        this.view?.findViewById<ProgressBar>(R.id.loading_progress)?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun updateScheduleItems() {
        // The header adapter answers POSITION_NONE from getItemPosition, so this rebuilds every
        // live header page, re-reading dates and the highlight; the list adapter rebinds all rows
        // from presenter.scheduleItems.
        this.scheduleHeaderAdapter.notifyDataSetChanged()
        this.scheduleAdapter.notifyDataSetChanged()
    }

    override fun scrollToPosition(position: Int) {
        this.view?.findViewById<RecyclerView>(R.id.recycler_view)?.scrollToPosition(position)
    }

    // MARK: - <View.OnClickListener> Implementation
    override fun onClick(view: View?) {
        view?.id
    }

    // MARK: - <ViewPager.OnPageChangeListener> Implementation
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Records which header page is showing; a date tap later sends only its slot 0–2, and this
        // index is the fragment's only report of which page that slot was on.
        this.presenter.scheduleShowingPageIndex = position
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    // MARK: - ScheduleHeaderPagerAdapter Instantiation
    inner class ScheduleHeaderPagerAdapter : PagerAdapter(), View.OnClickListener {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the inflated page view itself as its key, so a page matches
            // its key by equality.
            return view == `object`
        }

        override fun getCount(): Int {
            // The page count comes straight from the presenter; each page shows three consecutive
            // dates.
            return presenter.numSchedulePages
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A new page view is inflated every time, since POSITION_NONE makes the pager throw
            // pages away on each data change.
            val view = layoutInflater.inflate(R.layout.view_pager_item_schedule_header, container, false)

            view.findViewById<LinearLayout>(R.id.button_date_first).setOnClickListener(this)
            view.findViewById<LinearLayout>(R.id.button_date_second).setOnClickListener(this)
            view.findViewById<LinearLayout>(R.id.button_date_third).setOnClickListener(this)

            // Missing dates or a list that is not exactly three long leaves the labels as the
            // layout defines them.
            setDateButtons(view, presenter.datesForPage(position))

            // Highlight the selected date only if it falls on this page
            val pageIndex = presenter.scheduleSelectedGlobalIndex - (3 * position)
            // The selected date's global index is turned into an offset within this page: with
            // global index 7, page 2 gives 7 - 6 = 1 and is highlighted, while page 1 gives 4 and
            // is cleared with -1. The slot colored is the presenter's schedulePageItemIndex;
            // pageIndex only decides whether to highlight.
            if (pageIndex >= 0 && pageIndex < 3) {
                highlightDateButton(view, presenter.schedulePageItemIndex, presenter.selectedPageOnAir)
            } else {
                highlightDateButton(view, -1, presenter.selectedPageOnAir)
            }

            container.addView(view)

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the same view instantiateItem added, since the key object is that view.
            container.removeView(`object` as View)
        }

        private fun setDateButtons(item: View, dates: java.util.ArrayList<Date>?) {
            dates?.let {
                if (it.size == 3) {
                    // New formatters on each call, using the device's default locale; "EEE" gives
                    // a short day name and "MMM dd" a short month with a two-digit day, such as
                    // "Mar 05".
                    val dowFormater = SimpleDateFormat("EEE")
                    val dateFormater = SimpleDateFormat("MMM dd")

                    item.findViewById<TextView>(R.id.date_first_day).text =
                        dowFormater.format(it[0])
                    item.findViewById<TextView>(R.id.date_first_date).text =
                        dateFormater.format(it[0])
                    item.findViewById<TextView>(R.id.date_second_day).text =
                        dowFormater.format(it[1])
                    item.findViewById<TextView>(R.id.date_second_date).text =
                        dateFormater.format(it[1])
                    item.findViewById<TextView>(R.id.date_third_day).text =
                        dowFormater.format(it[2])
                    item.findViewById<TextView>(R.id.date_third_date).text =
                        dateFormater.format(it[2])
                }
            }
        }

        // MARK: - <View.OnClickListener> Implementation
        override fun onClick(view: View?) {
            // Maps each button to its slot on the page, 0 to 2; taps on any other view id are
            // ignored.
            when (view?.id) {
                R.id.button_date_first -> {
                    presenter.dateIndexPressed(0)
                }

                R.id.button_date_second -> {
                    presenter.dateIndexPressed(1)
                }

                R.id.button_date_third -> {
                    presenter.dateIndexPressed(2)
                }
            }
        }

        /**
         * Resets all three buttons to the plain background with white text, then colors only the
         * button at index; any index outside 0–2, such as -1, leaves all three plain.
         * styleAsNowPlaying picks the airing background with white text instead of a white
         * background with secondary text. Nothing happens while the fragment has no activity.
         */
        fun highlightDateButton(view: View, index: Int, styleAsNowPlaying: Boolean) {

            activity?.let { activity: FragmentActivity ->
                val colorPrimaryBackground =
                    ContextCompat.getColor(activity, R.color.primaryBackground)

                val colorWhite = ContextCompat.getColor(activity, android.R.color.white)
                val colorAccentOrWhite = ContextCompat.getColor(
                    activity,
                    if (styleAsNowPlaying) R.color.airing else android.R.color.white
                )
                val colorSecondaryTextOrWhite =
                    ContextCompat.getColor(
                        activity,
                        if (styleAsNowPlaying) android.R.color.white else R.color.secondaryTextColor
                    )

                // The reset runs first so the default look never depends on the layout file or on
                // a previous highlight.
                view.findViewById<LinearLayout>(R.id.button_date_first)
                    .setBackgroundColor(colorPrimaryBackground)
                view.findViewById<LinearLayout>(R.id.button_date_second)
                    .setBackgroundColor(colorPrimaryBackground)
                view.findViewById<LinearLayout>(R.id.button_date_third)
                    .setBackgroundColor(colorPrimaryBackground)

                view.findViewById<TextView>(R.id.date_first_day).setTextColor(colorWhite)
                view.findViewById<TextView>(R.id.date_first_date).setTextColor(colorWhite)
                view.findViewById<TextView>(R.id.date_second_day).setTextColor(colorWhite)
                view.findViewById<TextView>(R.id.date_second_date).setTextColor(colorWhite)
                view.findViewById<TextView>(R.id.date_third_day).setTextColor(colorWhite)
                view.findViewById<TextView>(R.id.date_third_date).setTextColor(colorWhite)

                if (index >= 0) {
                    when (index) {
                        0 -> {
                            view.findViewById<LinearLayout>(R.id.button_date_first)
                                .setBackgroundColor(colorAccentOrWhite)

                            view.findViewById<TextView>(R.id.date_first_day)
                                .setTextColor(colorSecondaryTextOrWhite)
                            view.findViewById<TextView>(R.id.date_first_date)
                                .setTextColor(colorSecondaryTextOrWhite)
                        }

                        1 -> {
                            view.findViewById<LinearLayout>(R.id.button_date_second)
                                .setBackgroundColor(colorAccentOrWhite)

                            view.findViewById<TextView>(R.id.date_second_day)
                                .setTextColor(colorSecondaryTextOrWhite)
                            view.findViewById<TextView>(R.id.date_second_date)
                                .setTextColor(colorSecondaryTextOrWhite)
                        }

                        2 -> {
                            view.findViewById<LinearLayout>(R.id.button_date_third)
                                .setBackgroundColor(colorAccentOrWhite)

                            view.findViewById<TextView>(R.id.date_third_day)
                                .setTextColor(colorSecondaryTextOrWhite)
                            view.findViewById<TextView>(R.id.date_third_date)
                                .setTextColor(colorSecondaryTextOrWhite)
                        }
                    }
                }
            }
        }

        override fun getItemPosition(`object`: Any): Int {
            // This forces the view pager adapter to rebuild the views every time notifyDataSetChanged() is called
            return PagerAdapter.POSITION_NONE
        }
    }

    // MARK: - ListAdapter Instantiation
    inner class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // A detached fragment leaves the holder unbound; this also keeps the activity!! calls
            // below from throwing.
            activity ?: return

            // getItemCount returns 0 while scheduleItems is null, so rows are bound only when the
            // list existed at the last count; position must stay within that list.
            val scheduleItem = this@ScheduleViewFragment.presenter.scheduleItems!![position]

            val viewHolder = holder as ScheduleListItemViewHolder

            // Rows alternate colors by position: 0, 2, 4 use primaryBackground and 1, 3, 5 the
            // alternate schedule background.
            val colorBackground = if (position % 2 == 0) {
                ContextCompat.getColor(this@ScheduleViewFragment.activity!!, R.color.primaryBackground)
            } else {
                ContextCompat.getColor(this@ScheduleViewFragment.activity!!, R.color.scheduleViewAlternateBackground)
            }

            // The position is stored on the row so the shared click listener can find the item; it
            // is rewritten on every bind because holders are recycled.
            holder.itemView.tag = position
            holder.itemView.setBackgroundColor(colorBackground)

            // Each indicator is shown only on the row whose position equals the presenter's on-air
            // or up-next index; if both indices match one row, both show.
            viewHolder.onAir?.visibility = if (this@ScheduleViewFragment.presenter.onAirIndex == position) {
                View.VISIBLE
            } else {
                View.GONE
            }
            viewHolder.upNext?.visibility = if (this@ScheduleViewFragment.presenter.upNextIndex == position) {
                View.VISIBLE
            } else {
                View.GONE
            }
            viewHolder.time?.text = scheduleItem.beginDate.getTimeComponentText()
            viewHolder.amPm?.text = scheduleItem.beginDate.getAmPmText()
            viewHolder.title?.text = scheduleItem.showTitle
            viewHolder.subtitle?.text = scheduleItem.episodeTitle
            viewHolder.desc?.text = scheduleItem.episodeDescription
            // The play icon needs an episode target and is hidden for broadcast-only episodes.
            viewHolder.playIcon?.visibility = if (scheduleItem.episodeTarget == null || scheduleItem.isEpisodeBroadcastOnly) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // Reset before the branch because a recycled holder may still carry a label from
            // another row; on-air wins over up-next when one row matches both.
            viewHolder.airing?.visibility = View.GONE

            this@ScheduleViewFragment.activity?.let { activity: FragmentActivity ->

                if (this@ScheduleViewFragment.presenter.onAirIndex == position) {
                    viewHolder.airing?.visibility = View.VISIBLE
                    viewHolder.airing?.text = getString(R.string.now_playing)
                    viewHolder.airing?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.airing))
                } else if (this@ScheduleViewFragment.presenter.upNextIndex == position) {
                    viewHolder.airing?.visibility = View.VISIBLE
                    viewHolder.airing?.text = getString(R.string.up_next)
                    viewHolder.airing?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorAccent))
                }
            }

            // Cleared first so a recycled row never shows the previous item's thumbnail while
            // loading or when this item has no thumbnail URL.
            viewHolder.image?.setImageURI(null as String?)
            scheduleItem.getDefaultThumbImageUrl(true)?.let {
                // The request is resized to the list_item_width dimension as width, with height
                // 0.5625 of it, a 16:9 ratio: a width of 320 gives 320 x 180.
                val density = DeviceHelper.getDimen(this@ScheduleViewFragment.activity, R.dimen.list_item_width).toInt()
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(it))
                        .setResizeOptions(
                                ResizeOptions(
                                        density,
                                        (density.toFloat() * 0.5625f).toInt()
                                )
                        )
                        .build()
                viewHolder.image?.setImageRequest(request)
            }

            viewHolder.playableImage?.visibility = if (scheduleItem.isPlayable) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        override fun getItemCount(): Int {
            // A null item list counts as empty rather than failing.
            return this@ScheduleViewFragment.presenter.scheduleItems?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each subview is looked up once here and kept on the holder, so binding needs no
            // searches.
            val view = layoutInflater.inflate(R.layout.schedule_list_item_schedule, parent, false)

            val viewHolder = ScheduleListItemViewHolder(view)
            viewHolder.onAir = view.findViewById(R.id.on_air)
            viewHolder.upNext = view.findViewById(R.id.up_next)
            viewHolder.time = view.findViewById(R.id.time)
            viewHolder.amPm = view.findViewById(R.id.am_pm)
            viewHolder.title = view.findViewById(R.id.title)
            viewHolder.subtitle = view.findViewById(R.id.subtitle)
            viewHolder.desc = view.findViewById(R.id.desc)
            viewHolder.playIcon = view.findViewById(R.id.play_icon)
            viewHolder.airing = view.findViewById(R.id.airing)
            viewHolder.image = view.findViewById(R.id.image)
            viewHolder.playableImage = view.findViewById(R.id.playable_image)

            // One listener, the adapter itself, serves every row; it tells rows apart by the
            // position tag set while binding.
            view.setOnClickListener(this)

            return viewHolder
        }

        // MARK: - <View.OnClickListener> Implementation
        override fun onClick(view: View?) {

            // A detached fragment ignores taps.
            activity?: return

            val index = view?.tag as Int

            // The tag is the position at the last bind, used as an index into the presenter's
            // current item list.
            val scheduleItem = this@ScheduleViewFragment.presenter.scheduleItems!![index]
            val listItem = scheduleItem.toListItem()
            // Only items whose converted list item has a target open a page, pushed with the
            // item's pageId; other taps do nothing.
            listItem.target?.let {
                activity?.let { activity: FragmentActivity ->
                    PageHelper.pushPageWithListItem(activity, scheduleItem.pageId, null, null, listItem)
                }
            }
        }
    }

    /**
     * The fields start as null and are filled in onCreateViewHolder; binding uses safe calls, so a
     * view missing from the layout is skipped.
     */
    class ScheduleListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // MARK: - Variables
        var onAir: View? = null
        var upNext: View? = null
        var time: TextView? = null
        var amPm: TextView? = null
        var title: TextView? = null
        var subtitle: TextView? = null
        var desc: TextView? = null
        var playIcon: View? = null
        var airing: TextView? = null
        var image: SimpleDraweeView? = null
        var playableImage: View? = null
    }

    /**
     * Passes the list's total vertical scroll offset, not the per-event dy, to the scroll helper.
     */
    inner class ListOnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Matches the condition under which onActivityCreated initialised the helper, so
            // handleScroll is never reached on another host.
            if (activity !is PageContainerActivity) {
                return
            }

            mainScrollHelper.handleScroll(
                    recyclerView.computeVerticalScrollOffset(),
                    activity as PageContainerActivity
            )
        }
    }
}
