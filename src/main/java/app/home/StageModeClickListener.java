package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import kotlin.jvm.internal.Ref;
import org.zenvarix.ui.AboutFragment;

/**
 * The About screen's version row: every sixth click toggles stage mode (the "stageModeEnabled"
 * preference), shows "Stage Mode Enabled/Disabled" and shows or hides the "stage" category.
 * The click count is kept in the counter the fragment makes each time its preferences are built.
 */
public final class StageModeClickListener implements Preference.OnPreferenceClickListener {
    private final Ref.IntRef clickCount;
    private final AboutFragment fragment;

    public StageModeClickListener(Ref.IntRef clickCount, AboutFragment fragment) {
        this.clickCount = clickCount;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (++clickCount.element >= 6) {
            clickCount.element = 0;
            Context context = fragment.requireContext();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean enabled = !preferences.getBoolean("stageModeEnabled", false);
            // apply() updates the in-memory preferences at once, so the reads below see the new value.
            preferences.edit().putBoolean("stageModeEnabled", enabled).apply();
            Toast.makeText(context, "Stage Mode " + (enabled ? "Enabled" : "Disabled"), Toast.LENGTH_SHORT).show();
            Preference stageCategory = fragment.findPreference("stage");
            // Without a "stage" category, only the setting and the toast change.
            if (stageCategory != null) {
                stageCategory.setVisible(enabled);
            }
        }
        return true;
    }
}
