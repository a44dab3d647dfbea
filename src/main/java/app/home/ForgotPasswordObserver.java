/*
 * LiveData observer for ForgotPasswordFragment, where mode decides how the emitted value is read.
 * Mode 0 takes a nullable message string and shows it as a short toast. Any other mode takes a
 * Boolean and shows a fixed long toast from a string resource, but only when the value is true.
 */
package app.home;

import android.widget.Toast;

import org.zenvarix.ui.ForgotPasswordFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final ForgotPasswordFragment fragment;

    public ForgotPasswordObserver(ForgotPasswordFragment forgotPasswordFragment, int i) {
        this.mode = i;
        this.fragment = forgotPasswordFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        androidx.fragment.app.Fragment host = this.fragment;
        switch (i) {
            case 0:
                String str = (String) obj;
                int messageMarker = ForgotPasswordFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // A null message is ignored, so posting null to this LiveData shows nothing.
                if (str != null) {
                    Toast.makeText(host.getActivity(), str, 0).show();
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) obj;
                int sentMarker = ForgotPasswordFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // A null Boolean throws here instead of being treated as false.
                Intrinsics.checkNotNull(bool);
                if (bool.booleanValue()) {
                    // Shown only for true; false is received silently.
                    Toast.makeText(host.getActivity(), 2132017408, 1).show();
                    return;
                }
                return;
        }
    }
}
