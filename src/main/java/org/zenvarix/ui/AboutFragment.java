/*
 * Fills an About preference screen from XML and wires its click handling. Four link-like
 * preferences share one listener class, told apart by an index. The version preference shows the
 * build text plus a "Stage" marker and gets its own click listener.
 */
package org.zenvarix.ui;

import android.content.Context;

import androidx.preference.Preference;


import kotlin.jvm.internal.Ref;

import app.home.AboutPreferenceClickListener;
import app.home.HiltAboutFragmentBase;

import androidx.preference.PreferenceManager;

import app.home.StageModeClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class AboutFragment extends HiltAboutFragmentBase {
    public static final int defaultValue = 0;

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(2132213762, rootKey);

        Preference termsPref = findPreference("terms");
        if (termsPref != null) {
            // Indices 0 to 3 go to terms, privacy, support and rate, in that order; the listener
            // picks its action from this index.
            termsPref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this, 0));
        }

        Preference privacyPref = findPreference("privacy");
        if (privacyPref != null) {
            privacyPref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this, 1));
        }

        Preference versionPref = findPreference("version");
        // The counter is created on each call here and shared by reference with the version click
        // listener, so taps accumulate across clicks.
        Ref.IntRef clickCounter = new Ref.IntRef();

        Context ctx = this.getContext();
        Boolean stageModeEnabled = ctx != null ? PreferenceManager.getDefaultSharedPreferences(ctx)
            .getBoolean("stageModeEnabled", false) : null;
        // areEqual treats a missing context (null) like false. Both give an empty suffix, which
        // leaves the summary ending in a space.
        String suffix = Intrinsics.areEqual(stageModeEnabled, true) ? "Stage" : "";

        if (versionPref != null) {
            versionPref.setSummary("5.0.492 (50240492) " + suffix);
        }
        if (versionPref != null) {
            versionPref.setOnPreferenceClickListener(new StageModeClickListener(clickCounter, this));
        }

        Preference supportPref = findPreference("support");
        if (supportPref != null) {
            supportPref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this, 2));
        }

        Preference ratePref = findPreference("rate");
        if (ratePref != null) {
            ratePref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this, 3));
        }
    }
}
