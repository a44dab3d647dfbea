/*
 * Shows search results in a refreshable list driven by an Epoxy controller. The SearchViewModel
 * comes from the hosting activity's view model store, so the activity and any fragment using that
 * store share one instance. onCreateView inflates the layout and hands the view model to the
 * binding. setupController builds a SearchController over the same view model. onViewCreated
 * attaches that controller to the recycler view, registers observers on results and hasResults,
 * and then issues the search.
 */
package org.zenvarix.ui;

import kotlin.jvm.internal.Reflection;

import app.viewmodel2.BundleViewModel;
import app.viewmodel2.SearchViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;

import app.binding.RefreshFeedBinding;

import app.home.ActivityExtrasProvider;
import app.home.ControllerFragment;
import app.home.SearchResultsObserver;

import app.playback.AnalyticsTracker;

import com.airbnb.epoxy.EpoxyController;

import java.util.Hashtable;

import androidx.databinding.ViewDataBinding;

import org.zenvarix.controller.SearchController;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultsFragment extends ControllerFragment {

    /**
     * Nothing in this class clears this binding. Every read below throws Kotlin's
     * UninitializedPropertyAccessException while it is still null.
     */
    public RefreshFeedBinding binding;
    /**
     * The view model is resolved on the first getValue, with its store and default factory taken
     * from requireActivity(). Reading it before the fragment is attached therefore throws
     * IllegalStateException.
     */
    public final kotlin.Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SearchViewModel.class), () -> requireActivity().getViewModelStore(), new ActivityExtrasProvider(this, 6), () -> requireActivity().getDefaultViewModelProviderFactory());


    public final SearchViewModel getSearchViewModel() {
        return (SearchViewModel)this.viewModel.getValue();
    }

    @Override
    public final BundleViewModel getViewState() {
        return this.getSearchViewModel();
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(2131558481, container, false);
        RefreshFeedBinding viewDataBinding = new RefreshFeedBinding(view);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "inflate(...)");
        (this.binding = viewDataBinding).setLifecycleOwner(this.getViewLifecycleOwner());
        RefreshFeedBinding refreshFeedBinding = this.binding;
        if (refreshFeedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SearchViewModel searchViewModel = this.getSearchViewModel();
        RefreshFeedBinding bindingImpl = refreshFeedBinding;
        bindingImpl.viewModel = searchViewModel;
        // mark the view model as changed and schedule a rebind
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 2L;
        }
        bindingImpl.notifyPropertyChanged(2);
        bindingImpl.invalidateAll();
        ViewDataBinding viewDataBinding2 = this.binding;
        if (viewDataBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return viewDataBinding2.getRoot();
    }


    @Override
    public final void setupController() {
        // The controller is built over the same activity-scoped view model as the binding, so both
        // read one state.
        super.controller = new SearchController(this.getSearchViewModel());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker analyticsTracker = this.analytics;
        SearchController searchController = null;
        if (analyticsTracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analyticsManager");
            throw null;
        }
        analyticsTracker.sendAnalytics("search", "search", new Hashtable<>());
        RefreshFeedBinding refreshFeedBinding = this.binding;
        if (refreshFeedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The list renders whatever controller getController() returns, which setupController
        // fills with a SearchController.
        refreshFeedBinding.recyclerView.setController(this.getController());
        EpoxyController epoxyController = this.getController();
        // The listener is set only when the controller really is a SearchController. Any other
        // controller type leaves searchController null and no listener is set.
        if (epoxyController instanceof SearchController) {
            searchController = (SearchController)epoxyController;
        }
        if (searchController != null) {
            searchController.setListener(this);
        }
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are registered again for each new view. The two SearchResultsObserver instances
        // differ only by their index, 0 and 1.
        this.getSearchViewModel().results.observe(this.getViewLifecycleOwner(), (new SearchResultsObserver(this, 0))::invoke);
        this.getSearchViewModel().hasResults.observe(this.getViewLifecycleOwner(), (new SearchResultsObserver(this, 1))::invoke);
        // The initial empty query runs after both observers are registered, so its result reaches
        // them.
        // A new view keeps the term already searched (restored into the toolbar's search view, or
        // given by a search deep link); the first opening searches the empty term.
        org.zenvarix.model.SearchInput current = (org.zenvarix.model.SearchInput) this.getSearchViewModel().searchInput.getValue();
        // Example: a stored input whose query is "piano" runs search("piano") again. A null input
        // or a null query searches "".
        this.getSearchViewModel().search(current != null && current.getQuery() != null ? current.getQuery() : "");
    }
}
