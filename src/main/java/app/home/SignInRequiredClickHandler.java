/*
 * Routes clicks on the sign-in-required screen by variant number: 0 opens the forgot-password
 * destination, 1 opens the sign-up destination, and any other value pops the back stack to leave
 * the screen.
 */
package app.home;

import android.view.View;


import androidx.navigation.fragment.NavHostFragment;

import org.zenvarix.R;
import org.zenvarix.ui.SignInRequiredFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SignInRequiredClickHandler implements View.OnClickListener {

    public final int variant;

    public final SignInRequiredFragment fragment;

    public SignInRequiredClickHandler(SignInRequiredFragment signInRequiredFragment, int i) {
        this.variant = i;
        this.fragment = signInRequiredFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.variant;
        SignInRequiredFragment signInRequiredFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = SignInRequiredFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(signInRequiredFragment, "this$0");
                // Both navigations pass no argument bundle and no NavOptions.
                NavHostFragment.findNavController(signInRequiredFragment).navigate(R.id.forgotFragment, null, null);
                return;
            case 1:
                int i3 = SignInRequiredFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(signInRequiredFragment, "this$0");
                NavHostFragment.findNavController(signInRequiredFragment).navigate(R.id.signUpFragment, null, null);
                return;
            default:
                int i4 = SignInRequiredFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(signInRequiredFragment, "this$0");
                // popBackStack's boolean result is dropped, so a click with nothing left to pop
                // does nothing.
                NavHostFragment.findNavController(signInRequiredFragment).popBackStack();
                return;
        }
    }
}
