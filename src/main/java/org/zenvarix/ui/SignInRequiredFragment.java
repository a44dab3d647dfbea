/*
 * Shows a screen asking the user to sign in, with a title, two labelled buttons and a third
 * button. Each button is wired to a SignInRequiredClickHandler selected by index 0, 1 or 2.
 * onCreateView inflates and stores the binding, and onViewCreated fills in the texts and
 * listeners. The second button's label depends on the stageModeEnabled flag in the default shared
 * preferences.
 */
package org.zenvarix.ui;

import androidx.preference.PreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;




import app.binding.FragmentSignInRequiredBinding;
import app.binding.SignInRequiredBindingBase;

import app.home.SignInRequiredFragmentBase;
import app.home.SignInRequiredClickHandler;
import kotlin.jvm.internal.Intrinsics;

public final class SignInRequiredFragment extends SignInRequiredFragmentBase {
    public static final int DEFAULT_VALUE = 0x0;
    public SignInRequiredBindingBase binding;
    /**
     * This field is final and is set only to true, so isPaused always returns true.
     */
    public final boolean paused;

    public SignInRequiredFragment() {
        this.paused = true;
    }

    @Override
    public final boolean isPaused() {
        return this.paused;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(2131558483, container, false);
        FragmentSignInRequiredBinding viewDataBinding = new FragmentSignInRequiredBinding(view);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "inflate(...)");
        this.binding = viewDataBinding;
        return this.getBinding().getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        SignInRequiredBindingBase signInRequiredBinding;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        signInRequiredBinding = this.getBinding();
        boolean isStageMode = false;
        signInRequiredBinding.titleText.setText(this.getString(2132017309));
        this.getBinding().firstButton.setText(this.getString(2132017741));
        // getContext() is null while the fragment is detached. In that case the flag stays false
        // and the regular label is used.
        Context context = this.getContext();
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
            // A missing key also yields false.
            isStageMode = sharedPreferences.getBoolean("stageModeEnabled", false);
        }
        // Only this label depends on the flag. A true flag picks the first string, and false or a
        // null context picks the second.
        String secondText = isStageMode ? this.getString(2132017730) : this.getString(2132017721);
        this.getBinding().secondButton.setText(secondText);
        this.getBinding().firstButton.setOnClickListener(new SignInRequiredClickHandler(this, 0));
        this.getBinding().secondButton.setOnClickListener(new SignInRequiredClickHandler(this, 1));
        this.getBinding().button.setOnClickListener(new SignInRequiredClickHandler(this, 2));
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has assigned the
     * binding.
     */
    public final SignInRequiredBindingBase getBinding() {
        SignInRequiredBindingBase signInRequiredBinding = this.binding;
        if (signInRequiredBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return signInRequiredBinding;
    }
}
