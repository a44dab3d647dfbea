/*
 * Click handler for ForgotPasswordFragment whose behaviour is chosen by mode. Mode 0 pushes TRUE
 * into the fragment's view model subscriptions stream to ask for the request. Any other mode pops
 * the fragment's navigation back stack.
 */
package app.home;

import android.view.View;

import app.viewmodel2.FetchViewModel;
import androidx.navigation.fragment.NavHostFragment;

import org.zenvarix.ui.ForgotPasswordFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordClickListener implements android.view.View.OnClickListener {
    /**
     * 0 selects the request path; every other value selects back navigation.
     */
    public final int mode;
    public final ForgotPasswordFragment fragment;

    public ForgotPasswordClickListener(ForgotPasswordFragment forgotPasswordFragment, int i) {
        this.mode = i;
        this.fragment = forgotPasswordFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        ForgotPasswordFragment forgotPasswordFragment = this.fragment;
        switch (i) {
            case 0:
                int clickMarker = ForgotPasswordFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter(forgotPasswordFragment, "this$0");
                FetchViewModel fetchViewModel = (FetchViewModel) forgotPasswordFragment.viewModel4.getValue();
                Boolean requested = Boolean.TRUE;
                // The listener only emits the signal and waits for no result; the request's
                // effects arrive through whatever subscribes to this stream.
                fetchViewModel.subscriptions.onNext(requested);
                return;
            default:
                int backMarker = ForgotPasswordFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter(forgotPasswordFragment, "this$0");
                // Goes back one entry on the navigation controller that hosts this fragment; the
                // returned success flag is ignored.
                NavHostFragment.findNavController(forgotPasswordFragment).popBackStack();
                return;
        }
    }
}
