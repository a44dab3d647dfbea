package com.google.android.gms.internal.cast;

import android.content.Context;

import preferences.PreferenceNames;

/**
 * Static helpers that the shrinker merged into one class in the TV code's build (map B); only the
 * members of the files in the build are written: lazy, and the stage-mode flag of the app's default
 * preferences.
 */
public final class n4_2 {
    private n4_2() {}

    /** lazy(mode, initializer); the mode is given by its ordinal (LazyThreadSafetyMode). */
    @SuppressWarnings("unchecked")
    public static kotlin.Lazy P(int mode, kotlin.jvm.functions.Function0 initializer) {
        return kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.values()[Math.min(mode, 2)], initializer);
    }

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
