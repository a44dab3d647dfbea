package ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import org.zenvarix.ott.fragment.OttAccountFragment;

import preferences.PreferenceNames;

/**
 * The debug toggles of the TV settings page (a merged lambda class: the id picks the toggle). 0: stage
 * mode, which restarts the app after three seconds; 1: the memory overlay (OttMainActivity shows it on
 * resume); 2: the logo shown over the pages.
 */
public final class ToggleChangeListener implements Preference.OnPreferenceChangeListener {
    private final OttAccountFragment fragment;
    private final int id;

    public ToggleChangeListener(OttAccountFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (id == 0) {
            fragment.toggleStageMode();
            fragment.postDelayedRestart();
            return true;
        }
        Context context = fragment.requireContext();
        SharedPreferences preferences = context.getSharedPreferences(
                PreferenceNames.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(id == 1 ? "debugMemoryEnabled" : "debugShowLogoEnabled", Boolean.TRUE.equals(newValue))
                .apply();
        return true;
    }
}
