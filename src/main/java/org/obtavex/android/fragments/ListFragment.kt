/*
 * Shows one content list in a RecyclerView, either as a horizontal row inside a page or as a full
 * vertical screen, in standard, edit or player mode as read from the fragment arguments. The
 * fragment is the view half of a ListContract pair. initUi builds a ListPresenter, hands it the
 * list, page and search text, and starts it. The presenter then calls back setDisplayType,
 * setActionType, updateListItems and the other view methods, while the inner adapter reads
 * presenter.listItems directly for every count, type and bind. Taps on the title, the action
 * button and the items either launch other activities, with results returning through
 * onActivityResult, or are forwarded to the hosting PageContainerActivity or VideoActivity; edit
 * mode adds an ActionMode that deletes the selected items through the presenter.
 */
package org.obtavex.android.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

import java.io.File
import java.util.Date

import org.obtavex.android.R
import org.obtavex.android.activities.EditListActivity
import org.obtavex.android.activities.ImageGalleryActivity
import org.obtavex.android.activities.PageContainerActivity
import org.obtavex.android.activities.SelectListActivity
import org.obtavex.android.activities.VideoActivity
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.common.model.List
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.common.model.Page
import org.obtavex.android.common.util.Utils
import org.obtavex.android.contracts.ListContract
import org.obtavex.android.helpers.DeviceHelper
import org.obtavex.android.helpers.Format
import org.obtavex.android.helpers.MainScrollHelper
import org.obtavex.android.helpers.PageHelper
import org.obtavex.android.listeners.SearchListener
import org.obtavex.android.presenters.ListPresenter

/**
 * Keeps only view state; item data and selection live in the presenter, so members that touch
 * items go through presenter and return defaults while it is still null before initUi.
 */
class ListFragment : BaseFragment(), ListContract.View, View.OnClickListener, SearchListener {

    /**
     * Created in initUi and cleared in onDestroyView, so updateListItems does nothing while no
     * view exists.
     */
    private var adapter: ListAdapter? = null
    /**
     * Null until initUi runs; the lifecycle callbacks and the SearchListener methods forward to it
     * only once it is set.
     */
    private var presenter: ListContract.Presenter? = null
    /**
     * Target id of the item playing now; currentItemIndex matches it against the presenter's items
     * to place the player-mode badges.
     */
    private var currentItemTargetId: String? = null
    /**
     * 0 for horizontal and 1 for vertical; it chooses layout managers, item sizes, padding and
     * which header controls are hidden.
     */
    private var displayDirection: Int = 0
    /**
     * Standard, edit or player mode; it selects the options menu, what an item tap does and
     * whether player badges are shown.
     */
    private var displayMode: Int = 0

    /**
     * Read from the "list" argument in onActivityCreated; getItemViewType branches on its type and
     * contentType, and the title tap checks its relatedLists.
     */
    var list: List? = null
    /**
     * Stays 0 (DISPLAY_TYPE_STANDARD) until the presenter calls setDisplayType; view types, sizing
     * and rotation handling all read it.
     */
    private var displayType: Int = 0

    /**
     * Passed to the item's thumbnail URL and aspect-ratio getters; it is true only for vertical
     * lists.
     */
    private val displayHighQuality: Boolean
        get() = displayDirection == ListFragment.DISPLAY_DIRECTION_VERTICAL

    /**
     * Kept from onAttach so later callbacks can test whether the host is a PageContainerActivity
     * or a VideoActivity.
     */
    private var attachedContext: Context? = null
    /**
     * Set for any PageContainerActivity host in onAttach and passed to
     * presenter.setDisplayForSearch in initUi.
     */
    private var presentedFromSearch: Boolean = false
    /**
     * Set and cleared by actionModeCallbacks so that edit-mode taps start only one action mode at
     * a time.
     */
    private var inActionMode: Boolean = false

    /**
     * Initialized with the activity in onCreate and fed vertical scroll offsets by
     * ListOnScrollListener.
     */
    private var mainScrollHelper = MainScrollHelper()

    /**
     * Menu participation is switched on here so onCreateOptionsMenu runs; that method adds items
     * only in edit mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper is initialized only when the fragment already has an activity at this point.
        activity?.let {
            mainScrollHelper.init(it)
        }
        setHasOptionsMenu(true)
    }

    /**
     * Only inflates; wiring waits for onActivityCreated because initUi needs both the arguments
     * and a non-null view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    /**
     * Registers for search updates with a PageContainerActivity host; onDetach removes the same
     * registration from attachedContext.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PageContainerActivity) {
            context.addSearchListener(this)
            presentedFromSearch = true
        }
        attachedContext = context
    }

    /**
     * Arguments are read before initUi because initUi branches on displayDirection and
     * displayMode.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The non-null cast throws when the "list" argument is absent, so the fragment depends on
        // the arguments that createInstance builds.
        list = arguments?.getSerializable("list") as List
        // A missing key falls back to horizontal; missing arguments also give 0, which is the same
        // horizontal value.
        displayDirection = arguments?.getInt(
            "displayDirection",
            ListFragment.DISPLAY_DIRECTION_HORIZONTAL
        ) ?: 0
        // A missing key falls back to standard mode; missing arguments give 0, which is also
        // standard.
        displayMode = arguments?.getInt(
            "displayMode",
            ListFragment.DISPLAY_MODE_STANDARD
        ) ?: 0
        // Optional; when it stays null currentItemIndex returns -1.
        currentItemTargetId = arguments?.getString("currentItemTargetId", null)

        initUi()
    }

    /**
     * Receives the results of the two startActivityForResult calls in onClick; anything other than
     * RESULT_OK is passed straight to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // The selected id comes back under "EXTRA_SELECTED_ID"; the presenter resolves it to a
            // list, which is handed to a PageContainerActivity host.
            if (requestCode == ListFragment.REQUEST_CODE_SELECT_LIST) {
                val selectedList = presenter?.selectedListWithId(data?.getStringExtra("EXTRA_SELECTED_ID"))

                val parentContext = attachedContext
                if (parentContext is PageContainerActivity) {
                    parentContext.selectedList(selectedList)
                }
            } else if (requestCode == ListFragment.REQUEST_CODE_EDIT_LIST) {
                // A result with no id list, as handleClearAll produces by setting RESULT_OK
                // without data, removes every item; otherwise only the ids that removedListItems
                // packed are dropped locally.
                val itemIdsRemoved = data?.getStringArrayListExtra(ListFragment.EXTRA_REMOVED_ITEM_IDS)
                if (itemIdsRemoved == null) {
                    presenter?.removeAllListItems(true)
                } else {
                    presenter?.removeListItemIdsLocally(itemIdsRemoved)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Forwards resume to the presenter so it can resume its own work tied to visibility.
     */
    override fun onResume() {
        super.onResume()

        presenter?.onViewResumed()
    }

    /**
     * Forwards pause to the presenter, mirroring onResume.
     */
    override fun onPause() {
        super.onPause()

        presenter?.onViewPaused()
    }

    /**
     * Undoes the search listener registration made in onAttach, using the same stored context.
     */
    override fun onDetach() {
        super.onDetach()

        val parentContext = attachedContext
        if (parentContext is PageContainerActivity) {
            parentContext.removeSearchListener(this)
        }
    }

    /**
     * Tells the presenter to tear down; the presenter field itself stays set after this.
     */
    override fun onDestroy() {
        super.onDestroy()

        presenter?.destroy()
    }

    /**
     * Dropping the adapter stops later presenter callbacks from notifying an adapter whose
     * RecyclerView is gone; initUi builds a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    /**
     * Only vertical lists are rebuilt on rotation, because their item sizes are derived from the
     * screen width at creation and bind time.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (displayDirection == DISPLAY_DIRECTION_VERTICAL) {
            // The first visible position is captured before the adapter is reset so the list can
            // return to it, e.g. position 12 before rotating is scrolled back to 12 after.
            val firstIndex: Int? = when (displayType) {
                DISPLAY_TYPE_GRID, DISPLAY_TYPE_SQUARE -> {
                    val recyclerView = view!!.findViewById<RecyclerView>(R.id.list_recycler_view)
                    (recyclerView.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition()
                }
                DISPLAY_TYPE_WATERFALL -> {
                    // The array gets one first-visible position per span; first() takes span 0,
                    // and if the manager is not staggered the array stays all zeros, giving 0.
                    val intArray = IntArray(ListFragment.WATERFALL_SPAN_COUNT)
                    val recyclerView = view!!.findViewById<RecyclerView>(R.id.list_recycler_view)
                    (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.findFirstVisibleItemPositions(intArray)
                    intArray.first()
                }
                else -> {
                    val recyclerView = view!!.findViewById<RecyclerView>(R.id.list_recycler_view)
                    (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                }
            }
            // Re-assigning the adapter makes RecyclerView discard its current item views, so
            // onCreateViewHolder and onBindViewHolder size them again for the new width.
            view!!.findViewById<RecyclerView>(R.id.list_recycler_view).adapter = adapter
            if (displayType == DISPLAY_TYPE_WATERFALL) {
                // Only the waterfall case installs a fresh staggered manager; grid and linear
                // managers are kept as they are.
                val manager = StaggeredGridLayoutManager(ListFragment.WATERFALL_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
                view!!.findViewById<RecyclerView>(R.id.list_recycler_view).layoutManager = manager
            }
            // The restore uses the same manager type test as the capture, so a null position or a
            // different manager skips the scroll.
            when (displayType) {
                DISPLAY_TYPE_GRID, DISPLAY_TYPE_SQUARE -> {
                    if (firstIndex != null) {
                        val recyclerView = view!!.findViewById<RecyclerView>(R.id.list_recycler_view)
                        (recyclerView.layoutManager as? GridLayoutManager)?.scrollToPosition(firstIndex)
                    }
                }
                DISPLAY_TYPE_WATERFALL -> if (firstIndex != null) {
                    val recyclerView = view!!.findViewById<RecyclerView>(R.id.list_recycler_view)
                    (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.scrollToPosition(firstIndex)
                }
                else -> if (firstIndex != null) {
                    val recyclerView = view!!.findViewById<RecyclerView>(R.id.list_recycler_view)
                    (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPosition(firstIndex)
                }
            }
        }
    }

    /**
     * Edit mode shows its own menu containing the clear item handled in onOptionsItemSelected;
     * other modes leave the menu to the base class.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (displayMode == DISPLAY_MODE_EDIT) {
            // Inflate the menu; this adds items to the action bar if it is present.
            activity?.menuInflater?.inflate(R.menu.menu_edit_list, menu)
        } else {
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    /**
     * Only the clear item is consumed; any other item is passed to super and this method reports
     * it as not handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.menu_item_clear) {
            handleClearAll()
            return true
        }
        super.onOptionsItemSelected(item)
        return false
    }

    /**
     * Builds the list with a plain linear manager first, then creates and starts the presenter,
     * whose setDisplayType callback may replace that manager; it requires the view to exist.
     */
    private fun initUi() {
        adapter = ListAdapter()
        view!!.findViewById<RecyclerView>(R.id.list_recycler_view).adapter = adapter

        // Orientation follows displayDirection; this is only the starting manager until the
        // presenter picks a display type.
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = if (displayDirection == DISPLAY_DIRECTION_VERTICAL)
            LinearLayoutManager.VERTICAL
        else
            LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.list_recycler_view).layoutManager = layoutManager
        // The scroll listener reports the first visible position to the presenter for loading
        // further items.
        view!!.findViewById<RecyclerView>(R.id.list_recycler_view).addOnScrollListener(ListOnScrollListener())
        // Tapping the title area opens the related-list picker in onClick.
        view!!.findViewById<LinearLayout>(R.id.title_wrapper).setOnClickListener(this)

        // Vertical lists get bottom padding of main_menu_item_height, hide the title and action
        // button, center the progress bar, and in edit mode add row dividers.
        if (displayDirection == DISPLAY_DIRECTION_VERTICAL) {
            view!!.findViewById<RecyclerView>(R.id.list_recycler_view).setPadding(
                0, 0, 0,
                resources.getDimensionPixelSize(R.dimen.main_menu_item_height)
            )
            val titleWrapper = view!!.findViewById<LinearLayout>(R.id.title_wrapper)
            titleWrapper.visibility = View.GONE
            val actionButton = view!!.findViewById<Button>(R.id.action)
            actionButton.visibility = View.GONE
            val loadingProgress = view!!.findViewById<ProgressBar>(R.id.loading_progress)
            // The layout params are cast as nullable, so the centering rule is skipped when the
            // progress bar has none.
            val layoutParams = loadingProgress.layoutParams as RelativeLayout.LayoutParams?
            layoutParams?.addRule(RelativeLayout.CENTER_HORIZONTAL)
            if (displayMode == DISPLAY_MODE_EDIT) {
                val dividerItemDecoration = DividerItemDecoration(this.activity,
                    DividerItemDecoration.VERTICAL)
                view!!.findViewById<RecyclerView>(R.id.list_recycler_view).addItemDecoration(dividerItemDecoration)
            }
        } else {
            // Horizontal rows get start padding of list_item_margin and, when the root sits in a
            // LinearLayout, a top margin of page_list_top_margin.
            view!!.findViewById<RecyclerView>(R.id.list_recycler_view).setPadding(
                resources.getDimensionPixelSize(R.dimen.list_item_margin),
                0,
                0,
                0)
            // The params are assigned back to the root so the changed top margin is applied to the
            // layout.
            val layoutParams = this.view?.layoutParams as? LinearLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.page_list_top_margin)
                this.view?.layoutParams = layoutParams
            }
        }

        // The presenter is configured with list, optional page, search flag and search text before
        // start, and stored in the field first so callbacks made during start can already read
        // this.presenter.
        val presenter = ListPresenter(this)
        presenter.list = list
        val page = arguments?.getSerializable("page")
        presenter.page = page as? Page
        presenter.setDisplayForSearch(presentedFromSearch)
        val searchText = arguments?.getString("searchText", null)
        // Search text is set only when the argument exists, leaving the presenter's own value
        // otherwise.
        if (searchText != null) {
            presenter.searchText = searchText
        }
        this.presenter = presenter
        presenter.start()
    }

    /**
     * Asks for confirmation before clearing; confirming removes all items through the presenter
     * and sets RESULT_OK with no data, which the edit-list branch of onActivityResult reads as
     * everything removed.
     */
    private fun handleClearAll() {
        // Without an attached activity there is nothing to build the dialog on, so the request is
        // ignored.
        val activity = activity ?: return
        val builder = AlertDialog.Builder(activity)
        builder.setPositiveButton(android.R.string.yes) { dialog, which ->
            presenter?.removeAllListItems()

            this@ListFragment.activity?.setResult(Activity.RESULT_OK)
        }
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setMessage(resources.getString(R.string.clear_all_confirmation))
        builder.setTitle(resources.getString(R.string.clear_all))
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Linear search for the first item whose targetId equals currentItemTargetId; e.g. targets [a,
     * b, c] with id b give 1, while a null id, no items or no match give -1.
     */
    private fun currentItemIndex(): Int {
        val currentItemTargetId = currentItemTargetId
        if (currentItemTargetId != null) {
            val listItems = presenter?.listItems
            if (listItems != null) {
                for (index in listItems.indices) {
                    val listItem = listItems[index]
                    if (listItem.targetId == currentItemTargetId) {
                        return index
                    }
                }
            }
        }
        return -1
    }

    //region ListContract.View

    override fun updateListTitle(title: String) {
        // Called by the presenter; the title view is only visible in horizontal rows because
        // initUi hides its wrapper for vertical lists.
        val titleView = view!!.findViewById<TextView>(R.id.title)
        titleView.text = title
    }

    /**
     * A PageContainerActivity host is told the loading state through listUpdated before the
     * spinner is toggled.
     */
    override fun showLoading(show: Boolean) {
        val parentContext = context
        if (parentContext is PageContainerActivity) {
            parentContext.listUpdated(show)
        }

        val loadingProgressBar = view!!.findViewById<ProgressBar>(R.id.loading_progress)
        loadingProgressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Reloads every row; in player mode the VideoActivity host also receives the current item
     * list.
     */
    override fun updateListItems() {
        adapter?.notifyDataSetChanged()

        if (displayMode == DISPLAY_MODE_PLAYER) {
            val parentContext = attachedContext
            if (parentContext is VideoActivity) {
                parentContext.loadedListItems(presenter?.listItems)
            }
        }
    }

    /**
     * In player mode the dropdown ends up hidden whatever show says, because the second assignment
     * overrides the first.
     */
    override fun showTitleDropdown(show: Boolean) {
        val dropdown = view!!.findViewById<ImageView>(R.id.title_dropdown)
        dropdown.visibility = if (show) View.VISIBLE else View.GONE
        if (displayMode == DISPLAY_MODE_PLAYER) {
            view!!.findViewById<ImageView>(R.id.title_dropdown).visibility = View.GONE
        }
    }

    /**
     * The icon resource is applied only when the icon is shown.
     */
    override fun showListTitleIcon(show: Boolean, resourceId: Int) {
        val titleIcon = view!!.findViewById<ImageView>(R.id.title_icon)
        titleIcon.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            view!!.findViewById<ImageView>(R.id.title_icon).setImageResource(resourceId)
        }
    }

    /**
     * Hides or shows the whole fragment root, not just the list.
     */
    override fun setListVisible(visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Vertical lists and player mode never show the action button; otherwise codes 1 and 4 read
     * view all, 2 edit, 3 view schedule, 0 hides it, and any other code keeps the button visible
     * with its previous text. onClick reads the same codes from presenter.actionType.
     */
    override fun setActionType(actionType: Int) {
        if (displayDirection == DISPLAY_DIRECTION_VERTICAL || displayMode == DISPLAY_MODE_PLAYER) {
            view!!.findViewById<Button>(R.id.action).visibility = View.GONE
            return
        }

        view!!.findViewById<Button>(R.id.action).visibility = View.VISIBLE
        view!!.findViewById<Button>(R.id.action).setOnClickListener(this)

        when (actionType) {
            0 -> view!!.findViewById<Button>(R.id.action).visibility = View.GONE
            1 -> view!!.findViewById<Button>(R.id.action).text = getString(R.string.view_all)
            2 -> view!!.findViewById<Button>(R.id.action).text = getString(R.string.edit)
            3 -> view!!.findViewById<Button>(R.id.action).text = getString(R.string.view_schedule)
            4 -> view!!.findViewById<Button>(R.id.action).text = getString(R.string.view_all)
        }
    }

    /**
     * Stores the type, which getItemViewType and the sizing code also read, and swaps the layout
     * manager: vertical grid or square use two columns, waterfall uses WATERFALL_SPAN_COUNT
     * staggered spans, and anything else a vertical linear list.
     */
    override fun setDisplayType(displayType: Int) {
        this.displayType = displayType
        if (displayDirection == DISPLAY_DIRECTION_VERTICAL) {
            if (displayType == DISPLAY_TYPE_GRID || displayType == DISPLAY_TYPE_SQUARE) {
                val layoutManager = GridLayoutManager(activity, 2)
                view!!.findViewById<RecyclerView>(R.id.list_recycler_view).layoutManager = layoutManager
            } else if (displayType == DISPLAY_TYPE_WATERFALL) {
                val layoutManager = StaggeredGridLayoutManager(ListFragment.WATERFALL_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
                view!!.findViewById<RecyclerView>(R.id.list_recycler_view).layoutManager = layoutManager
            } else {
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                view!!.findViewById<RecyclerView>(R.id.list_recycler_view).layoutManager = layoutManager
            }
        } else {
            // Horizontal small hero uses a two-row horizontal grid; every other horizontal type is
            // a single linear row.
            if (displayType == DISPLAY_TYPE_SMALL_HERO) {
                val layoutManager = GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // The hero item takes both rows
                    override fun getSpanSize(position: Int): Int {
                        // Item 0 fills both rows of the first column, then items 1 and 2 stack in
                        // the next column, 3 and 4 in the one after, and so on.
                        return if (position == 0) 2 else 1
                    }
                }
                view!!.findViewById<RecyclerView>(R.id.list_recycler_view).layoutManager = layoutManager
            } else {
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                view!!.findViewById<RecyclerView>(R.id.list_recycler_view).layoutManager = layoutManager
            }
        }
    }

    /**
     * Packs the ids of the removed items as the activity result so the fragment that opened this
     * one removes only those ids in onActivityResult.
     */
    override fun removedListItems(listItems: ArrayList<ListItem>) {
        val returnIntent = Intent()
        returnIntent.putStringArrayListExtra(ListFragment.EXTRA_REMOVED_ITEM_IDS, ArrayList(listItems.map { it.id }))
        activity?.setResult(Activity.RESULT_OK, returnIntent)
    }

    //endregion

    //region View.OnClickListener

    override fun onClick(v: View?) {
        // The list picker opens only when the list has at least one related list; it receives the
        // list, the page title and the id of the list being viewed, and answers under
        // REQUEST_CODE_SELECT_LIST.
        if (v?.id == R.id.title_wrapper) {
            if (list?.relatedLists != null && list!!.relatedLists!!.isNotEmpty()) {
                val intent = Intent(this.activity, SelectListActivity::class.java)
                intent.putExtra("EXTRA_LIST", list)

                val title = presenter?.page?.title
                intent.putExtra("EXTRA_TITLE", title)

                val selectedId = presenter?.viewingList?.id
                intent.putExtra("EXTRA_SELECTED_ID", selectedId)

                startActivityForResult(intent, ListFragment.REQUEST_CODE_SELECT_LIST)
            }
        } else if (v?.id == R.id.action) {
            // Action 1 opens a PageContainerActivity with page, list and search text, but only
            // while the presenter has a list being viewed.
            if (presenter?.actionType == 1) {
                if (presenter?.viewingList != null) {
                    val intent = Intent(activity, PageContainerActivity::class.java)
                    intent.putExtra("EXTRA_PAGE", presenter?.page)
                    intent.putExtra("EXTRA_LIST", presenter?.list)
                    intent.putExtra("EXTRA_SEARCH_TEXT", presenter?.searchText)
                    startActivity(intent)
                }
            } else if (presenter?.actionType == 2) {
                // Action 2 opens the list editor for a result, which onActivityResult handles
                // under REQUEST_CODE_EDIT_LIST.
                val intent = Intent(activity, EditListActivity::class.java)
                intent.putExtra("EXTRA_PAGE", presenter?.page)
                intent.putExtra("EXTRA_LIST", presenter?.list)
                startActivityForResult(intent, ListFragment.REQUEST_CODE_EDIT_LIST)
            } else if (presenter?.actionType == 3) {
                // Action 3 opens a PageContainerActivity with special page type 1 and no list.
                val intent = Intent(activity, PageContainerActivity::class.java)
                intent.putExtra("EXTRA_SPECIAL_PAGE_TYPE", 1)
                startActivity(intent)
            } else if (presenter?.actionType == 4) {
                // Action 4 needs a list being viewed and does nothing without one; that list is
                // passed with special page type 2.
                val viewingList = presenter?.viewingList ?: return
                val intent = Intent(activity, PageContainerActivity::class.java)
                intent.putExtra("EXTRA_SPECIAL_PAGE_TYPE", 2)
                intent.putExtra("EXTRA_LIST", viewingList)
                startActivity(intent)
            }
        }
    }

    //endregion

    //region SearchListener Implementation

    override fun searchUpdated(text: String) {
        // Stores the new search text on the presenter.
        presenter?.searchText = text
    }

    override fun isLoading(): Boolean {
        // Reports not loading until a presenter exists.
        return presenter?.isLoading ?: false
    }

    override fun resultsCount(): Int {
        // Zero when there is no presenter or no item list yet.
        return presenter?.listItems?.size ?: 0
    }

    //endregion

    open class ListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set in onCreateViewHolder for every view type from the layout's image id; it stays null
         * when a layout has no such view.
         */
        var image: SimpleDraweeView? = null
    }

    /**
     * Open so the schedule holder can extend it; its views are looked up once in
     * onCreateViewHolder.
     */
    open class EpisodeListItemViewHolder(itemView: View) : ListItemViewHolder(itemView) {
        /**
         * When its layout size is positive, onBindViewHolder uses it as the image decode size
         * instead of the image's own params.
         */
        var imageWrapper: View? = null
        var title: TextView? = null
        var subTitle: TextView? = null
        var playableImage: View? = null
        /**
         * onBindViewHolder moves this guideline to the played fraction of the item.
         */
        var playheadGuideline: Guideline? = null
        var airing: TextView? = null
    }

    /**
     * Reuses the episode fields and adds the parts that differ between the first schedule row and
     * the rest.
     */
    class ScheduleListItemViewHolder(itemView: View) : ListFragment.EpisodeListItemViewHolder(itemView) {
        var startBorder: View? = null
        var imageFrame: View? = null
        var time: TextView? = null
    }

    /**
     * Carries only the inherited image, used for picture and cast member lists.
     */
    class ImageListItemViewHolder(itemView: View) : ListFragment.ListItemViewHolder(itemView)

    class ImageTitleListItemViewHolder(itemView: View) : ListFragment.ListItemViewHolder(itemView) {
        var title: TextView? = null
    }

    /**
     * In horizontal rows setDimensOnListView splits the height between the image and textContainer
     * by weight.
     */
    class PostListItemViewHolder(itemView: View) : ListFragment.ListItemViewHolder(itemView) {
        var textContainer: RelativeLayout? = null
        var title: TextView? = null
        var date: TextView? = null
    }

    /**
     * Shows either the post image or a large network icon depending on whether the item has a
     * thumbnail.
     */
    class SocialListItemViewHolder(itemView: View) : ListFragment.ListItemViewHolder(itemView) {
        var imageWrapper: View? = null
        var socialMediaIcon: ImageView? = null
        var socialMediaIconImageOverlay: ImageView? = null
        var title: TextView? = null
        var date: TextView? = null
    }

    /**
     * The checkbox mirrors whether the row's position is in presenter.selectedListItemPositions.
     */
    class EditListItemViewHolder(itemView: View) : ListFragment.ListItemViewHolder(itemView) {
        var title: TextView? = null
        var subTitle: TextView? = null
        var checkbox: CheckBox? = null
    }

    /**
     * Holds no data of its own: count, view type and bind read presenter.listItems, and the
     * adapter itself handles item taps using the position stored in each item view's tag.
     */
    internal inner class ListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

        override fun getItemCount(): Int {
            // Zero until the presenter exists and has items.
            return presenter?.listItems?.size ?: 0
        }

        /**
         * Checks run in order and the first match wins; e.g. a "NowNextLater" list gives the image
         * schedule row at position 0 and plain schedule rows after, and a "Show" list in small
         * hero gives the hero row at position 0.
         */
        override fun getItemViewType(position: Int): Int {
            // Falls back to the episode type when there is no presenter or item list.
            presenter?.listItems?.get(position) ?: return LIST_ITEM_TYPE_EPISODE

            // Edit mode overrides every list type so all rows use the checkbox layout.
            if (displayMode == DISPLAY_MODE_EDIT) {
                return LIST_ITEM_TYPE_EDIT
            }

            return if (list?.type == "NowNextLater") {
                if (position == 0) {
                    LIST_ITEM_TYPE_SCHEDULE_IMAGE
                } else {
                    LIST_ITEM_TYPE_SCHEDULE
                }
            } else if (list?.type == "EventCurrent") {
                if (position == 0) LIST_ITEM_TYPE_SCHEDULE_IMAGE else LIST_ITEM_TYPE_SCHEDULE
            } else if (list?.type == "FilteredSchedule" &&
                displayDirection == DISPLAY_DIRECTION_HORIZONTAL) {
                if (position == 0) LIST_ITEM_TYPE_SCHEDULE_IMAGE else LIST_ITEM_TYPE_SCHEDULE
            } else if (list?.type == "TintUp") {
                LIST_ITEM_TYPE_SOCIAL
            } else if (list?.contentType == "Picture" || list?.contentType == "CastMember") {
                LIST_ITEM_TYPE_IMAGE
            } else if (list?.contentType == "Show") {
                if (displayType == DISPLAY_TYPE_SMALL_HERO && position == 0) {
                    LIST_ITEM_TYPE_IMAGE_TITLE_HERO
                } else {
                    LIST_ITEM_TYPE_IMAGE_TITLE
                }
            } else if (list?.contentType == "Link") {
                if (displayType == DISPLAY_TYPE_SMALL_HERO && position == 0) {
                    LIST_ITEM_TYPE_IMAGE_TITLE_HERO
                } else {
                    LIST_ITEM_TYPE_IMAGE_TITLE
                }
            } else if (list?.contentType == "Post") {
                LIST_ITEM_TYPE_POST
            } else {
                LIST_ITEM_TYPE_EPISODE
            }

        }

        /**
         * Resolves the thumbnail URI, clears the old image, fills the fields for the view type,
         * then requests the image with a decode size derived from the layout.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Binding assumes the presenter and its item list exist, since the adapter only
            // reports items when both are present.
            val listItem = presenter?.listItems!![position]
            val listItemViewHolder = holder as ListFragment.ListItemViewHolder
            // The position in the tag is what onClick reads to find the tapped item.
            listItemViewHolder.itemView.tag = position

            var imageUri: Uri? = null
            // A thumbnail path naming an existing local file is loaded as a file URI; anything
            // else is parsed as a URI.
            val defaultThumbImageUrl = listItem.getDefaultThumbImageUrl(displayHighQuality)
            if (defaultThumbImageUrl != null) {
                if (File(defaultThumbImageUrl).exists()) {
                    imageUri = Uri.fromFile(File(defaultThumbImageUrl))
                } else {
                    imageUri = Uri.parse(defaultThumbImageUrl)
                }
            }
            // Clearing first keeps a recycled view from showing the previous item's picture while
            // the new request loads or when the item has no thumbnail.
            listItemViewHolder.image?.setImageURI(null as String?)

            when (listItemViewHolder.itemViewType) {
                LIST_ITEM_TYPE_ITEM -> {

                }
                LIST_ITEM_TYPE_EPISODE -> {
                    val episodeHolder = listItemViewHolder as ListFragment.EpisodeListItemViewHolder
                    // The upper text shows the item's subtitle and the lower one its title, the
                    // same pairing the schedule rows use.
                    episodeHolder.title?.text = listItem.subtitle
                    episodeHolder.subTitle?.text = listItem.title
                    // Filtered schedules append the start date and time to the lower line.
                    if (list?.type == "FilteredSchedule") {
                        episodeHolder.subTitle?.text =
                            "${listItem.title} - ${Format.dateTimeFromDate(listItem.startDate)}"
                    }
                    // The upper line is collapsed when it ended up empty.
                    episodeHolder.title?.visibility =
                        if (episodeHolder.title?.text?.isNotEmpty() == true) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    episodeHolder.playableImage?.visibility =
                        if (listItem.isPlayable) View.VISIBLE else View.GONE
                    // The play icon is activated when the item needs login and the user is not
                    // logged in.
                    episodeHolder.playableImage?.isActivated =
                        listItem.isRequireLogin && !AppSettings.isLoggedIn(activity)

                    // The guideline's percent is the presenter's played fraction, e.g. 0.4 places
                    // it 40% across; with no value it sits at 0.
                    val playheadPercent = presenter?.percentPlayedForItem(listItem)
                    val guidelineLayoutParams = episodeHolder.playheadGuideline!!.layoutParams as ConstraintLayout.LayoutParams
                    guidelineLayoutParams.guidePercent = playheadPercent ?: 0f
                    episodeHolder.playheadGuideline!!.layoutParams = guidelineLayoutParams

                    // With current index 3, row 3 reads now playing and row 4 up next; with no
                    // match the index is -1, so row 0 meets the second test and reads up next.
                    if (displayMode == DISPLAY_MODE_PLAYER &&
                        (position == currentItemIndex() || position == currentItemIndex() + 1)) {
                        episodeHolder.airing?.visibility = View.VISIBLE
                        if (position == currentItemIndex()) {
                            episodeHolder.airing?.text = getString(R.string.now_playing)
                            attachedContext?.let { ctx ->
                                val backgroundTint = ColorStateList.valueOf(
                                    ContextCompat.getColor(ctx, R.color.airing)
                                )
                                episodeHolder.airing?.backgroundTintList = backgroundTint
                            }
                        } else {
                            episodeHolder.airing?.text = getString(R.string.up_next)
                            attachedContext?.let { ctx ->
                                val backgroundTint = ColorStateList.valueOf(
                                    ContextCompat.getColor(ctx, R.color.colorAccent)
                                )
                                episodeHolder.airing?.backgroundTintList = backgroundTint
                            }
                        }
                    } else {
                        episodeHolder.airing?.visibility = View.GONE
                    }
                }
                LIST_ITEM_TYPE_SCHEDULE_IMAGE, LIST_ITEM_TYPE_SCHEDULE -> {
                    val scheduleHolder = listItemViewHolder as ListFragment.ScheduleListItemViewHolder
                    scheduleHolder.title?.text = listItem.subtitle
                    scheduleHolder.subTitle?.text = listItem.title
                    // Only the first schedule row shows the image frame, and every other row shows
                    // the start border instead.
                    scheduleHolder.imageFrame?.visibility = if (position == 0) View.VISIBLE else View.GONE
                    scheduleHolder.startBorder?.visibility = if (position == 0) View.GONE else View.VISIBLE

                    // 0 = airing now, 1 = next, 2 = later
                    var airingLabel = position
                    val isFromToday: Boolean
                    // Event lists label by time instead of position: running now gives 0, already
                    // ended gives 1, and missing dates or a future start give 2.
                    if (list?.type == "EventCurrent") {
                        val startTime = listItem.startDate
                        val endTime = listItem.endDate
                        if (startTime == null || endTime == null) {
                            airingLabel = 2
                        } else if (startTime.compareTo(Date()) <= 0 && endTime.compareTo(Date()) >= 0) {
                            airingLabel = 0
                        } else if (endTime.compareTo(Date()) <= 0) {
                            airingLabel = 1
                        } else {
                            airingLabel = 2
                        }
                        // Event rows always show their full date and time.
                        isFromToday = false
                    } else {
                        // When the first item starts in the future, rows 0 and 1 move one label
                        // later, e.g. row 0 becomes next and loses its play icon; rows from 2 on
                        // stay later.
                        val listBegins = presenter?.listItems!![0].startDate
                        if (listBegins != null) {
                            if ((airingLabel == 0 || airingLabel == 1) && listBegins.compareTo(Date()) > 0) {
                                airingLabel++
                            }
                            // Times alone are shown when the first item starts today by formatted
                            // date, full date and time otherwise; without a first start date,
                            // times alone are shown.
                            isFromToday = Format.dateFromDate(listBegins) == Format.dateFromDate(Date())
                        } else {
                            isFromToday = true
                        }
                    }

                    run {
                        scheduleHolder.time?.text = if (isFromToday) Format.timeFromDate(listItem.startDate) else Format.dateTimeFromDate(listItem.startDate)
                    }

                    // Only the on-air or live row shows the play icon.
                    scheduleHolder.playableImage?.visibility = if (airingLabel == 0) View.VISIBLE else View.GONE
                    scheduleHolder.playableImage?.isActivated = listItem.isRequireLogin && !AppSettings.isLoggedIn(activity)
                    // Event lists read live, available or later; other schedules read on air, on
                    // next or later, with the airing, accent or tertiary background tint in each
                    // pair.
                    if (airingLabel == 0) {
                        if (list?.type == "EventCurrent") {
                            scheduleHolder.airing?.text = getString(R.string.live)
                        } else {
                            scheduleHolder.airing?.text = getString(R.string.on_air)
                        }
                        attachedContext?.let { ctx ->
                            val backgroundTint = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.airing))
                            scheduleHolder.airing?.backgroundTintList = backgroundTint
                        }
                    } else if (airingLabel == 1) {
                        if (list?.type == "EventCurrent") {
                            scheduleHolder.airing?.text = getString(R.string.available)
                        } else {
                            scheduleHolder.airing?.text = getString(R.string.on_next)
                        }
                        attachedContext?.let { ctx ->
                            val backgroundTint = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.colorAccent))
                            scheduleHolder.airing?.backgroundTintList = backgroundTint
                        }
                    } else {
                        scheduleHolder.airing?.text = getString(R.string.on_later)
                        attachedContext?.let { ctx ->
                            val backgroundTint = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.tertiaryBackground))
                            scheduleHolder.airing?.backgroundTintList = backgroundTint
                        }
                    }
                }
                LIST_ITEM_TYPE_IMAGE -> {
                    val recyclerLayoutParams: ViewGroup.LayoutParams?
                    val imageAspectRatio = if (listItem.getDefaultThumbImageAspectRatio(displayHighQuality) > 0)
                        listItem.getDefaultThumbImageAspectRatio(displayHighQuality)
                    else 0.5625f
                    // Vertical non-square images span the screen, e.g. 1080 wide with ratio 0.75
                    // gives 810 tall; square grids keep the size set at creation.
                    if (displayDirection == DISPLAY_DIRECTION_VERTICAL) {
                        if (displayType != DISPLAY_TYPE_SQUARE) {
                            recyclerLayoutParams = listItemViewHolder.image?.layoutParams
                            if (recyclerLayoutParams != null) {
                                recyclerLayoutParams.width = DeviceHelper.getScreenWidth(activity).toInt()
                                recyclerLayoutParams.height = (recyclerLayoutParams.width * imageAspectRatio).toInt()
                            }
                        }
                    } else if (displayDirection == DISPLAY_DIRECTION_HORIZONTAL) {
                        // Horizontal images get a fixed height of list_item_width × 0.5625 and a
                        // width from the ratio, e.g. 400 gives 225 tall, and ratio 1.5 then gives
                        // 150 wide.
                        recyclerLayoutParams = listItemViewHolder.image?.layoutParams
                        if (recyclerLayoutParams != null) {
                            recyclerLayoutParams.height = (DeviceHelper.getDimen(activity, R.dimen.list_item_width).toInt()
                                    * 0.5625f).toInt()
                            recyclerLayoutParams.width = (recyclerLayoutParams.height / imageAspectRatio).toInt()
                        }
                    }
                }
                LIST_ITEM_TYPE_IMAGE_TITLE, LIST_ITEM_TYPE_IMAGE_TITLE_HERO -> {
                    val imageTitleHolder = listItemViewHolder as ListFragment.ImageTitleListItemViewHolder
                    imageTitleHolder.title?.text = listItem.title
                }
                LIST_ITEM_TYPE_POST -> {
                    val postHolder = listItemViewHolder as ListFragment.PostListItemViewHolder
                    postHolder.title?.text = listItem.title
                    postHolder.date?.text = Format.dateFromDate(listItem.startDate)
                }
                LIST_ITEM_TYPE_SOCIAL -> {
                    val socialHolder = listItemViewHolder as ListFragment.SocialListItemViewHolder
                    // With a thumbnail the image is shown with four start-aligned lines; without
                    // one the network icon is shown with seven centered lines.
                    if (defaultThumbImageUrl != null && defaultThumbImageUrl.isNotEmpty()) {
                        socialHolder.imageWrapper?.visibility = View.VISIBLE
                        socialHolder.socialMediaIcon?.visibility = View.GONE
                        socialHolder.title?.maxLines = 4
                        socialHolder.title?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    } else {
                        socialHolder.imageWrapper?.visibility = View.GONE
                        socialHolder.socialMediaIcon?.visibility = View.VISIBLE
                        socialHolder.title?.maxLines = 7
                        socialHolder.title?.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    }
                    // Vertical lists allow up to 30 lines, overriding both cases above.
                    if (displayDirection == DISPLAY_DIRECTION_VERTICAL) {
                        socialHolder.title?.maxLines = 30
                    }

                    // Maps four known social type strings to white icons; any other string gives
                    // -1.
                    val socialMedia = when (listItem.socialType) {
                        "facebook" -> R.drawable.social_fb_white
                        "instagram" -> R.drawable.social_insta_white
                        "twitter" -> R.drawable.social_twitter_white
                        "youtube" -> R.drawable.social_youtube_white
                        else -> -1
                    }

                    // With -1 the icon views keep whatever image they already had.
                    if (socialMedia != -1) {
                        socialHolder.socialMediaIcon?.setImageResource(socialMedia)
                        socialHolder.socialMediaIconImageOverlay?.setImageResource(socialMedia)
                    }

                    socialHolder.title?.text = listItem.title
                    // Vertical lists show a relative time from the item's start to now; horizontal
                    // rows hide the date.
                    if (displayDirection == DISPLAY_DIRECTION_VERTICAL) {
                        socialHolder.date?.text = DateUtils.getRelativeTimeSpanString(listItem.startDate.time, Date().time, 0)
                        socialHolder.date?.visibility = View.VISIBLE
                    } else {
                        socialHolder.date?.visibility = View.GONE
                    }

                    val imageAspectRatio = if (listItem.getDefaultThumbImageAspectRatio(displayHighQuality) > 0)
                        listItem.getDefaultThumbImageAspectRatio(displayHighQuality)
                    else 0.5625f
                    // Vertical social images take the screen width, a third of it in waterfall,
                    // times the ratio, e.g. 1080 / 3 = 360 wide and 202 tall at 0.5625.
                    if (displayDirection == DISPLAY_DIRECTION_VERTICAL) {
                        val viewParams = listItemViewHolder.image?.layoutParams
                        if (viewParams != null) {
                            viewParams.width = DeviceHelper.getScreenWidth(activity).toInt()
                            if (displayType == DISPLAY_TYPE_WATERFALL) {
                                viewParams.width /= ListFragment.WATERFALL_SPAN_COUNT
                            }
                            viewParams.height = (viewParams.width * imageAspectRatio).toInt()
                        }
                    }
                }
                LIST_ITEM_TYPE_EDIT -> {
                    val editListHolder = listItemViewHolder as ListFragment.EditListItemViewHolder
                    editListHolder.title?.text = listItem.title
                    editListHolder.subTitle?.text = listItem.subtitle
                    // The subtitle row is collapsed when the subtitle is empty.
                    editListHolder.subTitle?.visibility = if (listItem.subtitle.length <= 0) View.GONE else View.VISIBLE

                    // No presenter or no selection leaves the box unchecked.
                    editListHolder.checkbox?.isChecked =
                        presenter?.selectedListItemPositions?.contains(position) ?: false
                }
            }

            // Plain schedule rows never load an image, so their image stays cleared; other rows
            // need both a URI and an image view.
            if (imageUri != null && listItemViewHolder.image != null &&
                listItemViewHolder.itemViewType != ListFragment.LIST_ITEM_TYPE_SCHEDULE) {
                // MATCH_PARENT and WRAP_CONTENT are negative constants, so a non-positive size
                // here means the layout gives no fixed pixel size.
                val layoutWidth = listItemViewHolder.image!!.layoutParams.width
                val layoutHeight = listItemViewHolder.image!!.layoutParams.height
                var denseScreenWidth = DeviceHelper.getScreenWidth(activity).toInt()
                var targetWidth = layoutWidth
                var targetHeight = layoutHeight
                // Episode and schedule holders use the image wrapper's size when positive, falling
                // back to the image's own params.
                if (listItemViewHolder is ListFragment.EpisodeListItemViewHolder) {
                    targetWidth = listItemViewHolder.imageWrapper?.layoutParams?.width ?: 0
                    if (targetWidth <= 0) {
                        targetWidth = layoutWidth
                    }
                    targetHeight = listItemViewHolder.imageWrapper?.layoutParams?.height ?: 0
                    if (targetHeight <= 0) {
                        targetHeight = layoutHeight
                    }
                } else if (listItemViewHolder is ListFragment.PostListItemViewHolder) {
                    targetWidth = DeviceHelper.getDimen(activity, R.dimen.list_item_width_post).toInt()
                    if (displayDirection == DISPLAY_DIRECTION_VERTICAL) {
                        targetWidth = denseScreenWidth
                    }
                    targetHeight = (targetWidth * 0.5625f).toInt()
                } else if (listItemViewHolder is ListFragment.SocialListItemViewHolder) {
                    // Social images start from list_item_height_post_image and derive width as
                    // height / 0.5625; vertical lists use screen width, a third of it in
                    // waterfall, times the item ratio.
                    targetHeight = DeviceHelper.getDimen(activity, R.dimen.list_item_height_post_image).toInt()
                    targetWidth = (targetHeight / 0.5625f).toInt()
                    if (displayDirection == DISPLAY_DIRECTION_VERTICAL) {
                        val imageAspectRatio = if (listItem.getDefaultThumbImageAspectRatio(displayHighQuality) > 0)
                            listItem.getDefaultThumbImageAspectRatio(displayHighQuality)
                        else 0.5625f
                        if (listItemViewHolder.image?.layoutParams != null) {
                            if (displayType == DISPLAY_TYPE_WATERFALL) {
                                denseScreenWidth /= ListFragment.WATERFALL_SPAN_COUNT
                            }
                            targetHeight = (denseScreenWidth * imageAspectRatio).toInt()
                            targetWidth = denseScreenWidth
                        }
                    }
                }
                // A single missing side is derived from the other, e.g. width 400 with height -2
                // gives 225; with neither side known the image is requested without resizing.
                var shouldResize = true
                if (targetWidth > 0 && targetHeight <= 0) {
                    targetHeight = (targetWidth * 0.5625f).toInt()
                } else if (targetWidth <= 0 && targetHeight > 0) {
                    targetWidth = (targetHeight / 0.5625f).toInt()
                } else if (targetWidth <= 0 && targetHeight <= 0) {
                    shouldResize = false
                }
                val localImage = if (shouldResize) {
                    // The resize options let the image pipeline decode near the target size
                    // instead of the source size.
                    val resizeOptions = ResizeOptions(targetWidth, targetHeight)
                    ImageRequestBuilder.newBuilderWithSource(imageUri)
                            .setResizeOptions(resizeOptions).build()
                } else {
                    ImageRequestBuilder.newBuilderWithSource(imageUri).build()
                }
                listItemViewHolder.image?.setImageRequest(localImage)
            }
        }

        /**
         * Inflates the layout for the view type and looks up its views once, then sets the shared
         * image view, the click listener and the item size.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // requireActivity throws if the fragment has no activity when a row is created.
            val inflater = requireActivity().layoutInflater
            var view: View? = null
            var viewHolder: ListFragment.ListItemViewHolder? = null

            when (viewType) {
                LIST_ITEM_TYPE_ITEM -> {
                    view = inflater.inflate(R.layout.list_item, parent, false)
                    viewHolder = ListFragment.ListItemViewHolder(view)
                }
                LIST_ITEM_TYPE_EPISODE -> {
                    view = inflater.inflate(R.layout.list_item_episode, parent, false)
                    val episodeViewHolder = ListFragment.EpisodeListItemViewHolder(view)
                    episodeViewHolder.imageWrapper = view!!.findViewById(R.id.image_wrapper)
                    episodeViewHolder.title = view.findViewById<View>(R.id.title) as TextView?
                    episodeViewHolder.subTitle = view.findViewById<View>(R.id.sub_title) as TextView?
                    episodeViewHolder.playableImage = view.findViewById(R.id.playable_image)
                    episodeViewHolder.playheadGuideline = view.findViewById(R.id.guideline_playhead)
                    episodeViewHolder.airing = view.findViewById<View>(R.id.airing) as TextView?
                    viewHolder = episodeViewHolder
                }
                LIST_ITEM_TYPE_SCHEDULE_IMAGE, LIST_ITEM_TYPE_SCHEDULE -> {
                    view = inflater.inflate(R.layout.list_item_schedule, parent, false)
                    val scheduleViewHolder = ListFragment.ScheduleListItemViewHolder(view)
                    scheduleViewHolder.startBorder = view!!.findViewById(R.id.view_start_border)
                    scheduleViewHolder.imageFrame = view.findViewById(R.id.image_frame)
                    scheduleViewHolder.title = view.findViewById<View>(R.id.title) as TextView?
                    scheduleViewHolder.subTitle = view.findViewById<View>(R.id.sub_title) as TextView?
                    scheduleViewHolder.playableImage = view.findViewById(R.id.playable_image)
                    scheduleViewHolder.time = view.findViewById<View>(R.id.time) as TextView?
                    scheduleViewHolder.airing = view.findViewById<View>(R.id.airing) as TextView?
                    viewHolder = scheduleViewHolder
                }
                LIST_ITEM_TYPE_IMAGE -> {
                    view = inflater.inflate(R.layout.list_item, parent, false)
                    viewHolder = ListFragment.ImageListItemViewHolder(view)
                }
                LIST_ITEM_TYPE_IMAGE_TITLE, LIST_ITEM_TYPE_IMAGE_TITLE_HERO -> {
                    view = inflater.inflate(R.layout.list_item_image_title, parent, false)
                    val imageTitleViewHolder = ListFragment.ImageTitleListItemViewHolder(view)
                    imageTitleViewHolder.title = view!!.findViewById<View>(R.id.title) as TextView?
                    viewHolder = imageTitleViewHolder
                }
                LIST_ITEM_TYPE_POST -> {
                    view = inflater.inflate(R.layout.list_item_post, parent, false)
                    val postViewHolder = ListFragment.PostListItemViewHolder(view)
                    postViewHolder.textContainer = view!!.findViewById<View>(R.id.view_text_container) as RelativeLayout?
                    postViewHolder.title = view.findViewById<View>(R.id.title) as TextView?
                    postViewHolder.date = view.findViewById<View>(R.id.date) as TextView?
                    viewHolder = postViewHolder
                }
                LIST_ITEM_TYPE_SOCIAL -> {
                    // Vertical lists use a separate social layout from horizontal rows.
                    view = if (displayDirection == ListFragment.DISPLAY_DIRECTION_VERTICAL) {
                        inflater.inflate(R.layout.list_item_social_dynamic, parent, false)
                    } else {
                        inflater.inflate(R.layout.list_item_social, parent, false)
                    }
                    val socialViewHolder = ListFragment.SocialListItemViewHolder(view!!)
                    socialViewHolder.imageWrapper = view.findViewById(R.id.image_wrapper)
                    socialViewHolder.socialMediaIcon = view.findViewById<View>(R.id.social_media_icon) as ImageView?
                    socialViewHolder.socialMediaIconImageOverlay = view.findViewById<View>(R.id.social_media_icon_image_overlay) as ImageView?
                    socialViewHolder.title = view.findViewById<View>(R.id.title) as TextView?
                    socialViewHolder.date = view.findViewById<View>(R.id.date) as TextView?
                    viewHolder = socialViewHolder
                }
                LIST_ITEM_TYPE_EDIT -> {
                    view = inflater.inflate(R.layout.list_item_edit, parent, false)
                    val editListViewHolder = ListFragment.EditListItemViewHolder(view!!)
                    editListViewHolder.title = view.findViewById<View>(R.id.title) as TextView?
                    editListViewHolder.subTitle = view.findViewById<View>(R.id.sub_title) as TextView?
                    editListViewHolder.checkbox = view.findViewById(R.id.checkbox)
                    viewHolder = editListViewHolder
                }
            }

            // An unmatched view type leaves viewHolder null, so the non-null assertion throws
            // here.
            viewHolder!!.image = view!!.findViewById<SimpleDraweeView>(R.id.image)
            // The adapter handles every item tap and finds the item through the position tag set
            // in onBindViewHolder.
            view.setOnClickListener(this)

            // Sizes set here stay with the view while it is recycled; later changes come only from
            // the image sizing in onBindViewHolder.
            setDimensOnListView(view, viewHolder, viewType)
            return viewHolder
        }

        /**
         * Sets the item root, and sometimes the image, from screen width or dimension resources
         * for the direction, display type and view type; didSetDimen records whether a branch
         * matched, and unmatched cases fall back to list_item_width with a 0.5625 image plus title
         * and subtitle height.
         */
        private fun setDimensOnListView(view: View, listItemHolder: ListFragment.ListItemViewHolder, viewType: Int) {
            var didSetDimen = false
            val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            if (displayDirection == DISPLAY_DIRECTION_VERTICAL) {
                val screenWidth = DeviceHelper.getScreenWidth(activity).toInt()
                if (viewType == LIST_ITEM_TYPE_EDIT) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    didSetDimen = true
                } else if (displayType == DISPLAY_TYPE_SQUARE) {
                    layoutParams.width = DeviceHelper.getScreenWidth(activity).toInt() / 2
                    layoutParams.height = layoutParams.width
                    didSetDimen = true
                    val gridLayoutParams = layoutParams as? GridLayoutManager.LayoutParams
                    gridLayoutParams?.setMargins(0, 0, 0, 0)
                } else if (viewType == LIST_ITEM_TYPE_IMAGE_TITLE || viewType == LIST_ITEM_TYPE_IMAGE_TITLE_HERO) {
                    layoutParams.width = DeviceHelper.getScreenWidth(activity).toInt()
                    if (displayType == DISPLAY_TYPE_GRID) {
                        layoutParams.width /= 2
                    }
                    layoutParams.height = (layoutParams.width * 0.5625f).toInt() + DeviceHelper.getDimen(activity, R.dimen.list_item_title_height).toInt()
                    listItemHolder.image?.layoutParams?.let {
                        it.height = (layoutParams.width * 0.5625f).toInt()
                    }
                    didSetDimen = true
                } else if (viewType == LIST_ITEM_TYPE_IMAGE) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    val gridLayoutParams = layoutParams as? GridLayoutManager.LayoutParams
                    gridLayoutParams?.setMargins(0, 0, 0, 0)
                    didSetDimen = true
                } else if (viewType == LIST_ITEM_TYPE_SOCIAL) {
                    if (displayType == DISPLAY_TYPE_WATERFALL) {
                        layoutParams.width = screenWidth / ListFragment.WATERFALL_SPAN_COUNT
                    }
                    didSetDimen = true
                } else if (viewType == LIST_ITEM_TYPE_POST) {
                    val imageHeight = (screenWidth * 0.5625f).toInt()
                    listItemHolder.image?.layoutParams?.let {
                        it.height = imageHeight
                    }
                    layoutParams.width = screenWidth
                    layoutParams.height = imageHeight + resources.getDimensionPixelSize(R.dimen.list_item_post_text_block_height_vertical)
                    didSetDimen = true
                } else {
                    layoutParams.width = DeviceHelper.getScreenWidth(activity).toInt()
                    val imageHeight = (layoutParams.width * 0.5625f).toInt()
                    layoutParams.height = imageHeight + DeviceHelper.getDimen(activity, R.dimen.list_item_titlesub_height).toInt()
                    if (listItemHolder is EpisodeListItemViewHolder) {
                        listItemHolder.imageWrapper?.layoutParams?.let {
                            it.height = imageHeight
                        }
                    }
                    didSetDimen = true
                }
            } else if (displayDirection == DISPLAY_DIRECTION_HORIZONTAL) {
                // Horizontal square rows use list_item_square_side for both sides.
                if (displayType == DISPLAY_TYPE_SQUARE) {
                    layoutParams.width = DeviceHelper.getDimen(activity, R.dimen.list_item_square_side).toInt()
                    layoutParams.height = layoutParams.width
                    didSetDimen = true
                } else if (viewType == LIST_ITEM_TYPE_IMAGE_TITLE) {
                    val titleHeight = DeviceHelper.getDimen(activity, R.dimen.list_item_title_height).toInt()
                    if (displayType == DISPLAY_TYPE_SMALL || displayType == DISPLAY_TYPE_SMALL_HERO) {
                        layoutParams.width = DeviceHelper.getDimen(activity, R.dimen.list_item_height).toInt()
                        layoutParams.height = (layoutParams.width * 0.5625f).toInt() + titleHeight
                    } else {
                        layoutParams.width = DeviceHelper.getDimen(activity, R.dimen.list_item_width).toInt()
                        layoutParams.height = (layoutParams.width * 0.5625f).toInt() + titleHeight
                    }
                    listItemHolder.image?.layoutParams?.let {
                        it.height = (layoutParams.width * 0.5625f).toInt()
                    }
                    didSetDimen = true
                } else if (viewType == LIST_ITEM_TYPE_IMAGE_TITLE_HERO) {
                    val titleHeight = DeviceHelper.getDimen(activity, R.dimen.list_item_title_height).toInt()
                    val imageHeight = DeviceHelper.getDimen(activity, R.dimen.list_item_height).toInt()
                    val imageWidth = imageHeight * 0.5625f
                    val combinedHeight = (imageWidth.toInt() + titleHeight) * 2
                    layoutParams.width = (combinedHeight * (imageHeight.toInt() / imageWidth) - titleHeight).toInt()
                    layoutParams.height = combinedHeight
                    listItemHolder.image?.layoutParams?.let {
                        it.height = combinedHeight - titleHeight + DeviceHelper.getDimen(activity, R.dimen.list_item_margin).toInt()
                    }
                    didSetDimen = true
                } else if (viewType == LIST_ITEM_TYPE_IMAGE) {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    didSetDimen = true
                } else if (viewType == LIST_ITEM_TYPE_SOCIAL) {
                    layoutParams.width = DeviceHelper.getDimen(activity, R.dimen.list_item_width_post).toInt()
                    layoutParams.height = DeviceHelper.getDimen(activity, R.dimen.list_item_height_social).toInt()
                    didSetDimen = true
                } else if (viewType == LIST_ITEM_TYPE_POST) {
                    layoutParams.width = DeviceHelper.getDimen(activity, R.dimen.list_item_width_post).toInt()
                    layoutParams.height = DeviceHelper.getDimen(activity, R.dimen.list_item_height_post).toInt()
                    val imageParams = listItemHolder.image?.layoutParams as LinearLayout.LayoutParams?
                    if (imageParams != null) {
                        imageParams.height = 0
                        imageParams.weight = 6f
                    }
                    // This cast assumes a post view type always has a PostListItemViewHolder,
                    // which onCreateViewHolder provides.
                    val textParams = (listItemHolder as PostListItemViewHolder).textContainer?.layoutParams as LinearLayout.LayoutParams?
                    if (textParams != null) {
                        textParams.height = 0
                        textParams.weight = 5f
                    }
                    didSetDimen = true
                } else if (viewType == LIST_ITEM_TYPE_SCHEDULE) {
                    layoutParams.width = DeviceHelper.getDimen(activity, R.dimen.list_item_width_schedule_details).toInt()
                    layoutParams.height = DeviceHelper.getDimen(activity, R.dimen.list_item_height_schedule).toInt()
                    didSetDimen = true
                } else if (viewType == LIST_ITEM_TYPE_SCHEDULE_IMAGE) {
                    layoutParams.height = DeviceHelper.getDimen(activity, R.dimen.list_item_height_schedule).toInt()
                    layoutParams.width = (layoutParams.height / 0.5625f).toInt() + DeviceHelper.getDimen(activity, R.dimen.list_item_width_schedule_details).toInt()
                    listItemHolder.image?.layoutParams?.let {
                        it.width = (layoutParams.height / 0.5625f).toInt()
                    }
                    didSetDimen = true
                }
            }
            if (!didSetDimen) {
                layoutParams.width = DeviceHelper.getDimen(activity, R.dimen.list_item_width).toInt()
                val imageHeight = (layoutParams.width * 0.5625f).toInt()
                layoutParams.height = imageHeight + DeviceHelper.getDimen(activity, R.dimen.list_item_titlesub_height).toInt()
                if (listItemHolder is EpisodeListItemViewHolder) {
                    listItemHolder.imageWrapper?.layoutParams?.let {
                        it.height = imageHeight
                    }
                }
            }
        }

        /**
         * Opens social items as web pages, picture items in the gallery, and otherwise acts by
         * mode: detail navigation in standard, selection toggling in edit and playlist selection
         * in player.
         */
        override fun onClick(v: View?) {
            val position = v!!.tag as Int
            if (presenter == null) {
                return
            }

            val items = presenter!!.listItems ?: return
            // Returns when the stored position no longer fits the current item list.
            position < items.size || return

            val listItem = items[position]
            if (getItemViewType(position) == LIST_ITEM_TYPE_SOCIAL) {
                // Show web page
                try {
                    val i = Intent(Intent.ACTION_VIEW)
                    // The item's target value is opened as a URI; when no app can handle it an
                    // alert is shown instead.
                    i.data = Uri.parse(listItem.target.value)
                    startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    Utils.showAlertDialog(activity, activity?.getString(R.string.unable_to_open))
                }

            } else if (list?.contentType == "Picture") {
                // Show image gallery
                val intent = Intent(activity, ImageGalleryActivity::class.java)
                // The gallery gets every loaded item plus the tapped one as its starting item.
                intent.putExtra("EXTRA_LIST_ITEMS", presenter?.listItems)
                intent.putExtra("EXTRA_INITIAL_ITEM", listItem)
                startActivity(intent)
            } else {
                if (displayMode == DISPLAY_MODE_STANDARD) {
                    // Show detail page
                    if (list?.type != "NowNextLater" || getItemViewType(position) != LIST_ITEM_TYPE_SCHEDULE) {
                        if (attachedContext is PageContainerActivity) {
                            var selectedInFragment = false
                            val parentFragment = parentFragment
                            // A parent PageFragment gets the first chance to handle the item; only
                            // when it returns false does the host push a new page.
                            if (parentFragment is PageFragment) {
                                selectedInFragment = parentFragment.selectedListItem(listItem)
                            }

                            if (!selectedInFragment) {
                                activity?.let {
                                    (attachedContext as PageContainerActivity).pushPageWithListItem(
                                            it,
                                            listItem.targetId,
                                            listItem.type,
                                            presenter?.viewingList,
                                            listItem)
                                }
                            }
                        } else {
                            // Outside a PageContainerActivity the detail page is pushed through
                            // PageHelper instead.
                            activity?.let {
                                PageHelper.pushPageWithListItem(
                                        it,
                                        listItem.targetId,
                                        listItem.type,
                                        presenter?.viewingList,
                                        listItem)
                            }
                        }
                    }
                } else if (displayMode == DISPLAY_MODE_EDIT) {
                    // Toggles the row's selection in the presenter and rebinds that row so its
                    // checkbox updates.
                    presenter?.selectedListItemAtPosition(position)
                    notifyItemChanged(position)

                    // The first selection starts the delete action mode; later taps reuse it while
                    // it is open.
                    if (!inActionMode) {
                        activity?.startActionMode(actionModeCallbacks)
                    }
                } else if (displayMode == DISPLAY_MODE_PLAYER) {
                    val parentContext = attachedContext
                    if (parentContext is VideoActivity) {
                        parentContext.selectedPlaylistItem(listItem)
                    }
                }
            }
        }
    }

    /**
     * Drives the edit-mode action bar: it adds one delete item, and closing the mode resets the
     * flag and the presenter's selection.
     */
    private val actionModeCallbacks = object: ActionMode.Callback {

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            inActionMode = true
            menu.add(getString(R.string.delete))
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false reports that the menu was not changed here.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            // Only the delete item exists, so any action click deletes the selected items and
            // closes the mode.
            presenter?.removeSelectedListItems()
            mode.finish()
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            inActionMode = false
            // Clearing the selection here also covers the mode being dismissed without deleting.
            presenter?.resetSelectedListItemPositions()
        }

    }

    /**
     * Reports the first visible position to the presenter for loading further items and, for
     * vertical lists in a PageContainerActivity, passes the scroll offset to mainScrollHelper.
     */
    inner class ListOnScrollListener: RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            var lastItem = 0
            // GridLayoutManager extends LinearLayoutManager, so grid lists take this branch as
            // well.
            if (recyclerView.layoutManager is LinearLayoutManager) {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                lastItem = linearLayoutManager.findFirstVisibleItemPosition()
            } else if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
                val staggeredGridLayoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                // Passing null lets the manager allocate the per-span array; the last span's first
                // visible position is used, or 0 when the array is empty.
                val lastPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null)
                lastItem = if (lastPositions.isNotEmpty()) lastPositions.last() else 0
            }
            presenter?.loadNextFromIndex(lastItem)

            if (activity is PageContainerActivity && displayDirection == DISPLAY_DIRECTION_VERTICAL) {
                val scrollOffset = recyclerView.computeVerticalScrollOffset()
                mainScrollHelper.handleScroll(scrollOffset, activity as PageContainerActivity)
            }
        }

    }

    companion object {

        /**
         * Direction, display type and mode values are read from arguments and presenter callbacks,
         * so they must match what the callers pass.
         */
        const val DISPLAY_DIRECTION_HORIZONTAL = 0
        const val DISPLAY_DIRECTION_VERTICAL = 1

        const val DISPLAY_TYPE_STANDARD = 0
        const val DISPLAY_TYPE_GRID = 2
        const val DISPLAY_TYPE_SMALL = 3
        const val DISPLAY_TYPE_SQUARE = 4
        const val DISPLAY_TYPE_PHOTO_GRID = 5
        const val DISPLAY_TYPE_WATERFALL = 6
        const val DISPLAY_TYPE_SMALL_HERO = 7

        const val DISPLAY_MODE_STANDARD = 0
        const val DISPLAY_MODE_EDIT = 1
        const val DISPLAY_MODE_PLAYER = 2

        /**
         * Matched against the request code in onActivityResult.
         */
        private const val REQUEST_CODE_SELECT_LIST = 0
        private const val REQUEST_CODE_EDIT_LIST = 1

        /**
         * View types used only inside the adapter to pick layouts, holders and sizes.
         */
        private const val LIST_ITEM_TYPE_ITEM = 0
        private const val LIST_ITEM_TYPE_EPISODE = 1
        private const val LIST_ITEM_TYPE_SCHEDULE = 2
        private const val LIST_ITEM_TYPE_SCHEDULE_IMAGE = 3
        private const val LIST_ITEM_TYPE_IMAGE = 4
        private const val LIST_ITEM_TYPE_IMAGE_TITLE = 5
        private const val LIST_ITEM_TYPE_IMAGE_TITLE_HERO = 6
        private const val LIST_ITEM_TYPE_POST = 7
        private const val LIST_ITEM_TYPE_SOCIAL = 8
        private const val LIST_ITEM_TYPE_EDIT = 9

        /**
         * Result key for removed item ids, written by removedListItems and read by
         * onActivityResult.
         */
        const val EXTRA_REMOVED_ITEM_IDS = "EXTRA_REMOVED_ITEM_IDS"

        /**
         * Used as the staggered span count and as the divisor for waterfall item and image widths.
         */
        const val WATERFALL_SPAN_COUNT = 3


        /**
         * Builds the argument bundle with the keys onActivityCreated and initUi read; page and
         * search text are optional and omitted when null.
         */
        fun createInstance(page: Page?, list: List, searchText: String? = null): ListFragment {
            val args = Bundle()
            args.putSerializable("list", list)
            if (page != null) {
                args.putSerializable("page", page)
            }
            if (searchText != null) {
                args.putString("searchText", searchText)
            }

            val fragment = ListFragment()
            fragment.arguments = args
            fragment.setActionBarTitle(list.name)
            return fragment
        }

        /**
         * Writes into the arguments created by createInstance, so it must be called after it and
         * before onActivityCreated reads them; without arguments nothing is stored.
         */
        fun setDisplayDirection(fragment: ListFragment, displayDirection: Int) {
            fragment.arguments?.putInt(
                "displayDirection",
                displayDirection
            )
        }

        /**
         * Same argument rules as setDisplayDirection, for the display mode.
         */
        fun setDisplayMode(fragment: ListFragment, displayMode: Int) {
            fragment.arguments?.putInt(
                "displayMode",
                displayMode
            )
        }

        /**
         * A null id is not written, so any earlier value in the arguments stays.
         */
        fun setCurrentItemTargetId(fragment: ListFragment, currentItemTargetId: String?) {
            if (currentItemTargetId != null) {
                fragment.arguments?.putString("currentItemTargetId", currentItemTargetId)
            }
        }

    }

}
