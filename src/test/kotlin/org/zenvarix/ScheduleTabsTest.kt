/*
 * Robolectric tests that drive MainActivity to the schedule screen: they navigate to a page, hand
 * its view model a Page built from JSON, and then check the day tabs and what tapping an event
 * does. Each test calls openSchedule first. It fills the lateinit host and schedule fields, which
 * the tests read afterwards, and aDaysEventOpensItsPage reuses the page's first section to build
 * that day's events. Between steps, idle() runs the main looper so that navigation, fragment
 * transactions and state observers finish before anything is asserted.
 */
package org.zenvarix

import android.os.Bundle
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import app.api.mapping.ContentRepository
import app.di.AppComponent
import app.home.ItemPageFragment
import app.home.ItemsTabsFragment
import app.obtavex.ByuApiService
import app.playback.AppSettings
import app.viewmodel2.DayInput
import app.viewmodel2.DayMapper
import app.viewmodel2.DayViewModel
import app.viewmodel2.ScheduleFilteredMapper
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.zenvarix.model.Page
import org.zenvarix.ui.PageFragment
import org.zenvarix.ui.activity.MainActivity
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** The schedule: opened from a page holding a schedule section, its 30 day tabs, an event opened (its search: ScheduleStandInTest). */
@RunWith(RobolectricTestRunner::class)
class ScheduleTabsTest {

    /**
     * Runs the main looper's queued work and moves Robolectric's clock forward 300 ms; calling it
     * twice gives a second pass for work that the first pass queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Gives the tests the app's generated dependency graph, from which openSchedule takes
     * appSettingsProvider.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as ZenvaRixApp).generatedComponent() as AppComponent

    /**
     * Today shifted by offset calendar days in the default time zone, formatted with the US
     * locale; for example, offset -15 gives the date that tab 0 should show once it is lowercased.
     */
    private fun day(offset: Int, format: String): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, offset)
        return SimpleDateFormat(format, Locale.US).format(calendar.time)
    }

    /**
     * Set only by openSchedule; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var host: NavHostFragment
    /**
     * Kept so that a test can build a day's events against the same schedule section the page was
     * opened with.
     */
    private lateinit var schedule: Page

    /** Opens the schedule as the phone app does: the nav page "schedule" loads and holds a schedule section. */
    private fun openSchedule(): ItemsTabsFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The views host points at a loopback port where nothing listens.
        (component.appSettingsProvider.get() as AppSettings).apiViewsBaseUrl = "127.0.0.1:9"
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.nav_item_2, Bundle().apply { putString("pageId", "schedule"); putString("pageTitle", "Schedule") })
        idle()
        val page = host.childFragmentManager.primaryNavigationFragment as PageFragment
        // The page as the views API sends it: one schedule section holding the schedule list.
        schedule = Gson().fromJson(
            """{"id":"schedule","type":"page","title":"Schedule","sections":[{"type":"schedule-section","title":"Schedule",
               "lists":[{"id":"sched-1","type":"schedule-list","title":"Schedule"}]}]}""", Page::class.java)
        // Setting loadingState directly takes the place of a network answer, and a page holding a
        // schedule section is what the assertion below expects to lead to schedule_fragment.
        page.getPageViewModel().loadingState.value = schedule
        idle(); idle()
        assertEquals(R.id.schedule_fragment, host.navController.currentDestination!!.id)
        return host.childFragmentManager.primaryNavigationFragment as ItemsTabsFragment
    }

    @Test
    fun aSchedulePageOpensTheDayTabsWithTodayInTheMiddle() {
        val tabsFragment = openSchedule()
        val tabs = tabsFragment.getBinding().tabs as TabLayout
        // Thirty tabs with today at index 15 means tab i shows the date i - 15 days away: tab 0 is
        // 15 days back and tab 29 is 14 days ahead.
        assertEquals(30, tabs.tabCount)
        assertEquals(15, (tabsFragment.getBinding().pager as ViewPager2).currentItem)
        assertEquals(day(0, "E, MMM dd").lowercase(), tabs.getTabAt(15)!!.text)
        assertEquals(day(-15, "E, MMM dd").lowercase(), tabs.getTabAt(0)!!.text)
        assertEquals(day(14, "E, MMM dd").lowercase(), tabs.getTabAt(29)!!.text)
        val today = tabsFragment.childFragmentManager.findFragmentByTag("f15") as ItemPageFragment
        val input = (today.getViewState() as DayViewModel).dayInputState.value as DayInput
        // Today's page asks for the section's list by its id and type, at offset 0.
        assertEquals(listOf("sched-1", "schedule-list", 0), listOf(input.listId, input.listType, input.offset))
    }

    @Test
    fun aDaysEventOpensItsPage() {
        val today = openSchedule().childFragmentManager.findFragmentByTag("f15") as ItemPageFragment
        // The day's events as the views API sends them (DayConsumer makes the container).
        val events = Gson().fromJson(
            """{"id":"sched-1","type":"schedule-list","items":[{"id":"slot-1","sourceId":"ep-1-1","sourceType":"scheduleItem",
               "title":"Low Tide","target":{"type":"page","value":"ep-1-1"}}]}""", org.zenvarix.model.List::class.java)
        (today.getViewState() as DayViewModel).loadingState.value = events.toItemContainer(schedule.sections!![0], 0, null, false)
        idle(); idle()
        val rows = today.getBinding().recyclerView
        // Nothing lays out the list in this test, so measuring and laying it out by hand is what
        // creates its rows; the single event gives exactly one child.
        rows.measure(1080, 1920); rows.layout(0, 0, 1080, 1920)
        assertEquals(1, rows.childCount)
        rows.getChildAt(0).performClick()
        idle(); idle()
        // The row's click follows the item's target, so the page destination opens with the target
        // value ep-1-1 as its pageId argument.
        assertEquals(R.id.pageFragment, host.navController.currentDestination!!.id)
        assertEquals("ep-1-1", host.navController.currentBackStackEntry!!.arguments!!.getString("pageId"))
    }
}
