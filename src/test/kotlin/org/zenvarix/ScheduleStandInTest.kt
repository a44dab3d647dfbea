package org.zenvarix

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.ItemListFragment
import app.home.ItemPageFragment
import app.home.ItemsTabsFragment
import app.ui.item.ScheduleItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/**
 * The schedule against the backend stand-in, as a user opens it: the bottom item "Schedule" (the stand-in's nav)
 * opens the page whose schedule section becomes the day tabs; each day tab shows the stand-in's events of that
 * day (schedule.json: slots from now; one airs now, one is tomorrow's event) as schedule rows; a search or a
 * category narrows them.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleStandInTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }


    /** The titles and "on now" badges of a list's schedule rows. */
    private fun rows(list: RecyclerView): List<Pair<String, Boolean>> {
        list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<ScheduleItemView>().map {
            it.findViewById<TextView>(R.id.text_title)!!.text.toString() to (it.findViewById<View>(R.id.text_badge)!!.visibility == View.VISIBLE)
        }
    }

    /** The day tab (0..29, 15 = today) that holds the given date. */
    private fun tabOf(minutesFromNow: Long): Int {
        val zone = ZoneId.systemDefault()
        val day = java.time.Instant.now().plusSeconds(minutesFromNow * 60).atZone(zone).toLocalDate()
        return 15 + (day.toEpochDay() - LocalDate.now(zone).toEpochDay()).toInt()
    }

    private fun dayRows(tabs: ItemsTabsFragment, tab: Int): List<Pair<String, Boolean>> {
        (tabs.getBinding().pager as ViewPager2).currentItem = tab
        var result = emptyList<Pair<String, Boolean>>()
        runUntil(20) {
            val day = tabs.childFragmentManager.findFragmentByTag("f$tab") as ItemPageFragment?
            result = day?.view?.let { rows(day.getBinding().recyclerView) } ?: emptyList()
            result.isNotEmpty()
        }
        return result
    }

    @Test
    fun theScheduleShowsEachDaysEventsFromTheStandInAndASearchNarrowsThem() {
        BackendStandIn.startProcessLifecycle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        assertTrue(runUntil(20) { (0 until nav.menu.size()).any { nav.menu.getItem(it).title == "Schedule" } })
        val item = (0 until nav.menu.size()).map { nav.menu.getItem(it) }.first { it.title == "Schedule" }
        activity.findViewById<View>(item.itemId)!!.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(runUntil(20) { host.navController.currentDestination?.id == R.id.schedule_fragment })
        runUntil(1) { false }
        val tabs = host.childFragmentManager.primaryNavigationFragment as ItemsTabsFragment

        // "Too Much Salt" airs now (it started 15 minutes ago): its day shows it with the "on now" badge.
        val airing = dayRows(tabs, tabOf(-15))
        assertTrue(airing.toString(), ("Too Much Salt" to true) in airing)
        assertTrue(airing.toString(), airing.none { it.first == "Zenvarix Live" || it.first == "Harbour Talk" })
        // Tomorrow's tab: the event starting in 24 hours, not airing.
        assertEquals(listOf("Zenvarix Live" to false), dayRows(tabs, tabOf(24 * 60)))
        // Yesterday's tab.
        assertEquals(listOf("Harbour Talk" to false), dayRows(tabs, tabOf(-24 * 60)))

        // A search from the filter bar: the filtered list over the schedule's window holds only the match.
        app.home.TabsFilterListener(tabs).onQuerySubmitted("storm")
        assertEquals(listOf("Storm Warning" to false), filteredRows(tabs) { it.isNotEmpty() })
        // The category filter instead (Comedy): its one event, airing now.
        app.home.TabsFilterListener(tabs).onQuerySubmitted("")
        app.home.TabsFilterListener(tabs).onQueryChanged("Comedy")
        assertEquals(listOf("Too Much Salt" to true), filteredRows(tabs) { it.map { row -> row.first } != listOf("Storm Warning") })
    }

    private fun filteredRows(tabs: ItemsTabsFragment, done: (List<Pair<String, Boolean>>) -> Boolean): List<Pair<String, Boolean>> {
        var found = emptyList<Pair<String, Boolean>>()
        runUntil(20) {
            val filtered = tabs.childFragmentManager.fragments.firstOrNull { it is ItemListFragment } as Fragment?
            found = filtered?.view?.let { rows(it.findViewById<RecyclerView>(R.id.rvContentList)!!) } ?: emptyList()
            found.isNotEmpty() && done(found)
        }
        return found
    }
}
