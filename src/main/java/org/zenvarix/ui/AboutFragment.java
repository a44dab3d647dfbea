package org.zenvarix.ui;

import android.content.Context;

import androidx.preference.Preference;

import com.google.firebase.messaging.j_2;

import common.ClickCounter;

import app.home.AboutPreferenceClickListener;
import app.home.HiltAboutFragmentBase;

import prefs.PreferenceDefaults;

import app.router.DispatchingHandler;

/**
 * Settings-style About screen. The index given to each row's listener selects its action, and any
 * row missing from the XML is skipped.
 */
public final class AboutFragment extends HiltAboutFragmentBase {
    @Override
    public final void onCreatePreferences(String rootKey) {
        addPreferencesFromResource(2132213762, rootKey);

        Preference termsPref = findPreference("terms");
        if (termsPref != null) {
            termsPref.i = new AboutPreferenceClickListener(this, 0);
        }

        Preference privacyPref = findPreference("privacy");
        if (privacyPref != null) {
            privacyPref.i = new AboutPreferenceClickListener(this, 1);
        }

        Preference versionPref = findPreference("version");
        // A fresh counter is made each time the preferences are built, so counts on the version
        // row start again from zero.
        ClickCounter clickCounter = new ClickCounter();

        Context ctx = this.getContext();
        // With no context the flag is null, and only an explicit true adds "Stage". When stage
        // mode is off, the version text ends in a trailing space.
        Boolean stageModeEnabled = ctx != null ? ctx.getSharedPreferences(PreferenceDefaults.getDefaultSharedPreferencesName(ctx), Context.MODE_PRIVATE)
            .getBoolean("stageModeEnabled", false) : null;
        String suffix = j_2.d(stageModeEnabled, true) ? "Stage" : "";

        if (versionPref != null) {
            versionPref.v("5.0.492 (50240492) " + suffix);
        }
        if (versionPref != null) {
            versionPref.i = new DispatchingHandler(21, clickCounter, this);
        }

        Preference supportPref = findPreference("support");
        if (supportPref != null) {
            supportPref.i = new AboutPreferenceClickListener(this, 2);
        }

        Preference ratePref = findPreference("rate");
        if (ratePref != null) {
            ratePref.i = new AboutPreferenceClickListener(this, 3);
        }
    }
}
