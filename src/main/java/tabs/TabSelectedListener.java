package tabs;

import com.google.android.material.tabs.TabLayout;

import android.view.View;

import bindings.FragmentOttSignInRequiredBinding;

import org.zenvarix.ott.fragment.OttMainFragment;
import org.zenvarix.ott.fragment.OttSignInRequiredFragment;

/**
 * Tab-selection listeners of the TV screens (a merged lambda class: the id picks the screen). Id 2,
 * the main tabs: the selected tab's index goes to the main state. Id 3, the sign-in-required screen's
 * account tabs: the chosen tab's panel is shown.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final Object owner;
    private final int id;

    public TabSelectedListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (id == 2) {
            ((OttMainFragment) owner).getMainStateViewModel().triggerSelectMainTab.onNext(tab.getPosition());
        } else if (id == 3) { // sign-in required with account tabs: Sign In (0) or About (1)
            FragmentOttSignInRequiredBinding binding = ((OttSignInRequiredFragment) owner).binding;
            if (binding != null) {
                binding.signInPanel.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                binding.layoutFrameAbout.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (id == 2) {
            ((OttMainFragment) owner).getMainStateViewModel().triggerScrollPageToTop.onNext(tab.getPosition());
        }
    }
}
