/*
 * Saves a Boolean as the Wi-Fi-only downloads value in the settings DataStore and mirrors it into
 * the fragment's settings.
 */
package app.home

import androidx.datastore.preferences.core.edit
import app.playback.AppSettings
import app.playback.SettingsStoreKt.getSettingsDataStore
import org.zenvarix.ui.SettingsFragment

suspend fun SettingsFragment.toggleApplyCoroutine(newValue: Any?) {
    val enabled = newValue as Boolean
    getSettingsDataStore(requireContext().applicationContext)
        .edit { prefs ->
            prefs[AppSettings.WIFI_ONLY_DOWNLOADS] = enabled
            // This is set inside the edit transform, before the write is persisted.
            settings.wifiOnlyDownloads = enabled
        }
}
