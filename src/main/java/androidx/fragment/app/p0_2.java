package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.fragment.NavHostFragment;

import org.zenvarix.ott.fragment.OttVideoFragment;

/**
 * The TV player screen's back handling (the shrinker's name for it in the TV code's build, map B): back
 * first closes an open side panel (info or up next, then the caption options); with none open it leaves
 * the player screen.
 */
public final class p0_2 extends OnBackPressedCallback {
    private final OttVideoFragment fragment;

    public p0_2(OttVideoFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        if (fragment.infoVisible) {
            fragment.toggleInfoPanel();
        } else if (fragment.captionOptionsVisible) {
            fragment.toggleCaptionOptionsPanel();
        } else {
            NavHostFragment.findNavController(fragment).popBackStack();
        }
    }
}
