package app.home;

import app.ui.item.QueryListener;

import org.zenvarix.model.ItemFilterConfig;

/**
 * Filter bar listener of ItemsTabsFragment: the chosen option goes to the filter view model's
 * primary flow and a submitted search term to its secondary flow. The fragment's collectors then
 * switch between the tabbed and the filtered pages.
 */
public final class TabsFilterListener implements QueryListener {
    public final ItemsTabsFragment fragment;

    public TabsFilterListener(ItemsTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryChanged(String query) {
        // "All Categories" is no category, as on a page's filter row (PageFragment.onSectionChanged).
        this.fragment.getFilterViewModel().primaryFlow.setValue(ItemFilterConfig.DEFAULT_CATEGORY_OPTION.equals(query) ? null : query);
    }

    @Override
    public void onQuerySubmitted(String query) {
        this.fragment.getFilterViewModel().secondaryFlow.setValue(query);
    }
}
