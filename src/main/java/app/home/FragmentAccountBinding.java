/*
 * Keeps the account screen's root layout and its two child views, all set once by the constructor;
 * getRoot hands the LinearLayout to callers of the ViewBinding interface, which attach it as the
 * fragment's view.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding of the account screen's layout: a pager under its tab row.
 */
public final class FragmentAccountBinding implements ViewBinding {
    public final LinearLayout root;
    public final ViewPager2 pager;
    public final TabLayout tabLayout;

    public FragmentAccountBinding(LinearLayout root, ViewPager2 pager, TabLayout tabLayout) {
        this.root = root;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
