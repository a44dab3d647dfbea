/*
 * The presenter serves settings items by position through numItems and a nullable item and toggles
 * them. The view refreshes all rows or one changed item.
 */
package org.obtavex.android.contracts

import org.obtavex.android.common.model.SettingsItem

interface CellularDownloadSettingsContract {
    interface Presenter {
        fun start()
        fun numItems(): Int
        fun item(position: Int): SettingsItem?
        fun toggleEnabled(item: SettingsItem)
    }

    interface View : MvpView {
        fun updateItems()
        fun itemChanged(item: SettingsItem)
    }
}
