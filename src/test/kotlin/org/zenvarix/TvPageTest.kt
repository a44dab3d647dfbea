/*
 * Robolectric tests that start OttMainActivity against the BackendStandIn host and check TV pages
 * by walking their fragment trees. The class sets the host as a JVM-wide system property before
 * any test and clears it afterwards. The helpers chain together: start builds the activity and
 * returns its NavHostFragment; page finds an OttPageFragment by pageId among the main fragment's
 * children; rows takes that page's leanback rows fragment; and shown flattens the rows into
 * (header, card titles) pairs. Tests poll those helpers with runUntil, because pages fill
 * asynchronously. Each test stores its controller in started so that stop can finish it.
 */
package org.zenvarix

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.navigation.fragment.NavHostFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obtavex.android.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.zenvarix.model.Item
import org.zenvarix.ott.activity.OttMainActivity
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.zenvarix.ott.fragment.OttAccountFragment
import org.zenvarix.ott.fragment.OttMainFragment
import org.zenvarix.ott.fragment.OttPageFragment
import org.zenvarix.ott.fragment.OttSignInRequiredFragment
import ottui.OttGridFragment
import ottui.OttRowsFragment
import java.time.Duration

/** A TV tab page (OttPageFragment) from the stand-in's pages: its rows, its hero, a tab change, a card's page. */
@RunWith(RobolectricTestRunner::class)
class TvPageTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Set once before any test here builds an activity, so every launch in the class sees
            // it; leaveBackend clears it so later test classes in the same JVM do not.
            System.setProperty("zenvarix.startConfigHost", BackendStandIn.host)
        }

        @JvmStatic
        @AfterClass
        fun leaveBackend() {
            System.clearProperty("zenvarix.startConfigHost")
        }
    }



    /**
     * Stays null if a test fails before building its activity, and the ?.let in stop then does
     * nothing.
     */
    private var started: org.robolectric.android.controller.ActivityController<OttMainActivity>? = null

    /** The process goes to the background, so the next test's start fetches the start config again. */
    @org.junit.After
    fun stop() {
        started?.let { PlaybackTest.finish(it) }
    }
    private fun start(): NavHostFragment {
        BackendStandIn.startProcessLifecycle()
        // The controller is recorded before get(), so stop still finishes the activity when a
        // later assertion throws. setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(OttMainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().also { started = it }.get()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
    }

    /**
     * Gives null while another destination is primary, or while no child page has the id yet. The
     * whole chain is null-safe so polling lambdas can call it before the UI exists.
     */
    private fun page(host: NavHostFragment, pageId: String) = (host.childFragmentManager.primaryNavigationFragment as? OttMainFragment)
        ?.childFragmentManager?.fragments?.filterIsInstance<OttPageFragment>()?.firstOrNull { it.pageId == pageId }

    private fun rows(page: OttPageFragment?) = page?.childFragmentManager?.findFragmentByTag("containersFragment") as? OttRowsFragment

    /** Each row's title and its cards' titles (tabs: their labels). */
    private fun shown(page: OttPageFragment?): List<Pair<String, List<String?>>> {
        // Until the rows fragment and its adapter exist this gives an empty list, so isNotEmpty
        // conditions keep polling instead of throwing.
        val adapter = rows(page)?.adapter as? ArrayObjectAdapter ?: return emptyList()
        // Every row must be a ListRow, or the cast throws; a card that is not an Item contributes
        // a null title. For example, a "Featured" row holding one Item titled "Harbor Lights"
        // gives ("Featured", ["Harbor Lights"]).
        return (0 until adapter.size()).map { adapter[it] as ListRow }.map { row ->
            row.headerItem.name to (0 until row.adapter.size()).map { (row.adapter[it] as? Item)?.title }
        }
    }

    /** Once the first tab's page shows, the tab at the index is chosen (again while the nav menu still settles). */
    private fun onTab(host: NavHostFragment, index: Int) {
        // The home page must show first, because the cast to OttMainFragment below fails while
        // another destination is primary.
        runUntil(30) { shown(page(host, "home")).isNotEmpty() }
        val main = host.childFragmentManager.primaryNavigationFragment as OttMainFragment
        runUntil(10) {
            if (main.viewPager.currentItem != index) main.selectTab(index)
            // The wait ends only when a resumed page reports this rootIndex, not merely when the
            // pager has moved.
            main.childFragmentManager.fragments.filterIsInstance<OttPageFragment>().any { it.rootIndex == index && it.isResumed }
        }
    }

    @Test
    fun theHomeTabShowsItsRowsTheHeroOfAFocusedBannerAndACardOpensItsPage() {
        val host = start()
        // This waits for the Featured row to have cards, not just for any row, because the
        // assertions below read that row.
        runUntil(30) { shown(page(host, "home")).any { it.first == "Featured" && it.second.isNotEmpty() } }
        val home = page(host, "home")!!
        val rows = shown(home)
        assertTrue(rows.toString(), rows.any { it.first == "Spotlight" && it.second.isNotEmpty() })
        assertTrue(rows.toString(), rows.any { it.first == "Featured" && "Harbor Lights" in it.second })

        // The focus on the spotlight (a banner row below the first) shows its card in the hero.
        val spotlight = rows.indexOfFirst { it.first == "Spotlight" }
        // Passing false selects the row without a smooth scroll.
        rows(home)!!.setSelectedPosition(spotlight, false)
        runUntil(3) { home.binding!!.heroView.visibility == View.VISIBLE }
        // The hero is expected to show the first card of the spotlight row.
        val card = ((rows(home)!!.adapter as ArrayObjectAdapter)[spotlight] as ListRow).adapter[0] as Item
        assertEquals(View.VISIBLE, home.binding!!.heroView.visibility)
        assertEquals(card.title, home.binding!!.heroView.titleView.text.toString())
        // The focus stays on it: its preview (a stream of the stand-in) plays in the hero.
        val preview = home.binding!!.heroView.findViewById<StyledPlayerView>(R.id.view_preview_player)!!
        // The !! makes the test require a preview URL on that card. Because runUntil's result is
        // asserted, a timeout fails the test instead of passing silently.
        assertTrue(card.previewUrl!!, runUntil(10) { preview.player?.isPlaying == true })

        // Choosing the show's card opens its page, a TV page with its own rows.
        val featured = (rows(home)!!.adapter as ArrayObjectAdapter).let { a -> (0 until a.size()).map { a[it] as ListRow }.first { it.headerItem.name == "Featured" } }
        val show = (0 until featured.adapter.size()).map { featured.adapter[it] as Item }.first { it.title == "Harbor Lights" }
        // The listener is called directly with null view holders, so no card view has to be laid
        // out or focused.
        rows(home)!!.onItemViewClickedListener.onItemClicked(null, show, null, featured)
        // After navigation, the show's page itself is the primary navigation fragment rather than
        // a child of OttMainFragment.
        runUntil(20) { shown(host.childFragmentManager.primaryNavigationFragment as? OttPageFragment).any { it.second.isNotEmpty() } }
        val series = host.childFragmentManager.primaryNavigationFragment as OttPageFragment
        assertEquals(R.id.navigation_page, host.navController.currentDestination?.id)
        assertEquals("show-1", series.pageId)

        // Back (the remote's key) returns to the tab.
        val activity = host.requireActivity()
        // Both a down and an up event are sent, as from a real remote press.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Runs the queued main-looper tasks, so the back navigation completes before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_main, host.navController.currentDestination?.id)
        // Back must pop to the tabs rather than close the activity.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun afterTheAccountTabsSettingsPageAShowsPageStillShowsItsRows() {
        val host = start()
        runUntil(30) { shown(page(host, "home")).isNotEmpty() }
        val main = host.childFragmentManager.primaryNavigationFragment as OttMainFragment
        // Signed out, the account tab's About tab holds the settings page.
        val account = main.tabLayout.let { t -> (0 until t.tabCount).first { t.getTabAt(it)!!.text == "Account" } }
        main.selectTab(account)
        // Gives null until the sign-in-required fragment inside the account page is resumed.
        fun required() = main.childFragmentManager.fragments.filterIsInstance<ui.OttAccountPage>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<OttSignInRequiredFragment>()?.firstOrNull()?.takeIf { it.isResumed }
        runUntil(10) { required() != null }
        required()!!.binding!!.tabLayout.getTabAt(1)!!.select()
        runUntil(5) { required()!!.childFragmentManager.findFragmentByTag("aboutContainer")?.isResumed == true }
        assertTrue(required()!!.childFragmentManager.findFragmentByTag("aboutContainer") is OttAccountFragment)

        // Back on the first tab, a show's card opens its page: rows of cards made after the settings page.
        main.selectTab(0)
        // Both conditions are needed: the home page must be resumed again after the tab switch,
        // and its Featured row must be refilled.
        runUntil(30) { page(host, "home")?.isResumed == true && shown(page(host, "home")).any { it.first == "Featured" && it.second.isNotEmpty() } }
        val home = rows(page(host, "home"))!!
        val featured = (home.adapter as ArrayObjectAdapter).let { a -> (0 until a.size()).map { a[it] as ListRow }.first { it.headerItem.name == "Featured" } }
        home.onItemViewClickedListener.onItemClicked(null, featured.adapter[0], null, featured)
        // This counts laid-out child views of the new page's grid rather than adapter entries.
        // Rows that are in the adapter but never drawn therefore fail it, and a missing fragment
        // or grid counts as 0.
        assertTrue(runUntil(20) { (rows(host.childFragmentManager.primaryNavigationFragment as? OttPageFragment)?.verticalGridView?.childCount ?: 0) > 0 })
    }

    @Test
    fun aTabOfTheShowsPageLoadsItsListInstead() {
        val host = start()
        onTab(host, 1)
        fun cards() = shown(page(host, "shows")).flatMap { it.second }
        // The wait needs more than three cards, so that a partly loaded page is not taken as the
        // snapshot.
        runUntil(30) { "Harbor Lights" in cards() && cards().size > 3 }
        val before = cards()

        // The tab row's second tab: the page loads again with that tab's list.
        val tabs = (rows(page(host, "shows"))!!.adapter as ArrayObjectAdapter)[0] as ListRow
        val second = tabs.adapter[1] as Item
        assertEquals("Kitchen Quarrels", second.label)
        rows(page(host, "shows"))!!.onItemViewClickedListener.onItemClicked(null, second, null, tabs)
        // The list must both change and keep more than three cards, so an empty page shown during
        // the reload is not accepted.
        runUntil(20) { cards() != before && cards().size > 3 }
        assertTrue("$before -> ${cards()}", cards() != before)
    }

    @Test
    fun theScheduleTabShowsTheScheduleAsARow() {
        val host = start()
        onTab(host, 2)
        runUntil(30) { shown(page(host, "schedule")).any { it.second.isNotEmpty() } }
        val schedule = shown(page(host, "schedule"))
        // The schedule page must show exactly one row.
        assertEquals(schedule.toString(), 1, schedule.size)
        assertTrue(schedule.toString(), schedule.single().second.isNotEmpty())
    }

    @Test
    fun signedOutMyListShowsTheSignInCard() {
        val host = start()
        onTab(host, 3)
        // The sign-in fragment is looked up by its tag inside the favorites page.
        runUntil(10) { page(host, "favorites")?.childFragmentManager?.findFragmentByTag("signInFragment") != null }
        val favorites = page(host, "favorites")!!
        assertTrue(favorites.childFragmentManager.findFragmentByTag("signInFragment") is OttSignInRequiredFragment)
        assertEquals(View.VISIBLE, favorites.binding!!.signInCard.visibility)
    }

    @Test
    fun aGridPageShowsItsFilterTabsAndAnotherFilterLoadsItsList() {
        BackendStandIn.startProcessLifecycle()
        // A deep link opens the library grid page directly, bypassing the tabs.
        val launch = Intent(Intent.ACTION_VIEW, Uri.parse("obtavex://library"))
        val activity = Robolectric.buildActivity(OttMainActivity::class.java, launch).setup().also { started = it }.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        fun library() = host.childFragmentManager.primaryNavigationFragment as? OttPageFragment
        // Gives null until the grid fragment and its adapter exist. Every grid entry is cast to
        // Item.
        fun grid() = (library()?.childFragmentManager?.findFragmentByTag("containersFragment") as? OttGridFragment)
            ?.adapter?.let { a -> (0 until a.size()).map { (a[it] as Item).title } }
        runUntil(30) { grid().orEmpty().isNotEmpty() }
        assertEquals(listOf("Harbor Lights", "Kitchen Quarrels"), grid())
        val tabs = library()!!.binding!!.filterTabLayout
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(listOf("Shows", "Live and podcasts"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // The second filter: the page loads again with that list in the grid.
        tabs.getTabAt(1)!!.select()
        // The wait targets the exact new list, so the old list or a partial reload does not
        // satisfy it.
        runUntil(20) { grid() == listOf("Zenvarix Live", "Harbour Talk") }
        assertEquals(listOf("Zenvarix Live", "Harbour Talk"), grid())
    }

    @Test
    fun aBlogPostCardOpensThePostInTheAppsWebScreen() {
        BackendStandIn.startProcessLifecycle()
        val launch = Intent(Intent.ACTION_VIEW, Uri.parse("obtavex://explore"))
        val activity = Robolectric.buildActivity(OttMainActivity::class.java, launch).setup().also { started = it }.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        fun blog() = (rows(host.childFragmentManager.primaryNavigationFragment as? OttPageFragment)?.adapter as? ArrayObjectAdapter)
            ?.let { a -> (0 until a.size()).map { a[it] as ListRow }.firstOrNull { it.headerItem.name == "From the blog" && it.adapter.size() > 0 } }
        runUntil(30) { blog() != null }
        val post = blog()!!.adapter[0] as Item
        assertEquals("Station news", post.title)

        // The blog row is passed as the clicked row, as the listener would receive it from a real
        // click.
        rows(host.childFragmentManager.primaryNavigationFragment as OttPageFragment)!!.onItemViewClickedListener.onItemClicked(null, post, null, blog())
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow records the started intent without launching it. The value is null if nothing
        // was started, and the !! on component then throws.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(org.zenvarix.ui.activity.WebViewActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getStringExtra("EXTRA_LAUNCH_URL")!!.endsWith("/blog-post/post-1"))
    }
}
