/*
 * The presenter holds the schedule items and several indexes: a global selected index, the shown
 * page, the item within that page, the up-next and on-air positions, and a page count. The view
 * asks for dates per page, reports pressed dates by global index, and can refresh, show progress
 * or scroll.
 */
package org.obtavex.android.contracts

import java.util.Date

import org.obtavex.android.common.model.ScheduleItem

interface ScheduleViewContract {
    interface Presenter {
        var scheduleItems: ArrayList<ScheduleItem>?
        var scheduleSelectedGlobalIndex: Int
        var scheduleShowingPageIndex: Int
        var schedulePageItemIndex: Int
        var upNextIndex: Int
        var onAirIndex: Int
        var selectedPageOnAir: Boolean
        var numSchedulePages: Int
        fun datesForPage(pageIndex: Int): ArrayList<Date>?
        fun getHighlightIndexForPage(pageIndex: Int)
        fun dateIndexPressed(globalIndex: Int)
        fun start()
    }

    interface View: MvpView {
        fun updateScheduleItems()
        fun showLoadingProgress(show: Boolean)
        fun scrollToPosition(position: Int)
    }
}
