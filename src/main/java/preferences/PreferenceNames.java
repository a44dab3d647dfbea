package preferences;

import android.content.Context;

/** The name of the app's default preferences file (the one PreferenceManager's default preferences use). */
public final class PreferenceNames {
    private PreferenceNames() {}

    public static String getDefaultSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
