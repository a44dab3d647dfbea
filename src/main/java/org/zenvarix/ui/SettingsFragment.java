/*
 * Builds the download settings screen from a preference resource and syncs its controls with
 * AppSettings. The controls are a wifi-only switch, three checkboxes for high, medium and low
 * video download quality, and clear-downloads and clear-favorites actions. State is read once when
 * the preferences are created. Changes go to SettingsPreferenceClickHandler and
 * SettingsToggleListener instances, and each of them receives this fragment.
 */
package org.zenvarix.ui;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;


import app.playback.AppSettings;
import app.playback.FavoritesViewModel;

import app.api.mapping.DownloadManager;

import app.home.SettingsPreferenceClickHandler;
import app.home.SettingsToggleListener;
import app.home.SettingsFragmentBase;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends SettingsFragmentBase {
    public DownloadManager mediaRepository;
    public AppSettings settings;
    public FavoritesViewModel favoritesManager;
    public static final int DEFAULT_VALUE = 0x0;


    /**
     * Fails fast with UninitializedPropertyAccessException when settings was never assigned,
     * rather than returning null.
     */
    public final AppSettings getSettings() {
        AppSettings appSettings = this.settings;
        if (appSettings != null) {
            return appSettings;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settings");
        throw null;
    }


    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        this.setPreferencesFromResource(2132213764, rootKey);
        // findPreference returns null when the key is absent from the resource. Each control below
        // is therefore guarded on its own, and a missing one is simply skipped.
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat)this.findPreference("wifi_only");
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference)this.findPreference("download_quality_high");
        CheckBoxPreference checkBoxPreference2 = (CheckBoxPreference)this.findPreference("download_quality_medium");
        CheckBoxPreference checkBoxPreference3 = (CheckBoxPreference)this.findPreference("download_quality_low");
        if (switchPreferenceCompat != null) {
            switchPreferenceCompat.setChecked(this.getSettings().getWifiOnlyDownloads());
        }
        if (checkBoxPreference != null) {
            Integer num;
            // Quality is stored as an Integer: 3 checks high, 2 checks medium and 1 checks low.
            num = this.getSettings().getVideoDownloadQuality();
            boolean bl = num != null && num == 3;
            checkBoxPreference.setChecked(bl);
        }
        if (checkBoxPreference2 != null) {
            Integer num;
            num = this.getSettings().getVideoDownloadQuality();
            // A null quality also checks medium, so medium shows as selected when nothing is
            // stored. Any other value, such as 0 or 4, leaves all three boxes unchecked.
            boolean bl = (num != null && num == 2) || (num = this.getSettings().getVideoDownloadQuality()) == null;
            checkBoxPreference2.setChecked(bl);
        }
        if (checkBoxPreference3 != null) {
            Integer num;
            num = this.getSettings().getVideoDownloadQuality();
            boolean bl = num != null && num == 1;
            checkBoxPreference3.setChecked(bl);
        }
        if (switchPreferenceCompat != null) {
            switchPreferenceCompat.setOnPreferenceChangeListener(new SettingsPreferenceClickHandler(this, 0));
        }
        if (checkBoxPreference != null) {
            // Each quality listener gets the other two boxes and this fragment, plus index 0, 1 or
            // 2 for high, medium and low.
            checkBoxPreference.setOnPreferenceChangeListener(new SettingsToggleListener(checkBoxPreference3, checkBoxPreference2, this, 0));
        }
        if (checkBoxPreference2 != null) {
            checkBoxPreference2.setOnPreferenceChangeListener(new SettingsToggleListener(checkBoxPreference3, checkBoxPreference, this, 1));
        }
        if (checkBoxPreference3 != null) {
            checkBoxPreference3.setOnPreferenceChangeListener(new SettingsToggleListener(checkBoxPreference, checkBoxPreference2, this, 2));
        }
        Preference preference = this.findPreference("clear_downloads");
        if (preference != null) {
            // The clear actions use click listeners rather than change listeners because they hold
            // no value. Their indexes 1 and 2 share the handler class with the wifi switch's index
            // 0.
            preference.setOnPreferenceClickListener(new SettingsPreferenceClickHandler(this, 1));
        }
        Preference preference2 = this.findPreference("clear_favorites");
        if (preference2 != null) {
            preference2.setOnPreferenceClickListener(new SettingsPreferenceClickHandler(this, 2));
        }
    }
}
