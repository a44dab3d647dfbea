/*
 * Renders paged search results with Epoxy. Each loaded result becomes a SearchResultItemModel,
 * whose tap and play-button listeners come back through the static invoke methods into private
 * handlers. Those handlers forward STANDARD or PLAY_PAUSE to the ActionsListener with no list.
 * addModels puts a type-filter row first, selected to match the view model's current search input,
 * and puts a loading row before the results while isLoading is set. setLoading triggers a rebuild,
 * so toggling it shows or hides that row.
 */
package org.zenvarix.controller;

import app.ui.MultiHandler;

import app.viewmodel2.SearchViewModel;


import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.paging.PagedListEpoxyController;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.page.ActionsListener;

import kotlin.collections.CollectionsKt;

import org.zenvarix.model.ActionType;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemFilterConfig;
import org.zenvarix.model.SearchInput;

import app.ui.item.FilterItemsViewModel;
import app.ui.item.LoadingItemModel;
import app.ui.item.SearchResultItemModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SearchController extends PagedListEpoxyController<Item> {

    private SearchViewModel searchViewModel;
    private boolean isLoading;
    private ActionsListener listener;

    public SearchController(@NotNull SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    /**
     * The view argument is not read. Only the item and the action type reach the listener, and the
     * list is null.
     */
    private void handleStandardClick(Item item, View view) {
        ActionsListener actionsListener = this.listener;
        if (actionsListener != null) {
            actionsListener.onItemAction(item, ActionType.STANDARD, null);
        }
    }
    /** A result's tap (SearchClickListener kind 0). */
    public static void invokeStandardClick(SearchController controller, Item item, View view) {
        // Static, so code outside the class that holds the controller can reach its private
        // handler.
        controller.handleStandardClick(item, view);
    }

    /** A result's play button (SearchClickListener kind 1). */
    public static void invokePlayClick(SearchController controller, Item item, View view) {
        controller.handlePlayClick(item, view);
    }

    private void handlePlayClick(Item item, View view) {
        ActionsListener actionsListener = this.listener;
        if (actionsListener != null) {
            actionsListener.onItemAction(item, ActionType.PLAY_PAUSE, null);
        }
    }
    @Override
    public void addModels(@NotNull List<? extends EpoxyModel<?>> models) {
        // Falls back to "All Types" when there is no search input, or when its option is none of
        // the four keys below. For example, option "episode" selects "Episodes".
        String selectedOption = "All Types";
        // These labels are the filter's choices in display order, and each selected option must be
        // one of them.
        List<String> options = CollectionsKt.listOf(new String[]{"All Types", "Shows", "Episodes", "Segments", "Movies and Specials"});
        SearchInput input = (SearchInput) this.searchViewModel.searchInput.getValue();
        // The search input is read again from the LiveData before each comparison. A null input
        // gives a null option, which matches no key.
        if (Objects.equals(input != null ? input.getOption() : null, "show")) {
            selectedOption = "Shows";
        } else {
            SearchInput input1 = (SearchInput) this.searchViewModel.searchInput.getValue();
            if (Objects.equals(input1 != null ? input1.getOption() : null, "episode")) {
                selectedOption = "Episodes";
            } else {
                SearchInput input2 = (SearchInput) this.searchViewModel.searchInput.getValue();
                if (Objects.equals(input2 != null ? input2.getOption() : null, "segment")) {
                    selectedOption = "Segments";
                } else {
                    SearchInput input3 = (SearchInput) this.searchViewModel.searchInput.getValue();
                    if (Objects.equals(input3 != null ? input3.getOption() : null, "movies and specials")) {
                        selectedOption = "Movies and Specials";
                    }
                }
            }
        }

        FilterItemsViewModel model = (FilterItemsViewModel) new FilterItemsViewModel()
                .id("filter_search")
                .config(new ItemFilterConfig(ItemFilterConfig.Type.ITEMS, false, false, null, true, options))
                .selectedOption(selectedOption)
                .expanded(Boolean.valueOf(false))
                .compact(Boolean.valueOf(false))
                .listener(new MultiHandler(this, 0));
        // The filter is added before super.addModels runs, so it always sits above the loading row
        // and the results.
        add((EpoxyModel<?>) model);

        // While loading, the loading model is placed ahead of the page models. For example, [a, b]
        // becomes [loading, a, b].
        if (this.isLoading) {
            Collection collection = (Collection) models;
            EpoxyModel loadingModel = new LoadingItemModel();
            loadingModel.id("loading");
            // distinct drops any model equal to one earlier in the list, so the first occurrence
            // keeps its place.
            super.addModels(CollectionsKt.toList(CollectionsKt.distinct(CollectionsKt.plus((Collection) CollectionsKt.listOf(loadingModel), (Iterable) collection))));
        } else {
            super.addModels(CollectionsKt.toList(CollectionsKt.distinct((Iterable) models)));
        }
    }

    public final ActionsListener getListener() {
        return listener;
    }

    public final SearchViewModel getSearchViewModel() {
        return searchViewModel;
    }

    public final boolean isLoading() {
        return isLoading;
    }

    public final void setListener(ActionsListener listener) {
        this.listener = listener;
    }

    /**
     * Requests a rebuild so that addModels adds or drops the loading row right away.
     */
    public final void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        requestModelBuild();
    }

    /**
     * Unlike setLoading, this does not request a rebuild, so the new view model's input is only
     * read at the next build.
     */
    public final void setSearchViewModel(@NotNull SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    @Override
    public EpoxyModel<?> buildItemModel(int i, @Nullable Item item) {
        Object it;
        if (item != null) {
            // The row id is the item's own id. Its two listeners differ only in kind, 0 for a tap
            // and 1 for play, which selects invokeStandardClick or invokePlayClick.
            it = new SearchResultItemModel()
                    .id((CharSequence) item.getId())
                    .item(item)
                    .subtitle(item.getSubtitle())
                    .listener(new app.page.SearchClickListener(this, item, 0))
                    .playListener(new app.page.SearchClickListener(this, item, 1));
        } else {
            EpoxyModel loadingModel = new LoadingItemModel();
            loadingModel.id("loading");
            it = loadingModel;
        }
        return (EpoxyModel<?>) it;
    }
}
