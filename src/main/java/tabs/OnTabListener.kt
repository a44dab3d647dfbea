package tabs

import org.zenvarix.model.ItemContainer

/** What a TV page's tab row and filter tabs tell the page: a tab (by its title and place) or a filter option chosen. */
interface OnTabListener {
    fun onTabSelected(title: String, position: Int)

    fun onFilterOptionSelected(categoryId: String?, tabId: String?, container: ItemContainer)
}
