package org.zenvarix

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.item.LogoTitleView
import app.ui.item.SocialLinkView
import app.ui.item.ImageOnlyItemView
import app.ui.item.TabsView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration

/**
 * The browsing pages as the program starts them against the backend stand-in: the home page's
 * lists load into their cards (banners, image-only cards, detail rows), a link card opens its link
 * and a list heading its "view all" page; the Shows page's tab row and filter row reload its lists;
 * a deep link to a page id of the browser list opens the browser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomePagesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }


    private fun start(data: String? = null): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, MainActivity::class.java)
        data?.let { intent.data = Uri.parse(it) }
        BackendStandIn.startProcessLifecycle()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started = it }.get()
    }

    private var started: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** The process goes to the background, so the next test's start fetches the start config again. */
    @org.junit.After
    fun stop() {
        started?.let { PlaybackTest.finish(it) }
    }

    private fun views(root: View?): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOfNotNull(root)

    private fun shown(activity: MainActivity): List<View> = views(activity.findViewById(R.id.rvContentList))

    private fun texts(activity: MainActivity) = shown(activity).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun homeShowsItsListsAsCardsWhoseLinkAndViewAllOpen() {
        val activity = start()
        runUntil(30) { shown(activity).any { it is ImageOnlyItemView } && "More to explore" in texts(activity) }
        val banners = shown(activity).filterIsInstance<LogoTitleView>()
        assertEquals(listOf("Harbor Lights", "Kitchen Quarrels"), banners.map { it.textTitle!!.text.toString() })
        assertTrue(texts(activity).containsAll(listOf("Spotlight", "More to explore")))

        // The blog card of "More to explore" is a link item: it opens its page in the browser.
        shown(activity).filterIsInstance<ImageOnlyItemView>().first { it.item?.title == "From the Zenvarix blog" }.performClick()
        runUntil(2) { false }
        assertEquals(Uri.parse("https://www.zenvarix.org/blog"), shadowOf(activity).nextStartedActivity.data)

        // The heading of a list with a "view all" page opens that page.
        shown(activity).filterIsInstance<TextView>().first { it.text == "More to explore" }.performClick()
        runUntil(2) { false }
        val entry = activity.findNavHostController().currentBackStackEntry!!
        assertEquals(R.id.pageFragment, entry.destination.id)
        assertEquals("explore", entry.arguments!!.getString("pageId"))
        assertEquals("Explore", entry.arguments!!.getString("pageTitle"))
    }

    @Test
    fun showsPageTabsAndFilterReloadItsLists() {
        val activity = start()
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        runUntil(30) { "Spotlight" in texts(activity) && bottomNavigation.menu.findItem(R.id.nav_item_1) != null }
        bottomNavigation.selectedItemId = R.id.nav_item_1
        runUntil(30) { "Harbor Lights: Season 1" in texts(activity) && shown(activity).any { it is TabsView } }
        val tabs = shown(activity).filterIsInstance<TabsView>().single().tabLayout
        assertEquals(listOf("harbor lights", "kitchen quarrels"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Picking the second tab reloads the page with that tab's list.
        tabs.getTabAt(1)!!.select()
        runUntil(30) { "Kitchen Quarrels: Season 1" in texts(activity) }
        assertTrue("Harbor Lights: Season 1" !in texts(activity))

        // The filter row of "All shows": its search box narrows the list to the items matching the text (the cards'
        // items, as an episode's card of the tab's list also names its show).
        val search = shown(activity).filterIsInstance<androidx.appcompat.widget.SearchView>().single()
        search.setQuery("harbor", true)
        val titles = { shown(activity).filterIsInstance<app.ui.item.ItemCardView>().mapNotNull { it.item?.title } }
        runUntil(30) { "Kitchen Quarrels" !in titles() && "Harbor Lights" in titles() }
        assertTrue("Kitchen Quarrels" !in titles())
        assertTrue("Harbor Lights" in titles())
    }

    @Test
    fun deepLinkToABrowserPageIdOpensTheBrowser() {
        val activity = start("https://www.zenvarix.org/blog")
        runUntil(30) { activity.isFinishing }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, opened.action)
        assertEquals(Intent.CATEGORY_APP_BROWSER, opened.selector!!.categories.single())
        assertEquals(Uri.parse("https://www.zenvarix.org/blog"), opened.data)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPageThatFailsOfflineToastsTheOfflineMessage() {
        val activity = start()
        runUntil(30) { "Spotlight" in texts(activity) }
        val cm = activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        // The stand-in has no such page: the load fails, and offline the error says so.
        activity.findNavHostController().navigate(app.home.ShowPageAction("no-such-page", "Gone", false, "", false, false, "", "", ""))
        // Offline, the page's error is a toast (a dialog only while connected).
        val offline = activity.getString(R.string.page_error_offline)
        runUntil(30) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == offline }
        assertEquals(offline, org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBannerOpensItsShowPageWithItsDescriptionHostAndEpisodes() {
        val activity = start()
        runUntil(30) { shown(activity).any { it is LogoTitleView } }
        shown(activity).filterIsInstance<LogoTitleView>().first { it.item?.title == "Harbor Lights" }.performClick()
        runUntil(30) { shown(activity).any { it is app.ui.item.PersonItemView } && "Low Tide" in texts(activity) }
        val entry = activity.findNavHostController().currentBackStackEntry!!
        assertEquals(R.id.pageFragment, entry.destination.id)
        assertEquals("show-1", entry.arguments!!.getString("pageId"))
        val host = shown(activity).filterIsInstance<app.ui.item.PersonItemView>().single()
        assertEquals("Mara Quill", host.textTitle!!.text.toString())
        val about = shown(activity).filterIsInstance<app.ui.item.DescriptionItemView>().single()
        assertEquals("Harbor Lights", about.item!!.title)
        assertEquals("Three families of a small fishing town through one hard season at sea.", about.textDesc!!.text.toString())
        assertTrue(texts(activity).containsAll(listOf("Harbor Lights: Season 1", "Low Tide")))
    }

    @Test
    fun aShowPagesSocialLinkOpensItsLink() {
        val activity = start()
        runUntil(30) { shown(activity).any { it is LogoTitleView } }
        shown(activity).filterIsInstance<LogoTitleView>().first { it.item?.title == "Harbor Lights" }.buttonExplore!!.performClick()
        runUntil(30) { shown(activity).any { it is SocialLinkView } }
        // The show's YouTube link is an icon card; a tap opens the link in the browser.
        val link = shown(activity).filterIsInstance<SocialLinkView>().single()
        assertEquals("YouTube", link.item!!.title)
        link.iconView.performClick()
        runUntil(2) { false }
        assertEquals(Uri.parse("https://www.youtube.com/@harborlights"), shadowOf(activity).nextStartedActivity.data)
    }

    /** The text keeps a contrast of 4.5:1 at least to the toolbar's colour. */
    private fun assertReadable(text: TextView, toolbar: View) {
        val background = (toolbar.background as android.graphics.drawable.ColorDrawable).color
        val contrast = androidx.core.graphics.ColorUtils.calculateContrast(text.currentTextColor, background)
        assertTrue("contrast $contrast", contrast >= 4.5)
    }

    @Test
    fun aSearchResultOpensItsShowPageAndBackReturnsToTheSearch() {
        val activity = start()
        val toolbar = activity.findViewById<View>(R.id.toolbar)!!
        runUntil(30) { views(toolbar).any { it is TextView && it.text == "Search" } }
        // The toolbar's search item opens the search screen; the user types a term and submits it.
        val searchItem = views(toolbar).first { it is TextView && it.text == "Search" } as TextView
        assertReadable(searchItem, toolbar)
        searchItem.performClick()
        runUntil(2) { false }
        val searchView = activity.searchView!!
        searchView.setQuery("harbor", true)
        assertReadable(searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)!!, toolbar)
        val results = { views(activity.findViewById(R.id.nav_host_fragment)).filterIsInstance<app.ui.item.SearchResultItemView>() }
        runUntil(30) { results().isNotEmpty() }
        // Each result shows its description once.
        results().forEach { result -> assertEquals(1, views(result).count { it is TextView && it.isShown && it.text.toString() == result.item!!.description }) }
        // A result's tap goes through its SearchClickListener (kind 0) to the item's page, which stays on top.
        results().first { it.item?.title == "Harbor Lights" }.performClick()
        runUntil(5) { false }
        assertEquals("show-1", activity.findNavHostController().currentBackStackEntry!!.arguments!!.getString("pageId"))
        // Back returns to the search with its term.
        activity.onBackPressedDispatcher.onBackPressed()
        runUntil(2) { false }
        assertEquals(R.id.search_fragment, activity.findNavHostController().currentDestination!!.id)
        assertTrue(searchView.isShown)
        assertEquals("harbor", searchView.query.toString())
    }
}
