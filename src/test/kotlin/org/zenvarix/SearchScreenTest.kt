/*
 * Drives MainActivity's search under Robolectric and reads the results back from three places: the
 * SearchResultsFragment's controller, the activity's shared search view model and the toolbar
 * SearchView. Each test first lets start-up settle with idle. It then reaches search by focusing
 * the toolbar, by the nav controller or by a deep link, and idles again before asserting. The
 * query is checked in both the toolbar text and activity.searchViewModel.searchInput, since the
 * two must agree after returning to search.
 */
package org.zenvarix

import android.os.Looper
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import app.playback.AppSettings
import app.ui.item.FilterItemsViewModel
import app.ui.item.LoadingItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.zenvarix.controller.SearchController
import org.zenvarix.model.SearchInput
import org.zenvarix.ui.SearchResultsFragment
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration

/** Search from MainActivity's toolbar: the search destination, its empty state and the query kept for it. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    /**
     * Built per test instance, so each test starts with a freshly created, started and resumed
     * MainActivity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Alternates a real 50 ms sleep, which gives background threads time to post their results,
     * with 50 ms of main-looper time. The default 300 ms makes six rounds, and anything under 50
     * ms makes none.
     */
    private fun idle(millis: Long = 300) {
        repeat((millis / 50).toInt()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * The fragment of the destination now shown in the nav host; the casts below fail if
     * navigation went elsewhere.
     */
    private fun current() = navHost().childFragmentManager.primaryNavigationFragment

    @Test
    fun focusingTheToolbarSearchOpensTheResultsWithTheEmptyState() {
        idle()
        val searchView = activity.searchView as SearchView
        // Expanding the view and giving it focus is what opens the results destination here.
        searchView.isIconified = false
        searchView.requestFocus()
        idle()
        val fragment = current() as SearchResultsFragment
        // An empty term asks nothing of the server: only the type filter row is shown, no loading row.
        val controller = fragment.getController() as SearchController
        assertFalse(controller.isLoading)
        val models = controller.adapter.copyOfModels
        assertEquals(1, models.size)
        assertTrue(models[0] is FilterItemsViewModel)
        assertNotNull(fragment.binding.recyclerView.adapter)
    }

    @Test
    fun theQueryIsPutBackWhenTheUserReturnsToSearch() {
        idle()
        val settings = activity.settings as AppSettings
        settings.apiViewsBaseUrl = "127.0.0.1:9" // a failing loopback server: no request leaves this machine
        navHost().navController.navigate(R.id.search_fragment)
        idle()
        val fragment = current() as SearchResultsFragment
        // Searching through the fragment's view model must update the activity's input, which the
        // next assertion checks.
        fragment.getSearchViewModel().search("news")
        idle()
        assertEquals("news", (activity.searchViewModel.searchInput.value as SearchInput).query)
        navHost().navController.popBackStack()
        idle()
        navHost().navController.navigate(R.id.search_fragment)
        idle()
        assertEquals("news", (activity.searchView as SearchView).query.toString())
        assertEquals("news", (activity.searchViewModel.searchInput.value as SearchInput).query)
        // A failed page shows no results and no loading row once the error arrives.
        val controller = (current() as SearchResultsFragment).getController() as SearchController
        // Polls in 100 ms steps, at most 40 times. If loading never ends, the assertion below
        // fails instead of the loop waiting on.
        var waits = 0
        while (controller.isLoading && waits++ < 40) idle(100)
        assertFalse(controller.isLoading)
        assertFalse(controller.adapter.copyOfModels.any { it is LoadingItemModel })
    }

    @Test
    fun aSearchDeepLinkOpensTheResultsForItsTerm() {
        idle()
        (activity.settings as AppSettings).apiViewsBaseUrl = "127.0.0.1:9" // loopback only
        // The term comes from the q parameter and ends up in both the toolbar and the search
        // input.
        activity.navigateToDeepLink(android.net.Uri.parse("zenvarix://search?q=news"), "search")
        idle()
        assertTrue(current() is SearchResultsFragment)
        assertEquals("news", (activity.searchView as SearchView).query.toString())
        assertEquals("news", (activity.searchViewModel.searchInput.value as SearchInput).query)
    }
}
