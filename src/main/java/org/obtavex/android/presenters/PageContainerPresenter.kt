/*
 * Loads a page for a container screen and prepares its lists and side menu. start sets up the
 * search and action bar state, then loadPage takes one of two paths. With no pageId, it shows the
 * page and list fields passed in. Otherwise it fetches the page through PageService on an IO
 * thread, handles the result on the main thread, numbers and folds the lists by group, and
 * displays them. Menu items from the page are stored in Realm so that later loads can fall back to
 * them, and populateMenuWithItems appends favorites and settings entries when they are missing.
 */
package org.obtavex.android.presenters

import android.content.Intent
import io.realm.Realm
import java.lang.ref.WeakReference
import org.obtavex.android.R
import org.obtavex.android.app.PageManager
import org.obtavex.android.common.analytics.AnalyticsManager
import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.PageService
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.common.model.DownloadedVideo
import org.obtavex.android.common.model.List
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.common.model.MenuItem
import org.obtavex.android.common.model.Page
import org.obtavex.android.common.model.Target
import org.obtavex.android.common.util.Utils
import org.obtavex.android.contracts.PageContainerContract
import org.obtavex.android.helpers.ActivityHelper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The view is held weakly, so every call goes through view?.get()? and does nothing once the view
 * is gone.
 */
open class PageContainerPresenter(view: PageContainerContract.View) : Presenter<WeakReference<PageContainerContract.View>>(WeakReference(view)), PageContainerContract.Presenter {

    override var pageTitle: String? = null

    var page: Page? = null
    var pageId: String? = null
    var list: List? = null
    var searchText: String? = null
    var listItem: ListItem? = null
    var contentType: String? = null
    var bannerImageUrl: String? = null
    /**
     * A value above 0 makes loadPage call displaySpecialPage; the companion defines values 1 and
     * 2.
     */
    var specialPageType: Int = 0

    /**
     * True only for one fixed page ID; after a load, the same ID selects the search analytics
     * event.
     */
    override val isSearch: Boolean
        get() = this.pageId == "75af9608-cb23-4d42-b6ba-efbd1b7d7701"

    override fun start(intent: Intent) {

        // In search mode the action bar is hidden, the search field is shown and the loading
        // indicator is not shown.
        view?.get()?.setActionBarHidden(isSearch)
        view?.get()?.setSearchHidden(!isSearch)
        view?.get()?.showLoading(!isSearch)

        loadPage()
    }

    override fun selectedMenuItem(menuItem: MenuItem) {
        // An invalid item still refreshes the tints and closes the menu, but it is neither
        // recorded nor opened.
        if (menuItem.isValid) {
            ActivityHelper.setSelectedMenuItemName(menuItem.name)
        }

        view?.get()?.updateMenuItemTints()
        view?.get()?.showMenu(false)
        if (menuItem.isValid) {
            val context = view?.get()?.context

            // signed-out users get the favorites item displayed instead of pushed as a page
            if (!AppSettings.isLoggedIn(context) && menuItem.targetId == "a7e7fad9-816c-4070-b4d0-76ae06f5d280") {
                view?.get()?.displayMenuItem(menuItem)
            } else {
                view?.get()?.pushPageWithMenuItem(menuItem)
            }
        }
    }

    /**
     * Returns null for a negative or too large index, or when the page or its lists are not
     * loaded; with 3 lists, index 3 gives null.
     */
    override fun listAtIndex(index: Int): List? {
        if (index < 0) {
            return null
        }
        val lists = this.page?.getLists()

        return if (lists != null && (index < lists.size)) {
            lists[index]
        } else null
    }

    fun loadPage() {

        // Without a pageId nothing is fetched: stored menu items are shown even if there are none,
        // and the view is built from the page and list fields.
        if (pageId == null) {
            val page = this.page
            val list = this.list

            loadPreviousMenuItems(true)

            if (specialPageType > 0) {
                view?.get()?.displaySpecialPage(specialPageType, page, list)
            }

            // A special page and the vertical list page are both displayed when both conditions
            // hold.
            if (page != null && list != null) {
                view?.get()?.displayVerticalListPage(page, list, searchText)
            }
            return
        }

        // Not forced, so an empty store leaves the menu as it is until the fetched page supplies
        // items.
        loadPreviousMenuItems(false)

        val subscription = ByuApi.getInstance()
                .create(PageService::class.java)
                .getPage(pageId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    this.page = page
                    val lists = page.getLists() ?: ArrayList()
                    val contentType = contentType
                    list?.let {
                        // The list passed in is appended only for these three content types.
                        if (contentType != null && (contentType == "Episode" || contentType == "Player" || contentType == "YouTube")) {
                            lists.add(it)
                        }
                    }

                    // the favorites page starts with a list of the downloads
                    if (page.id == "a7e7fad9-816c-4070-b4d0-76ae06f5d280") {
                        lists.add(0, List(view?.get()?.context?.getString(R.string.downloads), "MyDownloads", "Episode"))
                    }
                    // number the lists in their current order
                    for (i in 0 until lists.size) {
                        lists[i].setOrder(i)
                    }

                    // lists sharing a group are folded into the first list of that group
                    var group_ids: ArrayList<Int> = ArrayList()
                    val new_lists: ArrayList<List> = ArrayList()
                    // Example: lists A, B, C, D with groups null, 5, 7, 5 give new lists A, B, C,
                    // and D becomes a related list of B.
                    for (i in 0 until lists.size) {
                        var use: Boolean = true
                        val my_list = lists[i]
                        val group = my_list.group
                        if (group != null) {
                            if (group_ids.contains(group)) {
                                use = false
                                //this group is already in the list
                                //add this list as a related list
                                for (j in 0 until new_lists.size) {
                                    val prev_list = new_lists[j]
                                    if (prev_list.group == group) {
                                        prev_list.addRelatedList(my_list)
                                        break
                                    }
                                }
                            }
                            group_ids.add(group)
                        }
                        if (use) {
                            new_lists.add(my_list)
                        }
                    }
                    // The page's lists are replaced before displayPage, so the view sees only the
                    // folded lists.
                    this.page!!.setLists(new_lists)

                    view?.get()?.displayPage(page, listItem, bannerImageUrl)

                    val menuItems = page.getMenuItems()
                    // A page with menu items replaces the stored ones; otherwise the stored items
                    // are forced onto the menu.
                    if (menuItems != null && menuItems.size > 0) {
                        saveMenuItems(menuItems)
                        this.populateMenuWithItems(menuItems)
                    } else {
                        loadPreviousMenuItems(true)
                    }

                    this.pageTitle = page.getTitle()

                    // Episode or Player content replaces the page title with a fixed string.
                    if ((contentType).equals("Episode") || contentType.equals("Player")) {
                        this.pageTitle = "Episode Info"
                    }

                    pageTitle?.let { view?.get()?.setPageTitle(it) }

                    view?.get()?.context?.let {
                        // At most one analytics event is sent per load, chosen by comparing the
                        // page ID with the home page ID and two fixed IDs.
                        if (page.getId() == PageManager(it).homePageId) {
                            AnalyticsManager.trackHome(it)
                        } else if (page.getId() == "5cf28e76-b417-4c4f-89e5-034a6d6dfbf1") {
                            AnalyticsManager.trackLive(it)
                        } else if (page.getId() == "75af9608-cb23-4d42-b6ba-efbd1b7d7701") {
                            AnalyticsManager.trackSearch(it)
                        }
                    }

                }, { e ->
                    view?.get()?.let { it.displayPageError(getErrorFromThrowable(it.context, e)) }
                })

        // The request is asynchronous, so the offline check below runs before its result arrives.
        this.addSubscription(subscription)

        // offline on the favorites page with completed downloads, show the page anyway
        if (this.pageId == "a7e7fad9-816c-4070-b4d0-76ae06f5d280") {
            val context = view?.get()?.context
            if (!Utils.isNetworkConnected(context)) {
                val downloadedVideos = DownloadedVideo.getCompletedDownloads()
                if (downloadedVideos.size > 0) {
                    val myByuPage = Page("a7e7fad9-816c-4070-b4d0-76ae06f5d280")
                    // This page carries only an ID; if the request still succeeds, displayPage is
                    // called again with the full page.
                    view?.get()?.displayPage(myByuPage, null, null)
                }
            }
        }
    }

    /**
     * Reads all stored MenuItem rows as detached copies, so they stay usable after the Realm is
     * closed; force shows them even when none are stored.
     */
    protected fun loadPreviousMenuItems(force: Boolean) {
        val realm = Realm.getDefaultInstance()
        val results = try {
            realm.copyFromRealm(realm.where(MenuItem::class.java).findAll())
        } finally {
            realm.close()
        }
        if (force || results != null && results.size > 0) {
            populateMenuWithItems(results)
        }
    }

    /**
     * All stored MenuItem rows are replaced in one transaction; if a step throws, the finally
     * block cancels the open transaction before closing the Realm.
     */
    private fun saveMenuItems(menuItems: kotlin.collections.List<MenuItem>) {
        val realm = Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            realm.delete(MenuItem::class.java)
            realm.copyToRealmOrUpdate(menuItems)
            realm.commitTransaction()
        } finally {
            if (realm.isInTransaction) realm.cancelTransaction()
            realm.close()
        }

    }

    /**
     * Returns early without a view context, and works on a mutable copy so the caller's list is
     * left unchanged.
     */
    protected fun populateMenuWithItems(menuItems: kotlin.collections.List<MenuItem>?) {
        val context = view?.get()?.context ?: return

        val menu = menuItems?.toMutableList() ?: ArrayList()

        var hasFavorites = false
        var hasSettings = false

        for (item in menu) {
            if (item.targetId == "a7e7fad9-816c-4070-b4d0-76ae06f5d280") {
                hasFavorites = true
            } else if (item.targetId == "fb0a03b9-46f4-4f13-94e3-4969a87d4421") {
                hasSettings = true
            }
        }

        // Favorites is added only while online, but settings is added whenever it is missing;
        // offline with neither present, the result is the given items plus settings.
        if (!hasFavorites && Utils.isNetworkConnected(context)) {
            val favoritesMenuItem = MenuItem(context.getString(R.string.favorites), Target("System", "a7e7fad9-816c-4070-b4d0-76ae06f5d280"))
            menu.add(favoritesMenuItem)
        }

        if (!hasSettings) {
            val settingsMenuItem = MenuItem(context.getString(R.string.settings), Target("System", "fb0a03b9-46f4-4f13-94e3-4969a87d4421"))
            menu.add(settingsMenuItem)
        }

        view?.get()?.populateMenuWithItems(menu.toList())
    }

    /**
     * Values for specialPageType; the default 0 shows no special page.
     */
    companion object {
        const val SPECIAL_PAGE_TYPE_SCHEDULE = 1
        const val SPECIAL_PAGE_TYPE_CURRENT_EVENTS = 2
    }
}
