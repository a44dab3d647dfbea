/*
 * One Robolectric test opens search by its deep link, types a query and reads the result rows, one
 * per header. It then clicks a card to open its series page, goes back, and checks that a query
 * with no match empties the rows. titles reads the result adapter, while cards walks the view
 * tree, because a click needs a laid-out card.
 */
package org.zenvarix

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.navigation.fragment.NavHostFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obtavex.android.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.zenvarix.model.Item
import org.zenvarix.model.ItemContainer
import org.zenvarix.ott.fragment.OttPageFragment
import ui.ItemCardPresenter
import android.view.View
import android.view.ViewGroup
import org.zenvarix.ott.activity.OttMainActivity
import org.zenvarix.ott.fragment.OttSearchFragment
import java.time.Duration

/**
 * TV search from its deep link (obtavex://search): the query's results from the stand-in, one row per type; a
 * show among them opens its series page.
 */
@RunWith(RobolectricTestRunner::class)
class TvSearchTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            System.setProperty("zenvarix.startConfigHost", BackendStandIn.host)
        }

        @JvmStatic
        @AfterClass
        fun leaveBackend() {
            System.clearProperty("zenvarix.startConfigHost")
        }
    }


    /**
     * On duplicate headers associate keeps the last row. For example, two rows give {"Show":
     * ["Harbor Lights"], "Podcast": ["Harbour Talk"]}.
     */
    private fun titles(search: OttSearchFragment) = (0 until search.resultsAdapter.size()).associate { index ->
        val row = search.resultsAdapter.get(index) as ListRow
        row.headerItem.name to (row.adapter as ArrayObjectAdapter).unmodifiableList<Item>().map { it.title }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * This is a depth-first walk; a CardView is collected and its own children are not searched.
     */
    private fun cards(view: View): List<ItemCardPresenter.CardView> = when (view) {
        is ItemCardPresenter.CardView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun searchDeepLinkOpensSearchAndAQueryShowsItsResultsByType() {
        BackendStandIn.startProcessLifecycle()
        val launch = Intent(Intent.ACTION_VIEW, Uri.parse("obtavex://search"))
        val activity = Robolectric.buildActivity(OttMainActivity::class.java, launch).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        runUntil(30) { host.navController.currentDestination?.id == R.id.navigation_search }
        val search = host.childFragmentManager.primaryNavigationFragment as OttSearchFragment

        search.setSearchQuery("harbo", false)
        runUntil(20) { search.resultsAdapter.size() > 0 }
        assertEquals(mapOf("Show" to listOf("Harbor Lights"), "Podcast" to listOf("Harbour Talk")), titles(search))

        // Choosing the show opens its series page.
        runUntil(5) { cards(search.requireView()).any { it.title.text == "Harbor Lights" } }
        cards(search.requireView()).first { it.title.text == "Harbor Lights" }.performClick()
        fun lists() = (host.childFragmentManager.primaryNavigationFragment as? OttPageFragment)?.pageViewModel?.containers?.value
            .orEmpty().map { it.items.map { item -> item.title } }
        runUntil(20) { lists().contains(listOf("Harbor Lights")) }
        val series = host.childFragmentManager.primaryNavigationFragment as OttPageFragment
        assertEquals("show-1", series.requireArguments().getString("pageId"))
        assertTrue(lists().toString(), lists().contains(listOf("Harbor Lights")))
        // The same search fragment reference is reused after returning. idle() lets the pop
        // complete before the next query.
        host.navController.popBackStack()
        idle()

        // A new query replaces the rows; one without results empties them.
        search.setSearchQuery("no such title", false)
        // A query with no match must leave zero rows, not keep the previous ones.
        runUntil(20) { search.resultsAdapter.size() == 0 }
        assertTrue(titles(search).isEmpty())
    }
}
