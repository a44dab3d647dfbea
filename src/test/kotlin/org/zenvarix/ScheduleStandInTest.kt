package org.zenvarix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.zenvarix.ui.activity.MainActivity
import org.zenvarix.view.FilterItemsView
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDate
import java.time.ZoneId

/**
 * The schedule against the backend stand-in, as a user opens it: the bottom item "Schedule" (the stand-in's nav)
 * opens the page whose schedule section becomes the day tabs; each day tab shows the stand-in's events of that
 * day (schedule.json: slots from now; one airs now, one is tomorrow's event) as schedule rows; a search or a
 * category narrows them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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

    /** Opens Schedule from the bottom navigation, as a user does; the tabs screen it shows. */
    private fun openSchedule(): ItemsTabsFragment {
        BackendStandIn.startProcessLifecycle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        assertTrue(runUntil(20) { (0 until nav.menu.size()).any { nav.menu.getItem(it).title == "Schedule" } })
        val item = (0 until nav.menu.size()).map { nav.menu.getItem(it) }.first { it.title == "Schedule" }
        activity.findViewById<View>(item.itemId)!!.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(runUntil(20) { host.navController.currentDestination?.id == R.id.schedule_fragment })
        runUntil(1) { false }
        return host.childFragmentManager.primaryNavigationFragment as ItemsTabsFragment
    }

    /** The day tabs are back: shown, with their 30 days, today's page showing [today]'s rows. */
    private fun assertDayTabs(tabs: ItemsTabsFragment, today: List<Pair<String, Boolean>>) {
        assertTrue(runUntil(5) { (tabs.getBinding().tabs as TabLayout).visibility == View.VISIBLE })
        assertEquals(30, (tabs.getBinding().tabs as TabLayout).tabCount)
        assertEquals(today, dayRows(tabs, 15))
    }

    @Test
    fun theScheduleShowsEachDaysEventsFromTheStandInAndASearchNarrowsThem() {
        val tabs = openSchedule()

        // "Too Much Salt" airs now (it started 15 minutes ago): its day shows it with the "on now" badge.
        val airing = dayRows(tabs, tabOf(-15))
        assertTrue(airing.toString(), ("Too Much Salt" to true) in airing)
        assertTrue(airing.toString(), airing.none { it.first == "Zenvarix Live" || it.first == "Harbour Talk" })
        // Tomorrow's tab: the event starting in 24 hours, not airing; yesterday's tab (near midnight a day's
        // edge also takes this morning's or tonight's slots).
        assertTrue(("Zenvarix Live" to false) in dayRows(tabs, tabOf(24 * 60)))
        assertTrue(("Harbour Talk" to false) in dayRows(tabs, tabOf(-24 * 60)))

        // The filter bar's search button opens its search box; a word of a row's title, typed, finds the events
        // whose titles hold it, from the schedule's whole window.
        val today = dayRows(tabs, 15)
        val filter = tabs.getBinding().viewFilterItems as FilterItemsView
        tap(filter.findViewById(R.id.button_filter_secondary)!!)
        val box = filter.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)!!
        val term = today[0].first.split(" ").last().lowercase()
        box.setText(term)
        val found = filteredRows(tabs) { it.isNotEmpty() }
        assertTrue(found.toString(), today[0] in found && found.all { term in it.first.lowercase() })
        // A term that no title holds: the list is empty.
        box.setText(term + "zzq")
        assertTrue(runUntil(20) { filteredRows(tabs, 0) { true }.isEmpty() })
        // The search row's close button clears the search: the day tabs come back.
        tap(filter.findViewById(R.id.button_filter_primary)!!)
        assertEquals("", box.text.toString())
        assertDayTabs(tabs, today)
    }

    /** A category narrows the schedule to its events; "All Categories" is the way back to every event, by day. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCategoryNarrowsTheScheduleAndAllCategoriesShowsEveryEvent() {
        val tabs = openSchedule()
        val today = dayRows(tabs, 15)
        val categories = dayCategories(tabs)
        val category = categories[0]
        val spinner = (tabs.getBinding().viewFilterItems as FilterItemsView).spinner
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == category })
        val found = filteredRows(tabs) { it.isNotEmpty() }
        assertTrue(found.toString(), found.containsAll(today.zip(categories).filter { it.second == category }.map { it.first }))
        spinner.setSelection(0)
        assertDayTabs(tabs, today)
        assertTrue(dayCategories(tabs, 15).toString(), dayCategories(tabs, 15).any { it != category })

        // The screen as it shows: the live header's "ON AIR" line, each day tab's whole label, rows whose text
        // stands out from the card.
        val root = tabs.requireActivity().window.decorView
        dayList(tabs, 15).requestLayout()
        runUntil(1) { false }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screenshots").mkdirs()
        FileOutputStream("target/screenshots/schedule-day.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(tabs.getBinding().livestreamHeader.findViewById<View>(R.id.text_badge)!!.getGlobalVisibleRect(Rect()))
        val strip = ((tabs.getBinding().tabs as TabLayout).getChildAt(0) as ViewGroup)
        for (i in 14..16) {
            val label = (strip.getChildAt(i) as ViewGroup).let { tab -> (0 until tab.childCount).map { tab.getChildAt(it) }.filterIsInstance<TextView>().first() }
            assertTrue(label.text.toString(), label.width > 0 && label.layout.getEllipsisCount(0) == 0 && label.lineCount == 1)
        }
        val list = dayList(tabs, 15)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<ScheduleItemView>().first()
        val card = ((row.findViewById<View>(R.id.layoutCardItem)!!.background) as ColorDrawable).color
        val title = row.findViewById<TextView>(R.id.text_title)!!.currentTextColor
        assertTrue(Integer.toHexString(card) + " " + Integer.toHexString(title), Math.abs(luminance(card) - luminance(title)) > 0.5)
    }

    /** A tap on a view the user sees. */
    private fun tap(view: View) {
        assertTrue(view.isShown)
        view.performClick()
    }

    private fun luminance(color: Int) = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255

    private fun dayList(tabs: ItemsTabsFragment, tab: Int) =
        (tabs.childFragmentManager.findFragmentByTag("f$tab") as ItemPageFragment).getBinding().recyclerView

    /** The category chips of today's rows. */
    private fun dayCategories(tabs: ItemsTabsFragment, tab: Int = 15): List<String> {
        val list = dayList(tabs, tab)
        list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<ScheduleItemView>().map {
            it.findViewById<TextView>(R.id.txt_show_episode_title)!!.text.toString()
        }
    }

    private fun filteredRows(tabs: ItemsTabsFragment, seconds: Int = 20, done: (List<Pair<String, Boolean>>) -> Boolean): List<Pair<String, Boolean>> {
        var found = emptyList<Pair<String, Boolean>>()
        runUntil(seconds) {
            val filtered = tabs.childFragmentManager.fragments.firstOrNull { it is ItemListFragment } as Fragment?
            found = filtered?.view?.let { rows(it.findViewById<RecyclerView>(R.id.rvContentList)!!) } ?: emptyList()
            found.isNotEmpty() && done(found)
        }
        return found
    }
}
