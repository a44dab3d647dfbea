package org.zenvarix

import app.api.mapping.ContentRepository
import app.di.AppComponent
import app.obtavex.ByuApiService
import app.viewmodel2.DayInput
import app.viewmodel2.DayMapper
import app.viewmodel2.DayViewModel
import app.viewmodel2.FilterInput
import app.viewmodel2.HomeViewModel
import app.viewmodel2.ScheduleFilteredMapper
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The schedule's requests to the views API: each day page asks for its own date, a category filter or
 * a search for the days from yesterday to 30 days ahead.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleTest {

    private val component get() = (RuntimeEnvironment.getApplication() as ZenvaRixApp).generatedComponent() as AppComponent

    private fun day(offset: Int, format: String): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, offset)
        return SimpleDateFormat(format, Locale.US).format(calendar.time)
    }

    /** The events request each day page and the filtered list build on the views API. */
    @Test
    fun eachDayAsksForItsOwnDateAndAFilterAsksForTheNextThirtyDays() {
        val requests = mutableListOf<List<Any?>>()
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ByuApiService::class.java)) { _, method, args ->
            assertEquals("getEvents", method.name)
            requests.add(args.toList())
            Observable.never<Any>()
        } as ByuApiService
        val real = component.contentRepositoryProvider.get() as ContentRepository
        real.settings.apiViewsBaseUrl = "views.test"
        val repository = ContentRepository(service, real.settings, real.application, real.mediaDownloadDao)
        DayMapper(DayViewModel(repository)).apply(DayInput("sched-1", "schedule-list", -2))
        ScheduleFilteredMapper(HomeViewModel(repository)).apply(FilterInput("sched-1", "schedule-list", -1, 30, "storm", listOf("Drama")))
        // A "Specials" category is not sent as a category: it asks for events only.
        ScheduleFilteredMapper(HomeViewModel(repository)).apply(FilterInput("sched-1", "schedule-list", -1, 30, null, listOf("Specials")))
        val zone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000
        val url = "https://views.test/v1/public/lists/schedule-list/sched-1"
        assertEquals(listOf(url, zone, day(-2, "yyyy-MM-dd"), null, null, null, null, 100, false), requests[0])
        assertEquals(listOf(url, zone, null, "storm", day(-1, "yyyy-MM-dd"), day(30, "yyyy-MM-dd"), listOf("Drama"), 100, false), requests[1])
        assertEquals(listOf(url, zone, null, null, day(-1, "yyyy-MM-dd"), day(30, "yyyy-MM-dd"), null, 100, true), requests[2])
    }
}
