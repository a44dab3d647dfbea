/*
 * Tests MainActivity's routing and page building by calling its members directly under
 * Robolectric. start builds the activity, with an optional intent URI, and idles the main looper.
 * loadPages strips the activity's observers from playlistsLiveData before setting the nav entries,
 * so pages exist while the nav controller stays on the loading fragment; the offline test relies
 * on that. The bottom navigation observer and PageController are also built by hand with
 * stand-alone views and listeners, so no backend or full page is needed.
 */
package org.zenvarix

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.navigation.NavController
import app.cast2.NavigationMenuObserver
import app.page.ActionsListener
import app.page.DisplayDetails
import app.page.PlayerDetails
import app.player.PlaybackState
import app.ui.item.DetailItemViewModel
import app.ui.item.ListHeaderModel
import app.viewmodel2.MenuEntry
import com.airbnb.epoxy.CarouselModel_
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.zenvarix.controller.PageController
import org.zenvarix.model.ActionType
import org.zenvarix.model.Item
import org.zenvarix.model.ItemContainer
import org.zenvarix.model.Menu
import org.zenvarix.model.Target
import org.zenvarix.ui.activity.MainActivity
import org.zenvarix.ui.activity.WebViewActivity

/**
 * MainActivity's navigation and the browsing pages, as far as they run without the backend:
 * deep-link routing, the bottom navigation built from the server's menus, the offline toast, a page
 * of rows built from a list model by the page controller, and the in-app browser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PagesNavigationTest {

    /**
     * Runs the tasks that are already due on the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(data: String? = null): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        data?.let { intent.data = Uri.parse(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Three entries whose item ids are the two first nav items and the account item, the same
     * items the bottom navigation uses.
     */
    private fun entries() = listOf(
        MenuEntry("Home", "home", 0, R.id.nav_item_0),
        MenuEntry("Shows", "shows", 0, R.id.nav_item_1),
        MenuEntry("Account", "account", 0, R.id.nav_account),
    )

    /** The nav pages as loaded, without the observer that would open the first page. */
    private fun loadPages(activity: MainActivity) {
        activity.mainViewModel.playlistsLiveData.removeObservers(activity)
        // Set on the main thread, so it is in place at once without an idle.
        activity.mainViewModel.playlistsLiveData.value = entries()
    }

    @Test
    fun deepLinksWaitForTheNavPagesByFirstSegmentOrOwnSchemeHost() {
        // No nav pages are loaded yet, so the link is held as pending; its page id is the path's
        // first segment, and deepLinkManager keeps the full URI.
        val byPath = start("https://www.zenvarix.org/shows/abc?s=2")
        assertEquals("shows", byPath.pendingDeepLink!!.pageId)
        assertEquals("https://www.zenvarix.org/shows/abc?s=2", byPath.deepLinkManager.message)

        // For the app's own scheme the host, "news", is the page id, and with no q parameter there
        // is no search term.
        val byHost = start("zenvarix://news")
        assertEquals("news", byHost.pendingDeepLink!!.pageId)
        assertNull(byHost.pendingDeepLink!!.searchTerm)

        // Another scheme with an empty path is recorded but not routed.
        val other = start("https://www.zenvarix.org")
        assertNull(other.pendingDeepLink)
        assertEquals("https://www.zenvarix.org", other.deepLinkManager.message)
    }

    @Test
    fun searchDeepLinkBeforeTheToolbarSearchExistsIsQueuedWithItsQuery() {
        // Created only: the options menu, and so the search view, is not there yet.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        loadPages(activity)
        // The q parameter becomes the pending search term, and the link counts as a success even
        // though it is only queued.
        activity.navigateToDeepLink(Uri.parse("zenvarix://search?q=choir"), "search")
        assertEquals("search", activity.pendingDeepLink!!.pageId)
        assertEquals("choir", activity.pendingDeepLink!!.searchTerm)
        assertEquals(true, activity.deepLinkManager.success)
    }

    @Test
    fun navMenusBecomeBottomItemsCappedAtTheViewMaximumWithAccountAdded() {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val activity = start()
        // Drops the activity's observer so the posted menus only fill the entries and open no
        // page.
        activity.mainViewModel.playlistsLiveData.removeObservers(activity)
        app.lifecycleObserver.menusLiveData.postValue(
            (1..6).map { Menu("Page $it", null, Target("page", "page$it")) } +
                Menu("favorites", null, Target("page", "favorites"))
        )
        idle()
        @Suppress("UNCHECKED_CAST")
        val pages = activity.mainViewModel.playlistsLiveData.value as List<MenuEntry>
        // Seven menus come through in order, and the account entry is appended last.
        assertEquals(listOf("page1", "page2", "page3", "page4", "page5", "page6", "favorites", "account"), pages.map { it.target })
        // The lowercase "favorites" menu comes out with the title "Favorites".
        assertEquals("Favorites", pages[6].title)
        assertEquals(R.id.nav_item_5, pages[5].itemId)
        // The sixth and seventh entries share nav_item_5, so item ids stop at nav_item_5 however
        // many menus arrive.
        assertEquals(R.id.nav_item_5, pages[6].itemId)
        assertEquals(R.id.nav_account, pages[7].itemId)

        // Filled into a bottom navigation whose controller is not on the loading screen.
        val view = BottomNavigationView(activity)
        NavigationMenuObserver(NavController(activity), view, activity).onChanged(pages)
        // Eight entries are trimmed to the BottomNavigationView's maximum item count.
        assertEquals(view.maxItemCount, view.menu.size())
        assertEquals("Page 1", view.menu.getItem(0).title)
        // Each item's order is its index.
        assertEquals(4, view.menu.getItem(4).order)
    }

    @Test
    fun offlineBottomItemShowsTheToastAndStaysPut() {
        val activity = start()
        loadPages(activity)
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the app treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        // Gives onNavigationItemSelected a real MenuItem with the second page's id.
        val item = nav.menu.add(0, R.id.nav_item_1, 1, "Shows")
        // Returning false refuses the selection, so the item does not become selected.
        assertFalse(activity.onNavigationItemSelected(item))
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast())
        // Nothing navigated: loadPages left no observer to open a page, and the offline tap was
        // refused.
        assertEquals(R.id.loading_fragment, activity.findNavHostController().currentDestination!!.id)
    }

    @Test
    fun listModelBecomesAHeadingAndRowsThroughThePageController() {
        val json = """{"id":"new-episodes","type":"content-list","title":"New Episodes",
            "listItemLayout":"detail","listLayout":"vertical",
            "viewAllTarget":{"type":"page","value":"new-episodes-all"},"items":[
            {"id":"e1","title":"Episode One","target":{"type":"page","value":"episode-one"}},
            {"id":"e2","title":"Episode Two","target":{"type":"page","value":"episode-two"}}]}"""
        val list = Gson().fromJson(json, org.zenvarix.model.List::class.java)
        val container = list.toItemContainer(null, 0, null, false)
        val controller = PageController(null, null, null, null)
        val viewAll = mutableListOf<ItemContainer>()
        controller.listener = object : ActionsListener {
            override fun onSectionChanged(title: String, url: String?, container: ItemContainer) {}
            override fun onItemViewed(item: Item, position: Int, container: ItemContainer) {}
            override fun onContainerChanged(container: ItemContainer) { viewAll.add(container) }
            override fun onTitleSet(title: String, count: Int) {}
            override fun onItemAction(item: Item, action: ActionType, list: org.zenvarix.model.List?) {}
        }
        // PlayerDetails names "e2" as the current item, so only that row is marked as playing.
        controller.setData(listOf(container), DisplayDetails(PlayerDetails("e2", PlaybackState.NONE, false), false, null, null, 2))
        // The first setData builds its models at once, so they can be read here without idling.
        val models = controller.adapter.copyOfModels
        val header = models[0] as ListHeaderModel
        assertEquals("New Episodes", header.title)
        val rows = models.drop(1).map { it as DetailItemViewModel }
        assertEquals(listOf("Episode One", "Episode Two"), rows.map { it.item.title })
        assertEquals(listOf(false, true), rows.map { it.isPlaying })

        // The heading's title opens "view all" for its list.
        val activity = start()
        // Runs the heading model's build, bind and post-bind steps by hand, as the adapter does
        // when it shows a row, before the label is clicked.
        val headerView = header.buildView(android.widget.FrameLayout(activity))
        header.bind(headerView)
        header.handlePostBind(headerView, 0)
        headerView.findViewById<View>(R.id.text_label)!!.performClick()
        // The listener's onContainerChanged receives the heading's own container, once.
        assertEquals(listOf(container), viewAll)

        // A row fills the column it is given.
        val view = rows[0].buildView(android.widget.FrameLayout(activity))
        rows[0].bind(view)
        // A width of at most 700 px gives a measured width of exactly 700, so the row takes the
        // whole column.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED)
        assertEquals(700, view.measuredWidth)

        // The same list laid out horizontally is one carousel of the two rows.
        val horizontal = Gson().fromJson(json.replace("\"listLayout\":\"vertical\"", "\"listLayout\":\"horizontal\""), org.zenvarix.model.List::class.java)
        controller.setData(listOf(horizontal.toItemContainer(null, 1, null, false)), DisplayDetails(PlayerDetails("", PlaybackState.NONE, false), false, null, null, 2))
        // Without this idle, copyOfModels would still hold the vertical models.
        idle() // a controller's later builds run on the main looper
        val carousel = controller.adapter.copyOfModels[1] as CarouselModel_
        // One heading plus one carousel holding both rows.
        assertEquals(2, controller.adapter.copyOfModels.size)
        assertEquals(listOf("Episode One", "Episode Two"), carousel.models().map { (it as DetailItemViewModel).item.title })
    }

    @Test
    fun webViewActivityLoadsTheLaunchUrl() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("EXTRA_LAUNCH_URL", "https://www.zenvarix.org/blog")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The shadow WebView records the last URL it loaded: here the EXTRA_LAUNCH_URL extra.
        assertEquals("https://www.zenvarix.org/blog", shadowOf(activity.webView as WebView).lastLoadedUrl)
    }
}
