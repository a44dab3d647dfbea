/*
 * Dispatches clicks on the sign-in screen by variant number: 0 pushes TRUE into the view model's
 * login request stream, 1 navigates to the forgot-password destination, and any other value
 * navigates to the request-code destination.
 */
package app.home;

import android.view.View;


import androidx.navigation.fragment.NavHostFragment;

import org.zenvarix.R;
import org.zenvarix.ui.SignInFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SignInClickHandler implements View.OnClickListener {

    public final int variant;

    public final SignInFragment fragment;

    public SignInClickHandler(SignInFragment signInFragment, int i) {
        this.variant = i;
        this.fragment = signInFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.variant;
        SignInFragment signInFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = SignInFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(signInFragment, "this$0");
                // Only the request is emitted here; whatever subscribes to loginRequests performs
                // the sign-in.
                signInFragment.getViewModel6().loginRequests.onNext(Boolean.TRUE);
                return;
            case 1:
                int i3 = SignInFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(signInFragment, "this$0");
                // Both navigations pass no argument bundle and no NavOptions.
                NavHostFragment.findNavController(signInFragment).navigate(R.id.forgotFragment, null, null);
                return;
            default:
                int i4 = SignInFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(signInFragment, "this$0");
                NavHostFragment.findNavController(signInFragment).navigate(R.id.loginRequestCodeFragment, null, null);
                return;
        }
    }
}
