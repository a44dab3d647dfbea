/*
 * Shows a list's schedule entries in a vertical RecyclerView, with a date header row before each
 * entry. initUi reads the serialized List from the fragment arguments, which createInstance
 * stores, and starts the presenter with its id. The presenter holds listItems, and the adapter
 * reads them directly. showLoading and updateListItems are the contract callbacks that toggle the
 * spinner and refresh the rows. Row taps look up the entry by the index kept in the row tag and
 * push a page for it. Scrolling is forwarded to MainScrollHelper only while the host is a
 * PageContainerActivity.
 */
package org.obtavex.android.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

import org.obtavex.android.R
import org.obtavex.android.activities.PageContainerActivity
import org.obtavex.android.common.model.List
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.common.util.DateHelper
import org.obtavex.android.contracts.CurrentEventsContract
import org.obtavex.android.extensions.getAmPmText
import org.obtavex.android.extensions.getTimeComponentText
import org.obtavex.android.helpers.DeviceHelper
import org.obtavex.android.helpers.MainScrollHelper
import org.obtavex.android.helpers.PageHelper
import org.obtavex.android.presenters.CurrentEventsPresenter

class CurrentEventsFragment : BaseFragment(), CurrentEventsContract.View {
    var list: List? = null
    /**
     * Built with this fragment as its view; the adapter reads presenter.listItems on every count,
     * bind and click.
     */
    val presenter = CurrentEventsPresenter(this)

    var itemsAdapter = ListAdapter()

    private var mainScrollHelper = MainScrollHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_current_events, container, false)
        // initUi also starts the presenter, so data is requested as soon as the view is created.
        initUi(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val ctx = context
        if (ctx is PageContainerActivity) {
            // The scroll helper is initialised only for this host type, the same check the scroll
            // listener makes before using it.
            ctx.showLoading(false)

            activity?.let { mainScrollHelper.init(it) }
        }
    }

    private fun initUi(view: View) {
        //init list
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = itemsAdapter
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(ListOnScrollListener())

        //request data
        list = arguments?.getSerializable("list") as List
        // The presenter starts only when a list was found, and it receives just the list's id.
        list?.let { presenter.start(it.id) }
    }

    override fun showLoading(show: Boolean) {
        // The safe call on view makes this a no-op when the fragment has no view yet or its view
        // is gone.
        view?.findViewById<ProgressBar?>(R.id.loading_progress)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun updateListItems() {
        // The whole data set is refreshed because each source entry backs two adapter rows.
        itemsAdapter.notifyDataSetChanged()
    }

    inner class ListOnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (activity is PageContainerActivity) {
                // The absolute vertical offset is passed, not the per-event delta dy, so the
                // helper sees the total scroll position.
                mainScrollHelper.handleScroll(recyclerView.computeVerticalScrollOffset(), activity as PageContainerActivity)
            }
        }
    }

    inner class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = layoutInflater
            // View type 0 builds a date header. Header rows get no click listener, so only
            // schedule rows respond to taps.
            if (viewType == 0) {
                val view = layoutInflater.inflate(R.layout.list_item_date, parent, false)
                val vh = DateViewHolder(view)
                vh.title = view.findViewById<TextView>(androidx.media.R.id.title)
                return vh
            }
            val view = layoutInflater.inflate(R.layout.schedule_list_item_schedule, parent, false)
            val vh = ScheduleListItemViewHolder(view)
            vh.time = view.findViewById<TextView>(R.id.time)
            vh.amPm = view.findViewById<TextView>(R.id.am_pm)
            vh.title = view.findViewById<TextView>(androidx.media.R.id.title)
            vh.subtitle = view.findViewById<TextView>(R.id.subtitle)
            vh.desc = view.findViewById<TextView>(R.id.description)
            vh.playIcon = view.findViewById(R.id.play_icon)
            vh.airing = view.findViewById<TextView>(R.id.airing)
            vh.image = view.findViewById<SimpleDraweeView>(androidx.mediarouter.R.id.image)
            vh.playableImage = view.findViewById(R.id.playable_image)
            view.setOnClickListener(this)
            return vh
        }

        override fun getItemCount(): Int {
            val size = presenter.listItems?.size ?: 0
            // Each entry yields one header and one schedule row; for example, 3 entries give 6
            // rows, and null listItems give 0.
            return size * 2
        }

        // Even positions are date headers, odd positions are schedule items
        override fun getItemViewType(position: Int): Int {
            if (position == 0 || position % 2 == 0) {
                return 0
            }
            return 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (activity == null) {
                return
            }

            val viewType = getItemViewType(position)
            // Rows 4 and 5 both map to index 2, so a header shows the start date of the entry
            // listed right after it.
            val index = position / 2
            val item = presenter.listItems!![index]

            if (viewType == 0) {
                (holder as DateViewHolder).title?.text = DateHelper.getFormattedStringFromDate(item.startDate,
                        "EEEE MMMM d")
            } else {
                val scheduleVh = holder as ScheduleListItemViewHolder
                // The source index is kept on the row so onClick can find the entry without asking
                // for an adapter position.
                scheduleVh.itemView.tag = index
                activity?.let {
                    scheduleVh.itemView.setBackgroundColor(ContextCompat.getColor(it, R.color.primaryBackground))
                }
                // startDate is asserted non-null here, so an entry without one throws while
                // binding.
                scheduleVh.time?.text = item.startDate!!.getTimeComponentText()
                scheduleVh.amPm?.text = item.startDate!!.getAmPmText()
                scheduleVh.title?.text = item.title
                scheduleVh.subtitle?.text = item.subtitle
                scheduleVh.desc?.text = item.description
                scheduleVh.playIcon?.visibility = View.VISIBLE
                scheduleVh.airing?.visibility = View.GONE
                // The previous image is cleared first, so a recycled row does not keep an old
                // thumbnail when this entry has no URL.
                scheduleVh.image?.setImageURI(null as String?)
                val thumbUrl = item.getDefaultThumbImageUrl(true)
                if (thumbUrl != null) {
                    val width = DeviceHelper.getDimen(activity, R.dimen.list_item_width).toInt()
                    // Height is 9/16 of width; for example, a width of 320 gives a height of 180.
                    // The image is decoded at that size rather than full resolution.
                    val height = (width * .5625f).toInt()
                    val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(thumbUrl))
                            .setResizeOptions(ResizeOptions(
                                    width,
                                    height
                            ))
                            .build()
                    scheduleVh.image?.setImageRequest(imageRequest)
                }
                scheduleVh.playableImage?.visibility = View.VISIBLE
            }
        }

        override fun onClick(view: View?) {
            if (activity == null) {
                return
            }

            // The index comes from the tag set when the row was bound. The bounds check covers a
            // list that changed size since then.
            val index = view?.tag as Int
            if (index >= 0 && index < (presenter.listItems?.size ?: 0)) {
                val item = presenter.listItems!![index]
                activity?.let {
                    // The parent list is passed along with the tapped entry and its target id and
                    // type.
                    PageHelper.pushPageWithListItem(it, item.targetId, item.targetType, list, item)
                }
            }
        }
    }

    /**
     * The title view is looked up once in onCreateViewHolder and reused on every bind.
     */
    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView? = null
    }

    /**
     * The views are cached when the holder is created; each is nullable because the lookups are
     * not checked.
     */
    class ScheduleListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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

    companion object {

        /**
         * Stores the list in the arguments under "list", the key initUi reads back, and sets the
         * action bar title from the list's name.
         */
        fun createInstance(list: List): CurrentEventsFragment {
            val bundle = Bundle()
            bundle.putSerializable("list", list)
            val fragment = CurrentEventsFragment()
            fragment.arguments = bundle
            fragment.setActionBarTitle(list.name)
            return fragment
        }
    }
}
