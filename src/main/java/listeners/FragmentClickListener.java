package listeners;

import android.view.View;

import navutil.NavUtils;

import org.obtavex.android.R;
import org.zenvarix.ott.fragment.OttSignInRequiredFragment;

/**
 * Click listeners of the TV screens (a merged lambda class: the id picks the screen's button). Id 7,
 * the sign-in-required screen's sign-in button: opens the device-code sign-in.
 */
public final class FragmentClickListener implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public FragmentClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 7) {
            NavUtils.findNavController((OttSignInRequiredFragment) owner).navigate(R.id.navigation_sign_in);
        }
    }
}
