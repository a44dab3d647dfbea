/*
 * LiveData observer for ChangePasswordFragment: mode 0 shows an emitted error string as a short
 * toast, and any other mode, on a true success flag, clears the three password inputs and shows a
 * confirmation toast.
 */
package app.home;

import android.widget.Toast;

import org.zenvarix.ui.ChangePasswordFragment;

public final class PasswordChangeObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final ChangePasswordFragment fragment;

    public PasswordChangeObserver(ChangePasswordFragment changePasswordFragment, int i) {
        this.mode = i;
        this.fragment = changePasswordFragment;
    }

    @Override
    public final void onChanged(Object obj)
    {
        int id = this.mode;
        ChangePasswordFragment fragment = this.fragment;

        switch (id) {
            case 0:
                String error = (String) obj;
                int REF_COUNT = ChangePasswordFragment.defaultValue;
                if (error != null) {
                    // Toast duration 0 is LENGTH_SHORT; a null error shows nothing.
                    Toast.makeText(fragment.getActivity(), error, 0).show();
                }
                break;
            default:
                Boolean success = (Boolean) obj;
                int REF_COUNT2 = ChangePasswordFragment.defaultValue;
                // The inputs are cleared before the confirmation toast; a false value leaves them
                // and shows nothing.
                if (success.booleanValue()) {
                    fragment.getBinding().firstInput.setText((CharSequence) null);
                    fragment.getBinding().secondInput.setText((CharSequence) null);
                    fragment.getBinding().thirdInput.setText((CharSequence) null);
                    Toast.makeText(fragment.getActivity(), 2132017679, 0).show();
                }
        }
    }
}
