package prefs;

import android.content.Context;

/** The name of the app's default preferences file, as the TV settings page names the helper. */
public final class PreferenceNames {
    private PreferenceNames() {}

    public static String defaultName(Context context) {
        return preferences.PreferenceNames.getDefaultSharedPreferencesName(context);
    }
}
