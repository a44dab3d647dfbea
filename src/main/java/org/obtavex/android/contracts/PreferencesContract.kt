/*
 * The presenter uses the same positional settings-list shape as the other settings contracts, with
 * clearItem added. The view shows clear progress for one item at a time.
 */
package org.obtavex.android.contracts

import org.obtavex.android.common.model.SettingsItem

interface PreferencesContract {
    interface Presenter {
        fun start()
        fun numItems(): Int
        fun item(position: Int): SettingsItem?
        fun clearItem(item: SettingsItem)
    }

    interface View: MvpView {
        fun updateItems()
        fun showClearProgress(show: Boolean, item: SettingsItem)
    }
}
