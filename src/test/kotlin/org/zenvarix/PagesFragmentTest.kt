/*
 * Drives MainActivity under Robolectric, with the main looper idled by hand after each step.
 * startWithMenus builds the activity, with an optional deep-link URI as the intent data, and posts
 * two menus to the app's menusLiveData, which fills the bottom navigation and opens the first
 * page. Tests take the PageFragment that is the nav host's primary navigation fragment and put a
 * container into its page view model. The container is parsed from JSON through Gson and
 * toItemContainer, so no backend is involved. Clicks are checked through the nav controller's
 * current back stack entry or the shadow activity's next started activity.
 */
package org.zenvarix

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.zenvarix.model.Menu
import org.zenvarix.model.Target
import org.zenvarix.ui.PageFragment
import org.zenvarix.ui.activity.MainActivity

/**
 * The browsing pages as MainActivity opens them: the server's menus fill the bottom navigation and
 * open the first page, a page shows its rows, a row opens its show or episode page or its link,
 * and a deep link opens a nav page or a page with the player parameters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PagesFragmentTest {

    /**
     * Runs every task already due on the paused main looper, so posted LiveData values, layouts
     * and navigation take effect before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startWithMenus(data: String? = null): MainActivity {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val intent = Intent(app, MainActivity::class.java)
        data?.let { intent.data = Uri.parse(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The activity's own start-up work on the main looper finishes before the menus arrive.
        idle()
        // postValue hands the list over through the main looper, so the menus only reach the
        // activity at the idle that follows.
        app.lifecycleObserver.menusLiveData.postValue(listOf(
            Menu("Home", null, Target("page", "home")),
            Menu("Shows", null, Target("page", "shows")),
        ))
        idle()
        return activity
    }

    private fun currentPage(activity: MainActivity): PageFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // Throws a ClassCastException if the current destination is not a PageFragment, which
        // fails the test.
        return host.childFragmentManager.primaryNavigationFragment as PageFragment
    }

    @Test
    fun menusOpenTheHomePageWhoseRowsOpenShowPagesAndLinks() {
        val activity = startWithMenus()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        // The app appends "Account" itself after the two posted menus.
        assertEquals(listOf("Home", "Shows", "Account"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        // nav_item_0 being current shows that the first menu's page opened on its own.
        assertEquals(R.id.nav_item_0, activity.findNavHostController().currentDestination!!.id)

        val json = """{"id":"new-episodes","type":"content-list","title":"New Episodes",
            "listItemLayout":"detail","listLayout":"vertical",
            "viewAllTarget":{"type":"page","value":"new-episodes-all"},"viewAllTitle":"All New Episodes","items":[
            {"id":"e1","title":"Episode One","target":{"type":"page","value":"episode-one"}},
            {"id":"l1","title":"Our Blog","target":{"type":"link","value":"https://www.zenvarix.org/blog"}}]}"""
        val list = Gson().fromJson(json, org.zenvarix.model.List::class.java)
        // Gives the page one container, so no page request is needed; the RecyclerView only lays
        // it out at the idle that follows.
        currentPage(activity).getPageViewModel().containers.value = listOf(list.toItemContainer(null, 0, null, false))
        idle()
        val rows = activity.findViewById<RecyclerView>(R.id.rvContentList)!!
        // One heading row plus the two items: the episode at child 1 and the link at child 2.
        assertEquals(3, rows.childCount)
        assertEquals(rows.width, rows.getChildAt(1).width)

        // The link item's target is a URL, so the click starts an activity viewing that URI
        // instead of navigating.
        rows.getChildAt(2).performClick()
        idle()
        assertEquals(Uri.parse("https://www.zenvarix.org/blog"), shadowOf(activity).nextStartedActivity.data)

        // The episode's page target navigates to pageFragment, with the target value as the pageId
        // argument.
        rows.getChildAt(1).performClick()
        idle()
        val entry = activity.findNavHostController().currentBackStackEntry!!
        assertEquals(R.id.pageFragment, entry.destination.id)
        assertEquals("episode-one", entry.arguments!!.getString("pageId"))
    }

    @Test
    fun aListHeadingOpensViewAll() {
        val activity = startWithMenus()
        val json = """{"id":"new-episodes","type":"content-list","title":"New Episodes","listItemLayout":"detail",
            "viewAllTarget":{"type":"page","value":"new-episodes-all"},"viewAllTitle":"All New Episodes","items":[
            {"id":"e1","title":"Episode One","target":{"type":"page","value":"episode-one"}}]}"""
        val list = Gson().fromJson(json, org.zenvarix.model.List::class.java)
        currentPage(activity).getPageViewModel().containers.value = listOf(list.toItemContainer(null, 0, null, false))
        idle()
        val rows = activity.findViewById<RecyclerView>(R.id.rvContentList)!!
        // Child 0 is the heading, and its label opens the list's viewAllTarget, carrying
        // viewAllTitle as the pageTitle argument.
        rows.getChildAt(0).findViewById<android.view.View>(R.id.text_label)!!.performClick()
        idle()
        val entry = activity.findNavHostController().currentBackStackEntry!!
        assertEquals(R.id.pageFragment, entry.destination.id)
        assertEquals("new-episodes-all", entry.arguments!!.getString("pageId"))
        assertEquals("All New Episodes", entry.arguments!!.getString("pageTitle"))
    }

    @Test
    fun anotherBottomItemOpensItsPage() {
        val activity = startWithMenus()
        // Setting the selected item acts like a tap on it and goes through the same navigation.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_item_1
        idle()
        val entry = activity.findNavHostController().currentBackStackEntry!!
        assertEquals(R.id.nav_item_1, entry.destination.id)
        assertEquals("shows", entry.arguments!!.getString("pageId"))
        // The page view model's input carries the menu target's value, "shows", as its pageId.
        assertEquals("shows", currentPage(activity).getPageViewModel().let { (it.pageInput.value as org.zenvarix.model.PageInput).pageId })
    }

    @Test
    fun deepLinksOpenANavPageOrAPageWithThePlayerParameters() {
        // The custom scheme's host "shows" matches the second menu's target, so the link opens
        // that nav destination itself.
        val toNavPage = startWithMenus("zenvarix://shows")
        assertEquals(R.id.nav_item_1, toNavPage.findNavHostController().currentDestination!!.id)

        // "show-9" is no nav page, so it opens pageFragment; player-open=TRUE reads as true,
        // content-id becomes contentId, s becomes start, and the absent end parameter arrives as
        // an empty string.
        val toPage = startWithMenus("https://www.zenvarix.org/show-9?player-open=TRUE&content-id=42&s=2")
        val entry = toPage.findNavHostController().currentBackStackEntry!!
        assertEquals(R.id.pageFragment, entry.destination.id)
        val args = entry.arguments!!
        assertEquals("show-9", args.getString("pageId"))
        assertEquals(true, args.getBoolean("playerOpen"))
        assertEquals("42", args.getString("contentId"))
        assertEquals("2", args.getString("start"))
        assertEquals("", args.getString("end"))
    }
}
