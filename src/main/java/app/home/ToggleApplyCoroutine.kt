package app.home

import androidx.datastore.preferences.core.edit
import app.playback.SaveBooleanPreference
import app.playback.getSettingsDataStore
import org.zenvarix.ui.SettingsFragment

/**
 * A non-Boolean newValue throws before edit runs, so nothing is written.
 */
suspend fun SettingsFragment.toggleApplyCoroutine(newValue: Any?) {
    getSettingsDataStore(settings.application)
        .edit(SaveBooleanPreference(newValue as Boolean, settings))
}
