/*
 * Click handler for a FilterItemsView whose constructor action code picks what a click does: show
 * or hide search, clear the query, or both.
 */
package app.ui.item;

import android.view.View;

import org.zenvarix.view.FilterItemsView;

public final class FilterItemsClickListener implements View.OnClickListener {
    public final int action;
    public final FilterItemsView filterView;

    public FilterItemsClickListener(FilterItemsView filterItemsView, int action) {
        this.action = action;
        this.filterView = filterItemsView;
    }

    // 0: toggle search and clear the query, 1: toggle search, otherwise: clear the query
    @Override
    public final void onClick(View view) {
        int action = this.action;
        FilterItemsView filterView = this.filterView;
        switch (action) {
            case 0: {
                int flags = FilterItemsView.DEFAULT_FLAGS;
                filterView.toggleSearch();
                // Clears the query text without submitting it.
                filterView.searchView.setQuery("", false);
                // The view's listener is optional and gets the clicked view only after the search
                // has been toggled.
                View.OnClickListener onClickListener = filterView.toggleSearchListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            }
            case 1: {
                int flags = FilterItemsView.DEFAULT_FLAGS;
                filterView.toggleSearch();
                View.OnClickListener onClickListener2 = filterView.toggleSearchListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                    return;
                }
                return;
            }
            // Any other code, such as 2, clears the query without toggling search.
            default: {
                int flags = FilterItemsView.DEFAULT_FLAGS;
                filterView.searchView.setQuery("", false);
                return;
            }
        }
    }
}
