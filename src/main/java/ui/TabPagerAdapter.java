package ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.home.ShowPageAction;
import app.playback.AppSettings;
import app.viewmodel2.MenuEntry;

import java.util.List;

import org.zenvarix.ott.fragment.OttPageFragment;

/**
 * The pages of the TV main tabs, one per nav menu entry: the tab's title, and the page (by the
 * entry's target) shown under it. Only the current page is resumed.
 */
public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final AppSettings settings;
    public final List<Object> tabs;

    public TabPagerAdapter(FragmentManager fragmentManager, AppSettings settings, List<Object> tabs) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.settings = settings;
        this.tabs = tabs;
    }

    /** Puts the given entries in place of the current ones. */
    public void setTabs(List<?> entries) {
        tabs.clear();
        if (entries != null) {
            tabs.addAll(entries);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((MenuEntry) tabs.get(position)).title;
    }

    @Override
    public Fragment getItem(int position) {
        MenuEntry entry = (MenuEntry) tabs.get(position);
        if ("account".equals(entry.target)) {
            return new OttAccountPage();
        }
        // The tab's page is a root page (its place among the tabs: rootIndex).
        OttPageFragment page = new OttPageFragment();
        Bundle arguments = new ShowPageAction(entry.target, entry.title, false, "", false, false, "", "", "").getArguments();
        arguments.putBoolean("isRoot", true);
        arguments.putInt("rootIndex", position);
        page.setArguments(arguments);
        return page;
    }
}
