/*
 * The presenter is started with a program id and holds listItems, which the view redraws from in
 * updateListItems.
 */
package org.obtavex.android.contracts

import org.obtavex.android.common.model.ListItem

interface CurrentEventsContract {
    interface Presenter {
        fun start(programId: String)

        var listItems: ArrayList<ListItem>
    }

    interface View: MvpView {
        fun updateListItems()
        fun showLoading(show: Boolean)
    }
}
