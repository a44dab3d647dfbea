package com.google.android.gms.internal.cast;

import android.content.Context;

import preferences.PreferenceNames;

/**
 * Static helpers that the shrinker merged into one class in the TV code's build (map B); only the
 * members of the files in the build are written: the stage-mode flag of the app's default preferences.
 */
public final class n4_2 {
    private n4_2() {}

    /** Whether stage mode is on (false when never set). */
    public static boolean O(Context context) {
        return context.getSharedPreferences(PreferenceNames.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                .getBoolean("stageModeEnabled", false);
    }

    /** Turns stage mode on or off. */
    public static void h0(Context context, boolean enabled) {
        context.getSharedPreferences(PreferenceNames.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                .edit().putBoolean("stageModeEnabled", enabled).apply();
    }
}
