package org.zenvarix.ott.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.app.i_2;
import androidx.fragment.app.r1_2;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.ListRowPresenter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.gms.internal.cast.n4_2;

import kotlinsupport.KotlinHelpers;

import kotlin.Lazy;

import org.zenvarix.ott.viewmodel.OttSearchViewModel;
import org.zenvarix.viewmodel.PageStateViewModel;
import org.obtavex.android.R;

import pagestate.SavedPageState;

import paging.ResultsAdapter;

import producers.StoreOwnerProducer;

import reflection.KotlinClasses;

import ui.ActivityExtrasProducer;
import ui.BaseSearchFragment;
import ui.CreationExtrasProducer;
import ui.FactoryProducer;
import ui.SearchResultsCollector;
import ui.ViewModelStoreProducer;

import viewmodels.ViewModelLazies;

/**
 * OttSearchFragment allows the user to search for content on the Android TV application. The
 * speech orb of the search bar is hidden and a previously saved search position is restored.
 *
 * @property searchViewModel Lazily created OttSearchViewModel.
 * @property resultsAdapter Adapter for the search results.
 * @property pageStateViewModel Lazily created PageStateViewModel.
 * @property lastSearchPage Saved search position taken from the pageStateViewModel.
 */
public final class OttSearchFragment extends BaseSearchFragment implements SearchSupportFragment.SearchResultProvider {
    public final ViewModelLazy searchViewModel;
    public final ResultsAdapter resultsAdapter;
    public Integer lastSearchPage;
    public final ViewModelLazy pageStateViewModel;
    public static final int defaultIndex = 0;

    public OttSearchFragment() {
        r1_2 fragmentProducer = new r1_2(this, 18);
        // One shared owner lazy backs all producers of the search view model.
        Lazy ownerLazy = n4_2.P(3, new StoreOwnerProducer(10, fragmentProducer));
        searchViewModel = ViewModelLazies.create(
            this,
            KotlinClasses.classOf(OttSearchViewModel.class),
            new ViewModelStoreProducer(ownerLazy, 2),
            new CreationExtrasProducer(ownerLazy, 2),
            new FactoryProducer(this, ownerLazy, 2)
        );
        // Unlike the search view model, this one uses its own producers, which do not go through
        // ownerLazy.
        pageStateViewModel = ViewModelLazies.create(
            this,
            KotlinClasses.classOf(PageStateViewModel.class),
            new r1_2(this, 16),
            new ActivityExtrasProducer(this, 6),
            new r1_2(this, 17)
        );
        resultsAdapter = new ResultsAdapter(
            new ListRowPresenter(4, false),
            new com.airbnb.epoxy.w_2(2)
        );
    }

    /**
     * Called to do initial creation of a fragment. This is called after onAttach(Activity) and
     * before onCreateView(LayoutInflater, ViewGroup, Bundle). Note that this can be called while
     * the fragment's activity is still in the process of being created. As such, you can not rely
     * on things like the activity's content view hierarchy being initialized at this point.
     *
     * @param savedInstanceState The saved instance giving you recovery data.
     */
    /** The rows of the results, for the search screen. */
    @Override
    public androidx.leanback.widget.ObjectAdapter getResultsAdapter() {
        return resultsAdapter;
    }

    /** Each change of the query searches again (the view model drops the search of the query before). */
    @Override
    public boolean onQueryTextChange(String newQuery) {
        ((OttSearchViewModel) searchViewModel.getValue()).query.setValue(newQuery);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ((OttSearchViewModel) searchViewModel.getValue()).query.setValue(query);
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so that a repeat onCreate with k already set does nothing. removeCallbacks
        // before post keeps at most one copy of g queued.
        setSearchResultProvider(this);
    }

    /**
     * Called immediately after onCreateView() has returned, but before any saved state has been
     * restored in to the view. This gives subclasses a chance to initialize themselves once they
     * know their view hierarchy has been completely created.
     *
     * @param view The View returned by onCreateView().
     * @param savedInstanceState The saved instance giving you recovery data.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hiding the speech orb of the search bar.
        View frame = view.findViewById(R.id.lb_search_frame);
        SearchBar searchBar = frame != null
            ? (SearchBar) frame.findViewById(R.id.lb_search_bar)
            : null;
        View speechOrb = (searchBar != null)
            ? searchBar.findViewById(R.id.lb_search_bar_speech_orb)
            : null;
        if (speechOrb != null) {
            // INVISIBLE rather than GONE keeps the orb's space in the bar layout. Each lookup
            // above stops at the first missing view.
            speechOrb.setVisibility(View.INVISIBLE);
        }

        // Assigning the item clicked listener.
        i_2 listener = new i_2(this, 10);
        setOnItemViewClickedListener(listener);
        // Restoring the saved search position and clearing it.
        ViewModelLazy pageStateViewModel = this.pageStateViewModel;
        SavedPageState state = ((PageStateViewModel) pageStateViewModel.getValue()).getPageState("search").savedState;
        // The position is taken once and the saved entry is then cleared, so only the first view
        // creation after saving restores it.
        if (state != null) {
            lastSearchPage = state.position;
            ((PageStateViewModel) pageStateViewModel.getValue()).savedState.set(null, "search");
        }

        // Starts a coroutine bound to the view's lifecycle.
        LifecycleOwner lifecycle = getViewLifecycleOwner();
        // Scoped to the view lifecycle owner rather than the fragment, so the collection follows
        // the current view.
        KotlinHelpers.launch(
            KotlinHelpers.lifecycleScope(lifecycle),
            null,
            0,
            new SearchResultsCollector(this, null),
            3
        );
    }
}
