/*
 * Handles preference events on the settings screen. A value change is applied in a coroutine on
 * the fragment's view lifecycle scope, and the handler returns true at once so the preference
 * keeps the new value. A click opens a confirmation dialog that cannot be cancelled: action 1 asks
 * about clearing downloads and any other code asks about favorites. The yes button gets a
 * DialogConfirmListener with the matching code (1 or 0), and cancel gets a DismissDialogListener
 * that only dismisses.
 */
package app.home;

import android.app.AlertDialog;

import androidx.preference.Preference;

import androidx.lifecycle.LifecycleOwnerKt;

import java.io.Serializable;

import org.zenvarix.ui.SettingsFragment;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsPreferenceClickHandler
        implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Used only by onPreferenceClick; onPreferenceChange behaves the same for every code.
     */
    public final int action;
    /**
     * Supplies the dialog context and the view lifecycle, and is the host passed to the confirm
     * listener.
     */
    public final SettingsFragment fragment;

    public SettingsPreferenceClickHandler(SettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object serializable) {
        int defaultValue = SettingsFragment.DEFAULT_VALUE;
        SettingsFragment fragment = this.fragment;
        // Kotlin's null check throws NullPointerException naming the parameter if the fragment or
        // preference is null.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(
                preference,
                "<anonymous parameter 0>");
        // androidx throws IllegalStateException here when the fragment has no view, so a change
        // arriving without a view fails before anything is launched.
        androidx.lifecycle.LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(
                viewLifecycleOwner,
                "getViewLifecycleOwner(...)");
        // Applies the new value in a coroutine tied to the view lifecycle.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> ToggleApplyCoroutineKt.toggleApplyCoroutine(fragment, serializable, continuation));
        // True lets the preference store the new value now; the coroutine may still be running.
        return true;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int action = this.action;
        SettingsFragment fragment = this.fragment;
        // Code 1 selects the downloads dialog; 0 and every other value fall to the favorites
        // dialog.
        switch (action) {
            case 1:
                {
                    int defaultValue = SettingsFragment.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(
                            fragment,
                            "this$0");
                    Intrinsics.checkNotNullParameter(preference,
                            "it");
                    // With cancelable off, back presses and outside touches do not close the
                    // dialog; the positive listener gets code 1, which selects the
                    // download-removal branch.
                    new AlertDialog.Builder(fragment.getContext()).setMessage(
                                    "Are you sure you want to clear your downloads?")
                            .setCancelable(
                                            false)
                            .setPositiveButton(
                                    android.R.string.yes,
                                    new DialogConfirmListener(
                                            fragment,
                                            1))
                            .setNegativeButton(
                                    android.R.string.cancel,
                                    new DismissDialogListener(1))
                            .create()
                            .show();
                    // True marks the click as handled.
                    return true;
                }
            default:
                {
                    int defaultValue = SettingsFragment.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(
                            fragment,
                            "this$0");
                    Intrinsics.checkNotNullParameter(preference,
                            "it");
                    // Same non-cancelable dialog, but the positive listener gets code 0, which
                    // selects the favorites-clearing branch; for example, an action of 5 also
                    // lands here.
                    new AlertDialog.Builder(fragment.getContext()).setMessage(
                                    "Are you sure you want to clear your favorites?")
                            .setCancelable(
                                            false)
                            .setPositiveButton(
                                    android.R.string.yes,
                                    new DialogConfirmListener(
                                            fragment,
                                            0))
                            .setNegativeButton(
                                    android.R.string.cancel,
                                    new DismissDialogListener(0))
                            .create()
                            .show();
                    // The click is handled either way, whether or not the user confirms.
                    return true;
                }
        }
    }
}
