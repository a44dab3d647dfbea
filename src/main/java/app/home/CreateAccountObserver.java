/*
 * Reacts to two create-account live-data streams, with the `which` index choosing the branch.
 * Index 0 shows each incoming message string as a short toast. Any other index treats the value as
 * the created User, shows a confirmation toast and navigates back. Null values are ignored in both
 * branches, so clearing a live value triggers neither a toast nor navigation.
 */
package app.home;

import android.content.Context;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;


import org.zenvarix.model.User;
import org.zenvarix.ui.CreateAccountFragment;
import kotlin.jvm.internal.Intrinsics;

public final class CreateAccountObserver implements androidx.lifecycle.Observer {
    public final int which;
    public final CreateAccountFragment fragment;

    public CreateAccountObserver(CreateAccountFragment createAccountFragment, int i) {
        this.which = i;
        this.fragment = createAccountFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.which) {
            case 0: {
                String message = (String) obj;
                if (message != null) {
                    Toast.makeText(this.fragment.getActivity(), message, 0).show();
                }
                return;
            }
            default: {
                User user = (User) obj;
                if (user != null) {
                    // areEqual treats a null confirmed flag as not confirmed, so such a user gets
                    // the long toast built with their email.
                    if (Intrinsics.areEqual(user.getConfirmed(), Boolean.TRUE)) {
                        Toast.makeText(this.fragment.getActivity(), 2132017184, 0).show();
                    } else {
                        Context activity = this.fragment.getActivity();
                        // The email is formatted into a string resource. If the fragment is
                        // detached, getActivity is null and the text stays null.
                        String text = activity != null ? activity.getString(2132017185, user.getEmail()) : null;
                        Toast.makeText(this.fragment.getActivity(), text, 1).show();
                    }
                    // Confirmed and unconfirmed users both leave the screen after their toast.
                    NavHostFragment.findNavController(this.fragment).navigateUp();
                }
                return;
            }
        }
    }
}
