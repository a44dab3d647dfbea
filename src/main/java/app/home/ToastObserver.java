/*
 * Shows short toasts on a ListFragment's activity for two LiveData streams, by variant number: 0
 * displays any non-null message string, and any other variant shows the login-success text when
 * its Boolean is true.
 */
package app.home;

import android.widget.Toast;

import androidx.lifecycle.Observer;


import org.zenvarix.R;
import kotlin.jvm.internal.Intrinsics;

public final class ToastObserver implements Observer {

    public final int variant;

    public final ListFragment fragment;

    public ToastObserver(ListFragment listFragment, int i) {
        this.variant = i;
        this.fragment = listFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.variant;
        ListFragment listFragment = this.fragment;
        switch (i) {
            case 0:
                String str = (String) obj;
                int i2 = ListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                if (str != null) {
                    // 0 is Toast.LENGTH_SHORT; the hosting activity supplies the context.
                    Toast.makeText(listFragment.getActivity(), (CharSequence) str, 0).show();
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) obj;
                int i3 = ListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                // A null Boolean throws here, while false shows nothing.
                Intrinsics.checkNotNull(bool);
                if (bool) {
                    Toast.makeText(listFragment.getActivity(), R.string.login_success, 0).show();
                    return;
                }
                return;
        }
    }
}
