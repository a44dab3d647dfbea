/*
 * Lets Java callers reach a fragment's NavController through one static call, which hands the
 * fragment straight to NavHostFragment's lookup.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/** Fragment.findNavController() of navigation-fragment-ktx, as MediaFragment calls it. */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    public static NavController findNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }
}
