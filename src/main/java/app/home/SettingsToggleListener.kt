/*
 * A change to one checkbox preference unchecks two others, saves a number for this variant in the
 * background, and returns the new value so the change is accepted or refused.
 */
package app.home

import androidx.lifecycle.lifecycleScope
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import kotlinx.coroutines.launch
import org.zenvarix.ui.SettingsFragment

class SettingsToggleListener(
    val cacheToggle: CheckBoxPreference?,
    val dataToggle: CheckBoxPreference?,
    val fragmentSwitch: SettingsFragment,
    val isLocated: Int
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Each variant clears both other toggles and saves its own step.
        return when (isLocated) {
            // Variant 0 saves 3, variant 1 saves 2, and any other value saves 1.
            0 -> {
                cacheToggle?.isChecked = false
                dataToggle?.isChecked = false
                // The save runs later in the view's lifecycle scope, so it is cancelled if the
                // view is destroyed first; the toggles are unchecked at once.
                fragmentSwitch.viewLifecycleOwner.lifecycleScope.launch {
                    fragmentSwitch.settings.saveIntPreference(3)
                }
                // This throws if newValue is null or not a Boolean.
                newValue as Boolean
            }
            1 -> {
                cacheToggle?.isChecked = false
                dataToggle?.isChecked = false
                fragmentSwitch.viewLifecycleOwner.lifecycleScope.launch {
                    fragmentSwitch.settings.saveIntPreference(2)
                }
                newValue as Boolean
            }
            else -> {
                cacheToggle?.isChecked = false
                dataToggle?.isChecked = false
                fragmentSwitch.viewLifecycleOwner.lifecycleScope.launch {
                    fragmentSwitch.settings.saveIntPreference(1)
                }
                newValue as Boolean
            }
        }
    }
}
