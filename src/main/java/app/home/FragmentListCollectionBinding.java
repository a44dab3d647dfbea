package app.home;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.zenvarix.view.FilterItemsView;
import org.zenvarix.view.LivestreamHeaderItemView;

/**
 * View binding of the tabbed list collection layout: the day pager, its tabs, the filter bar and
 * the livestream header.
 */
public final class FragmentListCollectionBinding implements ViewBinding {
    public CoordinatorLayout root;
    public ViewPager2 pager;
    public TabLayout tabs;
    public FilterItemsView viewFilterItems;
    public LivestreamHeaderItemView livestreamHeader;

    @Override
    public View getRoot() {
        return this.root;
    }
}
