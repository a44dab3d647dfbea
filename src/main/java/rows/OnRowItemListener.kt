package rows

import org.zenvarix.model.ActionType
import org.zenvarix.model.Item
import org.zenvarix.model.ItemContainer

/** What a TV page's rows or grid tell the page: an item's action (a click), its selection or focus, a loaded container. */
interface OnRowItemListener {
    fun onItemAction(item: Item, action: ActionType, containerItems: org.zenvarix.model.List?)

    fun onItemSelected(item: Item, position: Int, container: ItemContainer)

    fun onItemFocused(item: Item, position: Int, container: ItemContainer, isAnotherSourceStartingPreview: Boolean)

    fun onContainerLoaded(container: ItemContainer)
}
