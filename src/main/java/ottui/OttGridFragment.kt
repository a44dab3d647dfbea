package ottui

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridPresenter
import org.zenvarix.model.ActionType
import org.zenvarix.model.Item
import org.zenvarix.model.ItemContainer
import org.zenvarix.viewmodel.PageStateViewModel
import rows.OnRowItemListener
import selection.SelectPosition
import ui.ItemCardPresenter

/**
 * A TV page's grid list as a leanback grid of cards (four a row): a card chosen is the page's item
 * action, a card focused its focus. The container is the page's grid list (PageStateViewModel's
 * containers of the "pageId" argument: the second one under a filter row) until the page hands a new one.
 */
class OttGridFragment : VerticalGridSupportFragment() {
    var callback: OnRowItemListener? = null
    private var container: ItemContainer? = null
    private val cards = ArrayObjectAdapter(ItemCardPresenter())

    private val pageStateViewModel: PageStateViewModel by activityViewModels { requireActivity().defaultViewModelProviderFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gridPresenter = VerticalGridPresenter().apply { numberOfColumns = 4 }
        adapter = cards
        val containers = pageStateViewModel.containersByPage.value?.get(arguments?.getString("pageId"))
        val grid = containers?.let { if (it.size > 1 && it[0].section?.filterConfig != null) it[1] else it.firstOrNull() }
        @Suppress("DEPRECATION")
        if (grid != null) update(grid, arguments?.getParcelable("selectPosition"))
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            val shown = container
            if (item is Item && shown != null) callback?.onItemAction(item, ActionType.STANDARD, shown.list)
        }
        setOnItemViewSelectedListener(OnItemViewSelectedListener { _, item, _, _ ->
            val shown = container
            if (item is Item && shown != null) callback?.onItemFocused(item, cards.indexOf(item), shown, false)
        })
    }

    /** Shows the container's items, the selection at the saved card. */
    fun update(container: ItemContainer, selectPosition: SelectPosition?) {
        this.container = container
        cards.clear()
        cards.addAll(0, container.items)
        if (selectPosition != null && selectPosition.position < container.items.size) setSelectedPosition(selectPosition.position)
    }
}
