/*
 * Besides the positional item access shared with other settings screens, the presenter resets
 * items, logs out, checks for an app update and opens the store. showUpdateAvailable takes a
 * nullable flag plus a version string.
 */
package org.obtavex.android.contracts

import org.obtavex.android.common.model.SettingsItem

interface SettingsContract {
    interface Presenter {
        fun start()
        fun numItems(): Int
        fun item(position: Int): SettingsItem?
        fun resetItems()
        fun logout()
        fun checkIfAppUpdateAvailable()
        fun launchStore()
    }

    interface View: MvpView {
        fun updateItems()
        fun showUpdateAvailable(updateAvailable: Boolean?, version: String)
    }
}
