/*
 * Keeps a banner section's pager indicator in step with its carousel. When the RecyclerView stops
 * scrolling, the listener takes the first visible item position. It then finds the indicator that
 * the controller lists in visibleBannerPagerIndicators under the same index as target, and moves
 * that indicator to the position. The controller owns that list and this class only reads it, so
 * an indicator that is not in the list when scrolling settles is not updated.
 */
package app.page;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coroutine.internal.IndexedPair;

import collections.IndexedValue;

import com.google.firebase.messaging.Intrinsics;

import java.util.Iterator;

import org.zenvarix.controller.PageController;

import recycler.LayoutManager;
import recycler.OnScrollListener;

import app.ui.item.PagerIndicatorView;

public final class BannerScrollListener extends OnScrollListener {
    public final PageController controller;
    /**
     * Section pair whose index is the key for the indicator lookup.
     */
    public final IndexedValue target;

    public BannerScrollListener(PageController controller, IndexedValue target) {
        this.controller = controller;
        this.target = target;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Sync the pager indicator once scrolling has settled
        if (i == 0) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Any other kind of layout manager gives null, and the end of the scroll is then
            // ignored.
            LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
            if (linearLayoutManager != null) {
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                // Linear search: match ends as the first pair whose index equals target.index, or
                // null if no pair does.
                Iterator iterator = this.controller.visibleBannerPagerIndicators.iterator();
                Object match;
                while (true) {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    } else {
                        match = iterator.next();
                        if (((Number) ((IndexedPair) match).index).intValue() == this.target.index) {
                            break;
                        }
                    }
                }
                IndexedPair indexedPair = (IndexedPair) match;
                PagerIndicatorView pagerIndicatorView = indexedPair != null ? (PagerIndicatorView) indexedPair.value : null;
                if (pagerIndicatorView != null) {
                    // Stores the page, then selects the tab at the same position, so a first
                    // visible item at position 2 selects tab 2.
                    pagerIndicatorView.curPage = position;
                    pagerIndicatorView.getActiveTabLayout().selectTab(pagerIndicatorView.tabLayout.getTabAt(position), true);
                }
            }
        }
    }
}
