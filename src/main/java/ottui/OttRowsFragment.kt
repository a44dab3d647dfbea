/*
 * Shows an array of item containers as leanback rows. onCreate takes the containers from
 * PageStateViewModel by the arguments unless the page has already set them, then builds one
 * ListRow per container, using the container's index as the header id. The click and focus
 * listeners use that id to find the container again. updateRows brings back the saved row and card
 * once the view exists.
 */
package ottui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import org.zenvarix.model.ActionType
import org.zenvarix.model.Item
import org.zenvarix.model.ItemContainer
import org.zenvarix.ott.viewmodel.RowsStateViewModel
import org.zenvarix.viewmodel.PageStateViewModel
import rows.OnRowItemListener
import selection.SelectPosition
import tabs.OnTabListener
import ui.ItemCardPresenter

/**
 * A TV page's containers as leanback rows, one row a container (its title, its cards): a tab row's
 * tabs and a filter row's options are text cards. A card chosen is the page's item action (tabs and
 * options its tab listener), a card focused the page's focus. The containers are the page's
 * (PageStateViewModel.containersByPage, by the "containersId" argument) until the page hands new ones.
 */
class OttRowsFragment : RowsSupportFragment() {
    var itemListener: OnRowItemListener? = null
    var actionListener: OnRowItemListener? = null
    var tabListener: OnTabListener? = null
    /**
     * Header ids index this array, so after replacing it, call applyContainers so rows and
     * containers stay aligned.
     */
    var containers: Array<ItemContainer> = emptyArray()
    var selectPosition: SelectPosition? = null
    var selectOption: String? = null
    var isSchedule = false

    val rowsStateViewModel: RowsStateViewModel by viewModels()
    private val pageStateViewModel: PageStateViewModel by activityViewModels { requireActivity().defaultViewModelProviderFactory }

    companion object {
        /** Puts one row a container in the rows' adapter (a new adapter the first time). */
        @JvmStatic
        fun applyContainers(fragment: OttRowsFragment) {
            // The index becomes the HeaderItem id, which the listeners below read back as the
            // container's position.
            val rows = fragment.containers.mapIndexed { index, container ->
                val cards = ArrayObjectAdapter(CardSelector)
                val options = container.section?.filterConfig?.options
                // A container with no items but filter options shows its options as string cards;
                // one with items shows only the items, and one with neither gives an empty row.
                if (container.items.isEmpty() && options != null) cards.addAll(0, options) else cards.addAll(0, container.items)
                // The title falls back to the list's title, then to an empty string.
                ListRow(HeaderItem(index.toLong(), container.title ?: container.list?.title ?: ""), cards)
            }
            // Reuses an existing ArrayObjectAdapter, so later calls replace its rows in place;
            // only the first call creates and sets one.
            val adapter = fragment.adapter as? ArrayObjectAdapter ?: ArrayObjectAdapter(ListRowPresenter()).also { fragment.adapter = it }
            adapter.clear()
            adapter.addAll(0, rows)
        }
    }

    /** Tabs, filter options: their text; other items: ItemCardPresenter's card. */
    private object CardSelector : PresenterSelector() {
        private val cards = ItemCardPresenter()
        private val texts = object : Presenter() {
            override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(TextView(parent.context).apply {
                isFocusable = true
                setTextColor(0xFFFFFFFF.toInt())
                setPadding(24, 12, 24, 12)
            })

            // Items show their label, and anything else is cast to a nullable String.
            override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
                (viewHolder.view as TextView).text = if (item is Item) item.label else item as String?
            }

            override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
        }

        /**
         * Option strings and tab items both get the text presenter, and every other Item gets the
         * card.
         */
        override fun getPresenter(item: Any?): Presenter =
            if (item is Item && item.displayType != Item.DisplayType.TABS) cards else texts
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // The arguments are read only when the containers are still empty, so containers the page
        // set before onCreate are kept.
        if (containers.isEmpty() && args != null) {
            containers = pageStateViewModel.containersByPage.value?.get(args.getString("containersId"))?.toTypedArray() ?: emptyArray()
            @Suppress("DEPRECATION")
            selectPosition = args.getParcelable("selectPosition")
            selectOption = args.getString("selectOption")
            isSchedule = args.getBoolean("isSchedule")
            // The selectTab argument, if any, goes into rowsStateViewModel's saved state.
            args.getString("selectTab")?.let { rowsStateViewModel.savedState.set(it, "tab") }
        }
        applyContainers(this)
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, row ->
            val index = (row as ListRow).headerItem.id.toInt()
            // A row whose header id is past the end of the array is ignored.
            val container = containers.getOrNull(index) ?: return@OnItemViewClickedListener
            // The card's position within its row, or -1 if the item is not in the row's adapter.
            val position = (row.adapter as ArrayObjectAdapter).indexOf(item)
            when {
                item is String -> tabListener?.onFilterOptionSelected(null, item, container)
                item is Item && item.displayType == Item.DisplayType.TABS -> tabListener?.onTabSelected(item.label ?: "", position)
                // actionListener, when set, takes clicks on items over itemListener.
                item is Item -> (actionListener ?: itemListener)?.onItemAction(item, ActionType.STANDARD, container.list)
            }
        }
        onItemViewSelectedListener = OnItemViewSelectedListener { _, item, _, row ->
            if (item !is Item || row !is ListRow) return@OnItemViewSelectedListener
            // Focus on option strings returns early above, so only Item cards reach the item
            // listener.
            val container = containers.getOrNull(row.headerItem.id.toInt()) ?: return@OnItemViewSelectedListener
            itemListener?.onItemFocused(item, (row.adapter as ArrayObjectAdapter).indexOf(item), container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateRows()
    }

    /** Back to the saved row and card, once the rows show. */
    fun updateRows() {
        val position = selectPosition ?: return
        // This waits until the view exists and the row is in range; for example, a saved row 5
        // with three rows shown does nothing.
        if (view == null || position.row >= (adapter?.size() ?: 0)) return
        // The task selects the card inside the row once that row's view holder is ready; false
        // selects without smooth scrolling.
        setSelectedPosition(position.row, false, ListRowPresenter.SelectItemViewHolderTask(position.position))
    }
}
