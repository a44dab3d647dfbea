/*
 * The presenter is started from an Intent, exposes whether the screen is a search and its page
 * title, and handles menu selections. The view offers navigation calls (pushPage,
 * pushPageWithMenuItem, constructPage) and display calls chosen by page kind: a vertical list with
 * optional search text, a standard page with an optional list item and banner image, a special
 * page picked by an integer type, or an ApiResponse error.
 */
package org.obtavex.android.contracts

import android.content.Intent

import org.obtavex.android.common.model.ApiResponse
import org.obtavex.android.common.model.List
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.common.model.MenuItem
import org.obtavex.android.common.model.Page

interface PageContainerContract {
    interface Presenter {
        fun start(intent: Intent)

        val isSearch: Boolean
        var pageTitle: String?

        fun listAtIndex(listIndex: Int): List?
        fun selectedMenuItem(menuItem: MenuItem)
    }

    interface View: MvpView {
        fun showLoading(show: Boolean)
        fun updateMenuItemTints()
        fun showMenu(show: Boolean)
        fun setPageTitle(title: String)
        fun setSearchHidden(hidden: Boolean)
        fun setActionBarHidden(hidden: Boolean)
        fun displayMenuItem(menuItem: MenuItem)

        fun pushPage(pageId: String, contentType: String)
        fun pushPageWithMenuItem(menuItem: MenuItem)
        /**
         * listId and contentType default to null, so a page can be constructed from its id alone.
         */
        fun constructPage(pageId: String, listId: String? = null, contentType: String? = null)
        fun displayVerticalListPage(page: Page, list: List?, searchText: String?)
        fun displayPage(page: Page, listItem: ListItem?, bannerImageUrl: String?)
        fun displaySpecialPage(pageType: Int, page: Page, list: List?)
        fun displayPageError(apiResponse: ApiResponse)
        fun populateMenuWithItems(menuItems: kotlin.collections.List<MenuItem>?)
    }
}
