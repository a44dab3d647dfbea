/*
 * Loads one day's schedule for the view, where each day is picked from pages of three dates
 * counted from today. start and dateIndexPressed both go through updateScheduleItems, which
 * empties the shared item list, resets the on-air and up-next indexes, cancels any earlier
 * request, and fetches the chosen day on an io thread. The result is handled on the main thread:
 * items are appended, today's on-air item is found, the first item's begin time may be rewritten,
 * and the view is refreshed and scrolled. The view is held weakly, so every call to it is skipped
 * if it is gone.
 */
package org.obtavex.android.presenters

import android.util.Log
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.ScheduleService
import org.obtavex.android.common.model.ScheduleItem
import org.obtavex.android.contracts.ScheduleViewContract
import org.obtavex.android.extensions.toStringWithFormat
import org.obtavex.android.helpers.DateHelper
import rx.android.schedulers.AndroidSchedulers
import rx.Subscription
import rx.functions.Action1
import rx.schedulers.Schedulers

class ScheduleViewPresenter(view: ScheduleViewContract.View) : Presenter<WeakReference<ScheduleViewContract.View>>(WeakReference(view)),  org.obtavex.android.contracts.ScheduleViewContract.Presenter {

    override var scheduleItems: ArrayList<ScheduleItem>? = null
    override var schedulePageItemIndex: Int = 0
    override var scheduleSelectedGlobalIndex = 0
    override var scheduleShowingPageIndex = 0
    override var onAirIndex = -1 // If there is nothing on air, this will stay as -1
    override var upNextIndex = -1
    /**
     * The getter ignores the stored field, so assigning has no effect on reads: it is true only
     * while page 0 and global day 0 (today) are selected.
     */
    override var selectedPageOnAir: Boolean = true
        get() = scheduleShowingPageIndex == 0 && scheduleSelectedGlobalIndex == 0 // day selected == today
        set(value) {
            field = value
        }
    override var numSchedulePages: Int = 11
    /**
     * Keeps the request in flight so that a new selection can cancel it before its results are
     * appended to scheduleItems.
     */
    private var scheduleSubscription: Subscription? = null

    override fun start() {
        updateScheduleItems()
        // Runs right after the request starts, so the view first shows the list that was just
        // emptied.
        updateView()
    }

    private fun updateView() {
        view?.get()?.updateScheduleItems()
    }

    /**
     * Each page covers three consecutive days, and date i is today plus page*3+i days; for
     * example, page 2 gives today+6, +7 and +8, each at the current time of day.
     */
    override fun datesForPage(page: Int): ArrayList<Date> {
        val dates = ArrayList<Date>()
        val c = Calendar.getInstance()

        // Here goes over page's dates
        for (i in 0..2) {
            // Get initial date
            c.time = Date()

            // Add the days
            c.add(Calendar.DATE, (page * 3) + i)

            // Add the date
            dates.add(c.time)
        }

        return dates
    }
    override fun dateIndexPressed(index: Int) { // 0, 1, or 2
        // For example, page 1 with index 2 gives global day 5, which becomes the day offset sent
        // in the request.
        scheduleSelectedGlobalIndex = (scheduleShowingPageIndex * 3) + index
        schedulePageItemIndex = index
        updateScheduleItems()
        updateView()
    }

    override fun getHighlightIndexForPage(index: Int) {
        // Don't need to do anything
    }

    private fun updateScheduleItems() {
        if (scheduleItems == null) {
            scheduleItems = ArrayList<ScheduleItem>()
        }

        // The same list object is emptied and reused, and the indexes are reset, so a day other
        // than today shows nothing as on air.
        scheduleItems?.clear()
        onAirIndex = -1
        upNextIndex = -1

        view?.get()?.showLoadingProgress(true)

        // Captured in a val so the callback uses the day this request asked for, even if the
        // selection changes before the response arrives.
        val daysFromToday = scheduleSelectedGlobalIndex
        // Cancelling here stops a slower earlier response from appending its items after a newer
        // selection.
        scheduleSubscription?.unsubscribe()
        val subscription = ByuApi.getInstance().create(ScheduleService::class.java).getSchedule("obtavex", daysFromToday, DateHelper.currentTimezoneOffset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<MutableList<ScheduleItem>> {
                    override fun call(response: MutableList<ScheduleItem>) {
                        scheduleItems?.addAll(response)

                        // If we're on the current selected day (page 0, day 0), we need to find the current and next items
                        if (daysFromToday == 0) {
                            // Here goes over every item on the schedule to determine which one is currently on, and which one is on next.
                            val currentDate = Date()
                            for (i in response.indices) {
                                val currentItem = response[i]
                                val nextItem: ScheduleItem? = if (i + 1 < response.size) response[i + 1] else null
                                // Item i is on air when now is after its begin and before the next
                                // item's begin, or when there is no next item or it has no begin;
                                // for example, with begins at 9:00 and 10:00 and now 9:30,
                                // onAirIndex is 0 and upNextIndex is 1. If the last item matches,
                                // upNextIndex equals the list size.
                                if ((currentItem.beginDate != null && currentDate.after(currentItem.beginDate)) &&
                                        (nextItem == null || nextItem.beginDate == null || currentDate.before(nextItem.beginDate))) {
                                    onAirIndex = i
                                    upNextIndex = i + 1
                                    break
                                }
                            }
                        }

                        // set the date to the proper one from now
                        if (response.size > 0 && response[0].beginDate != null) {
                            val firstItem = response[0]

                            // Check if we need to set the date to show today
                            val firstDateDay = firstItem.beginDate.toStringWithFormat("EEE")
                            val cal = Calendar.getInstance()
                            cal.add(Calendar.DATE, daysFromToday)
                            val searchDateDay = cal.time.toStringWithFormat("EEE")

                            if (firstDateDay != searchDateDay) {
                                // Day names differ, so use the searched day's date
                                cal.set(Calendar.HOUR_OF_DAY, 0)
                                cal.set(Calendar.MINUTE,0)
                                cal.set(Calendar.SECOND,0)
                                cal.set(Calendar.MILLISECOND, 0)

                                val newDateFormat = "yyyy-MM-dd HH:mm:ss"
                                firstItem.begin = cal.time.toStringWithFormat(newDateFormat, "UTC")
                            }
                        }

                        view?.get()?.showLoadingProgress(false)
                        updateView()
                        // Scrolling happens only when an on-air item was found, which can only
                        // happen for today.
                        if (onAirIndex != -1) {
                            view?.get()?.scrollToPosition(onAirIndex)
                        }
                    }

                }, object : Action1<Throwable> {
                    // On failure the progress indicator is hidden and the error is logged; the
                    // list stays empty.
                    override fun call(e: Throwable) {
                        view?.get()?.showLoadingProgress(false)
                        Log.e("ScheduleViewPresenter", e.toString())
                    }

                })
        scheduleSubscription = subscription
        // Also registered through the base class's addSubscription, in addition to being kept in
        // scheduleSubscription.
        addSubscription(subscription)
    }
}
