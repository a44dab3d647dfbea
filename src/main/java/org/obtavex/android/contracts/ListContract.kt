/*
 * Presenter–view pair for a list screen. The presenter owns the mutable state the view reads: the
 * items, the loading flag, search text, page, list, selected positions, action type and search
 * display flag. It also exposes operations to select items by position, remove the selected items
 * or all items, remove ids locally and page onward with loadNextFromIndex. The view is told to
 * redraw items, react to a nullable removed set, and set its title, title icon, dropdown, display
 * type and action type.
 */
package org.obtavex.android.contracts

import org.obtavex.android.common.model.List
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.common.model.Page

interface ListContract {
    interface Presenter {
        fun start()
        fun destroy()

        fun selectedListItemAtPosition(position: Int)
        fun resetSelectedListItemPositions()
        fun removeSelectedListItems()
        fun removeAllListItems(localOnly: Boolean = false)
        fun removeListItemIdsLocally(listItemIds: ArrayList<String>)
        fun loadNextFromIndex(index: Int)

        var listItems: ArrayList<ListItem>
        var isLoading: Boolean
        var searchText: String
        var page: Page
        var viewingList: List?
        var list: List
        var selectedListItemPositions: ArrayList<Int>
        var actionType: Int
        var displayForSearch: Boolean
        fun percentPlayedForItem(item: ListItem?): Float

        fun selectedListWithId(listId: String): List?
        fun onViewResumed()
        fun onViewPaused()
    }

    interface View: MvpView {
        fun updateListTitle(title: String)
        fun updateListItems()
        fun removedListItems(removedListItems: ArrayList<ListItem>?)
        fun setListVisible(visible: Boolean)
        fun showTitleDropdown(show: Boolean)
        fun showListTitleIcon(show: Boolean, iconResId: Int)
        fun setDisplayType(displayType: Int)
        fun setActionType(actionType: Int)
        fun showLoading(show: Boolean)
    }
}
