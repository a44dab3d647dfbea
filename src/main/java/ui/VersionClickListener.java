/*
 * Counts clicks on the settings page's version row. On each sixth click it flips the stored
 * debugModeEnabled flag, announces the new value in a toast and shows or hides the "debug"
 * preference to match.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.preference.Preference;

import org.zenvarix.ott.fragment.OttAccountFragment;

import preferences.PreferenceNames;

/**
 * The version row of the TV settings page: every sixth click turns debug mode on or off, which shows or
 * hides the debug toggles.
 */
public final class VersionClickListener implements Preference.OnPreferenceClickListener {
    private final OttAccountFragment fragment;
    /**
     * The count is held per listener instance and never stored, so it starts over with a new
     * listener.
     */
    private int clicks;

    public VersionClickListener(OttAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The increment comes first: clicks one to five return at once, and the sixth goes on and
        // resets the count to zero.
        if (++clicks < 6) {
            return true;
        }
        clicks = 0;
        Context context = fragment.requireContext();
        SharedPreferences preferences = context.getSharedPreferences(
                PreferenceNames.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        // A missing flag reads as false, so the first sixth click turns debug mode on.
        boolean enabled = !preferences.getBoolean("debugModeEnabled", false);
        preferences.edit().putBoolean("debugModeEnabled", enabled).apply();
        Toast.makeText(context, "Debug Mode " + (enabled ? "Enabled" : "Disabled"), Toast.LENGTH_SHORT).show();
        Preference debug = fragment.findPreference("debug");
        if (debug != null) {
            debug.setVisible(enabled);
        }
        return true;
    }
}
