/*
 * Supplies the three pages of a ViewPager2 hosted in the given fragment, building a fresh fragment
 * each time a position is requested.
 */
package app.home;

import androidx.fragment.app.Fragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import org.zenvarix.ui.AboutFragment;
import org.zenvarix.ui.SettingsFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {
    @Override
    public final int getItemCount() {
        return 3;
    }

    @Override
    public final Fragment createFragment(int i) {
        // Position 0 is the list, 1 the settings page, and 2 (or any other index) falls through to
        // the about page.
        if (i == 0) {
            return new ListFragment();
        }
        if (i != 1) {
            return new AboutFragment();
        }
        return new SettingsFragment();
    }

    public MainPagerAdapter(Fragment i2) {
        super(i2);
    }
}
