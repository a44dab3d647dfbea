package tabs;

import com.google.android.material.tabs.TabLayout;

import org.zenvarix.ott.fragment.OttMainFragment;

/**
 * Tab-selection listeners of the TV screens (a merged lambda class: the id picks the screen). Id 2,
 * the main tabs: the selected tab's index goes to the main state.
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
