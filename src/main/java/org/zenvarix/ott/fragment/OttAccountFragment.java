/*
 * Builds the account settings screen from a preference XML. onCreatePreferences fills the name
 * rows from settings and shows the version with an optional stage suffix. It hides the account
 * rows when logged out and attaches click and toggle listeners. Several flags come from one
 * private SharedPreferences file whose name PreferenceNames derives from the context, and absent
 * keys read as false. onViewCreated adjusts the background and the decor title once the view
 * exists. toggleStageMode passes the negated result of one n4_2 call to another, then rereads the
 * first for a toast and the stage category's visibility; postDelayedRestart posts a task to the
 * main thread.
 */
package org.zenvarix.ott.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import actions.ClickAction;

import colors.ColorResolver;

import com.google.android.gms.internal.cast.n4_2;

import app.viewmodel2.AccountDetailsViewModel;
import app.playback.AppSettings;

import org.obtavex.android.R;

import prefs.PreferenceNames;

import tasks.DelayedTask;

import ui.BasePreferenceFragment;
import ui.LinkClickListener;
import ui.ToggleChangeListener;
import ui.VersionClickListener;

/**
 * Account settings page the user can utilize.
 *
 * @property settings Provides the user's names and signed-in state.
 */
public final class OttAccountFragment extends BasePreferenceFragment {
    public static final int initialFlag = 0;
    /**
     * Must be assigned before onCreatePreferences runs, since its methods are called there without
     * a null check and a null value would throw.
     */
    public AppSettings settings;
    public AccountDetailsViewModel accountViewModel;
    /**
     * One instance is created with the fragment and set as the click listener of the version row.
     */
    public final VersionClickListener versionClickListener = new VersionClickListener(this);
    /**
     * A single instance serves as click listener for all four link rows: terms of use, privacy
     * policy, support and feedback.
     */
    public final LinkClickListener linkClickListener = new LinkClickListener(this);

    /**
     * Called immediately after onCreateView() has returned, but before any saved state has been
     * restored in to the view. This gives subclasses a chance to initialize themselves once they
     * know their view hierarchy has been completely created.
     *
     * @param view The View returned by onCreateView().
     * @param savedInstanceState The saved instance giving you recovery data.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paints the whole fragment view black, resolving the color through the view's own
        // context.
        view.setBackgroundColor(ColorResolver.getColor(view.getContext(), android.R.color.black));
        TextView textView = null;
        View view3 = getView();
        // getView() returns the view just created, so the decor title found here is the same one
        // looked up again below; its text is cleared first and then the view is hidden.
        if (view3 != null) {
            textView = (TextView) view3.findViewById(R.id.decor_title);
        }
        if (textView != null) {
            textView.setText((CharSequence) null);
        }
        View root = view.findViewById(R.id.decor_title);
        if (root != null) {
            // 8 is View.GONE, so the title takes no space in the layout at all.
            root.setVisibility(8);
        }
    }

    /**
     * Supplies the preferences for this fragment.
     *
     * @param rootKey The key you provide to this fragment to display a specific page.
     */
    @Override
    public final void onCreatePreferences(String rootKey) {
        // Must run first: every findPreference call below only finds keys that exist in this XML,
        // and a missing key yields null, which each step skips.
        setPreferencesFromResource(R.xml.preferences_ott_settings, rootKey);

        // First + Last Name preferences.
        Preference firstName = findPreference("firstName");
        if (firstName != null) {
            AppSettings settings = this.settings;
            firstName.setSummary(settings.getUserFirstName());
        }
        Preference lastName = findPreference("lastName");
        if (lastName != null) {
            AppSettings settings2 = this.settings;
            lastName.setSummary(settings2.getUserLastName());
        }

        // Stage mode and show-logo flags.
        Context context = requireContext();
        // Reads the stage flag from the private preferences file; the second lookup below opens
        // the same file name for the two debug flags.
        SharedPreferences sharedPref = context.getSharedPreferences(
            PreferenceNames.defaultName(context), Context.MODE_PRIVATE
        );
        boolean isStageModeEnabled = sharedPref.getBoolean("stageModeEnabled", false);
        Context context2 = requireContext();
        SharedPreferences sharedPref2 = context2.getSharedPreferences(
            PreferenceNames.defaultName(context2), Context.MODE_PRIVATE
        );
        boolean isMemoryContent = sharedPref2.getBoolean("debugMemoryEnabled", false);
        boolean isShowLogoEnabled = sharedPref2.getBoolean("debugShowLogoEnabled", false);

        // Appending the stage suffix if needed.
        String stageState = "";
        // The suffix is empty unless stage mode is on, so the summary ends in a trailing space
        // when stage mode is off.
        if (isStageModeEnabled) {
            stageState = "Stage";
        }

        // APK versioning
        Preference version = findPreference("version");
        if (version != null) {
            // For example, with stageModeEnabled true the summary is the fixed version text, a
            // space, then "Stage".
            version.setSummary("5.0.389 (50140389) " + stageState);
        }

        Preference firstName2 = findPreference("firstName");
        if (firstName2 != null) {
            // The name rows only display text, so they cannot be selected; the version row stays
            // selectable so its click listener can fire.
            firstName2.setSelectable(false);
        }
        Preference lastName2 = findPreference("lastName");
        if (lastName2 != null) {
            lastName2.setSelectable(false);
        }
        Preference version2 = findPreference("version");
        if (version2 != null) {
            version2.setSelectable(true);
        }

        // Sign out Preference action
        Preference signOut = findPreference("signOut");
        if (signOut != null) {
            // Signing out is handled entirely by ClickAction; this row only forwards the click.
            signOut.setOnPreferenceClickListener(new ClickAction(this, 3));
        }

        // When signed out, the sign-out and account rows change and the app details title is cleared.
        AppSettings settings3 = this.settings;
        // Only when logged out: the sign-out row and the account category are hidden, and the app
        // details title is emptied.
        if (!settings3.isLoggedIn()) {
            Preference signOut2 = findPreference("signOut");
            if (signOut2 != null) {
                signOut2.setVisible(false);
            }
            PreferenceCategory account = (PreferenceCategory) findPreference("account_details");
            if (account != null) {
                account.setVisible(false);
            }
            PreferenceCategory appCategory = (PreferenceCategory) findPreference("app_details");
            // The title is set only when it differs from the empty string, which avoids a needless
            // change notice; a null title also counts as different and is replaced.
            if (appCategory != null && !TextUtils.equals("", appCategory.getTitle())) {
                appCategory.setTitle("");
                // setTitle notifies the change itself.
            }
        }

        // Version and legal link click actions.
        Preference version3 = findPreference("version");
        if (version3 != null) {
            version3.setOnPreferenceClickListener(versionClickListener);
        }
        Preference terms = findPreference("terms_of_use");
        LinkClickListener linkListener = linkClickListener;
        if (terms != null) {
            terms.setOnPreferenceClickListener(linkListener);
        }
        Preference privacyPolicy = findPreference("privacy_policy");
        if (privacyPolicy != null) {
            privacyPolicy.setOnPreferenceClickListener(linkListener);
        }
        Preference support = findPreference("support");
        if (support != null) {
            support.setOnPreferenceClickListener(linkListener);
        }
        Preference feedback = findPreference("feedback");
        if (feedback != null) {
            feedback.setOnPreferenceClickListener(linkListener);
        }

        // Debug category and toggles.
        PreferenceCategory debug = (PreferenceCategory) findPreference("debug");
        if (debug != null) {
            Context context3 = requireContext();
            SharedPreferences sharedPref3 = context3.getSharedPreferences(
                PreferenceNames.defaultName(context3), Context.MODE_PRIVATE
            );
            // The debug category is shown only when debugModeEnabled is true in the preferences
            // file; it is hidden when the key is absent.
            debug.setVisible(sharedPref3.getBoolean("debugModeEnabled", false));
        }
        // Each toggle is looked up three times: to make it selectable, to check it from the value
        // read earlier, and to attach its change listener.
        SwitchPreference stageModeToggle = (SwitchPreference) findPreference("stageModeToggle");
        if (stageModeToggle != null) {
            stageModeToggle.setSelectable(true);
        }
        SwitchPreference stageModeToggle2 = (SwitchPreference) findPreference("stageModeToggle");
        if (stageModeToggle2 != null) {
            // Checked from the stageModeEnabled value read at the top, so the switch shows the
            // stored state when the page opens.
            stageModeToggle2.setChecked(isStageModeEnabled);
        }
        SwitchPreference stageModeToggle3 = (SwitchPreference) findPreference("stageModeToggle");
        if (stageModeToggle3 != null) {
            // The three toggles each get their own ToggleChangeListener, differing only in the
            // integer passed with the fragment: 0, 1 and 2.
            stageModeToggle3.setOnPreferenceChangeListener(new ToggleChangeListener(this, 0));
        }
        SwitchPreference memoryToggle = (SwitchPreference) findPreference("memoryToggle");
        if (memoryToggle != null) {
            memoryToggle.setSelectable(true);
        }
        SwitchPreference memoryToggle2 = (SwitchPreference) findPreference("memoryToggle");
        if (memoryToggle2 != null) {
            memoryToggle2.setChecked(isMemoryContent);
        }
        SwitchPreference memoryToggle3 = (SwitchPreference) findPreference("memoryToggle");
        if (memoryToggle3 != null) {
            memoryToggle3.setOnPreferenceChangeListener(new ToggleChangeListener(this, 1));
        }
        SwitchPreference showLogoToggle = (SwitchPreference) findPreference("showLogoToggle");
        if (showLogoToggle != null) {
            showLogoToggle.setSelectable(true);
        }
        SwitchPreference showLogoToggle2 = (SwitchPreference) findPreference("showLogoToggle");
        if (showLogoToggle2 != null) {
            showLogoToggle2.setChecked(isShowLogoEnabled);
        }
        SwitchPreference showLogoToggle3 = (SwitchPreference) findPreference("showLogoToggle");
        if (showLogoToggle3 != null) {
            showLogoToggle3.setOnPreferenceChangeListener(new ToggleChangeListener(this, 2));
        }
    }

    /**
     * Runs a delayed task on the main thread after three seconds.
     */
    public final void postDelayedRestart() {
        // The Handler is bound to the main looper, so the task runs on the main thread whichever
        // thread calls this.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The delay is in milliseconds, so 3000 means three seconds.
        mainHandler.postDelayed(new DelayedTask(this, 3), 3000);
    }

    /**
     * Function to update the togglable status of the stage mode.
     */
    public final void toggleStageMode() {
        // Stage mode enabled status flag.
        Context context = requireContext();
        Context context2 = requireContext();

        // The value returned for the context is negated and then written back through h0, so each
        // call stores the opposite of what was read.
        boolean isEnabled = !n4_2.O(context2);
        n4_2.h0(context, isEnabled);

        // Feedback toast for the associated action.
        Context context3 = requireContext();

        String enabledText = "Disabled";
        // The value is read again after the write instead of reusing isEnabled; the toast
        // therefore shows the stored outcome, for example "Stage Mode Enabled" when O now returns
        // true.
        if (n4_2.O(context3)) {
            enabledText = "Enabled";
        }
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(
            requireContext(),
            "Stage Mode ".concat(enabledText),
            0
        ).show();

        // Update the stage display state in preferences.
        PreferenceCategory stageContent = (PreferenceCategory) findPreference("stage");
        if (stageContent != null) {
            Context context4 = requireContext();
            // The stage category's visibility follows a fresh read of the same value, so it is
            // shown exactly when the toast said "Enabled".
            stageContent.setVisible(n4_2.O(context4));
        }
    }
}
