/*
 * Shows items in a ViewPager2 that switches between two adapters. With no filter option and no
 * search term it shows day pages from ListPagerAdapter, linked to the tab row. Otherwise it shows
 * ItemPagerAdapter, with the tabs detached and hidden. The option and term live in the primaryFlow
 * and secondaryFlow of an activity-scoped UiStateHolder, and updateAdapter reads them to choose.
 * When the arguments carry a section, a filter bar is shown and fed an ItemFilterConfig that is
 * rebuilt each time categories load.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import callbacks.CallbackAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.home.LivestreamHeaderObserver;
import app.playback.LiveStreamManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayoutMediator;
import app.viewmodel2.HomeViewModel2;
import app.viewmodel2.UiStateHolder;

import org.zenvarix.R;
import org.zenvarix.model.Category;
import org.zenvarix.model.ItemFilterConfig;
import org.zenvarix.model.Section;
import org.zenvarix.view.FilterItemsView;
import org.zenvarix.view.LivestreamHeaderItemView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment for displaying list shelf pages organised by tabs.
 */
public final class ItemsTabsFragment extends BaseItemFragment {

    /**
     * Set in onCreateView; getBinding throws until then.
     */
    public FragmentListCollectionBinding binding;
    /**
     * Both view models come from the activity's store and factory, so they outlive this fragment's
     * view, and any fragment of the same activity gets the same instances.
     */
    public final kotlin.Lazy filterViewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UiStateHolder.class), () -> requireActivity().getViewModelStore(), new ActivityExtrasProvider(this, 4), () -> requireActivity().getDefaultViewModelProviderFactory());
    public final kotlin.Lazy searchViewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(HomeViewModel2.class), () -> requireActivity().getViewModelStore(), new ActivityExtrasProvider(this, 5), () -> requireActivity().getDefaultViewModelProviderFactory());
    public static final int INITIAL_INDEX;
    /**
     * Both adapters are created in onViewCreated; updateAdapter throws
     * UninitializedPropertyAccessException if it runs before then.
     */
    public ListPagerAdapter adapter;
    public ItemPagerAdapter filteredAdapter;
    /**
     * Links tabs to pager only while the day adapter is installed; updateAdapter attaches and
     * detaches it.
     */
    public TabLayoutMediator tabMediator;
    /**
     * Gives weekday abbreviation, month abbreviation and two-digit day in US English, whatever the
     * device locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("E, MMM dd", Locale.US);

    static {
        INITIAL_INDEX = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching; the fragment manager adds the returned root to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_list_collection, container, false);
        // id follows each lookup, so the exception at the end names the first child view that
        // could not be found.
        int id = R.id.pager;
        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, R.id.pager);
        if (viewPager2 != null) {
            id = R.id.tabs;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabs);
            if (tabLayout != null) {

                id = R.id.viewFilterItems;
                FilterItemsView viewFilterItems = (FilterItemsView) ViewBindings.findChildViewById(view, R.id.viewFilterItems);
                if (viewFilterItems != null) {
                    id = R.id.livestreamHeader;
                    LivestreamHeaderItemView livestreamHeaderItemView = (LivestreamHeaderItemView) ViewBindings.findChildViewById(view, R.id.livestreamHeader);
                    if (livestreamHeaderItemView != null) {
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                        FragmentListCollectionBinding fragmentListCollectionBinding = new FragmentListCollectionBinding();
                        fragmentListCollectionBinding.root = coordinatorLayout;
                        fragmentListCollectionBinding.pager = viewPager2;
                        fragmentListCollectionBinding.tabs = tabLayout;
                        fragmentListCollectionBinding.viewFilterItems = viewFilterItems;
                        fragmentListCollectionBinding.livestreamHeader = livestreamHeaderItemView;
                        binding = fragmentListCollectionBinding;
                        CoordinatorLayout root = (CoordinatorLayout) getBinding().root;
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        return root;
                    }
                }
            }
        }
        // Reached when any of the four required child views is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }



    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        //Create the pager adapters and the tab mediator
        adapter = new ListPagerAdapter(this);
        filteredAdapter = new ItemPagerAdapter(this);
        tabMediator = new TabLayoutMediator(
                (TabLayout)getBinding().tabs,
                (ViewPager2) getBinding().pager,
                new CallbackAdapter(this, 13));
        // Runs only after both adapters and the mediator exist, because updateAdapter throws on
        // any that is still null.
        updateAdapter();
        ((FilterItemsView) getBinding().viewFilterItems).setVisibility(View.GONE);
        // The filter bar starts hidden; only a parcelable section argument makes it visible.
        Bundle args = getArguments();
        if (args != null) {
            Section section = (Section) args.getParcelable("section");
            // With a section, the bar is shown and seeded with the shared filter values, so it
            // agrees with the adapter updateAdapter just picked.
            if (section != null) {
                ((FilterItemsView) getBinding().viewFilterItems).setVisibility(View.VISIBLE);
                ((FilterItemsView) getBinding().viewFilterItems).option = (String) getFilterViewModel().primaryFlow.getValue();
                ((FilterItemsView) getBinding().viewFilterItems).searchTerm = (String) getFilterViewModel().secondaryFlow.getValue();
                FilterItemsView filterItemsView = (FilterItemsView) getBinding().viewFilterItems;
                CharSequence searchTerm = (CharSequence) getFilterViewModel().secondaryFlow.getValue();
                // Example: a search term of null or "" leaves viewingSearch false, while "abc"
                // sets it true.
                filterItemsView.viewingSearch = !(searchTerm == null || searchTerm.length() == 0);
                ((FilterItemsView) getBinding().viewFilterItems).extendsUp = true;
                ((FilterItemsView) getBinding().viewFilterItems).setFilterListener(new TabsFilterListener(this));
                ((FilterItemsView) getBinding().viewFilterItems).setItemFilterConfig(createItemFilterConfig());
                ((FilterItemsView) getBinding().viewFilterItems).bindFilters();
            }
        }

        // eventTracker is filled in at attach; if it is still null, this throws
        // UninitializedPropertyAccessException.
        LiveStreamManager liveManager = this.eventTracker;
        if (liveManager != null) {
            LivestreamHeaderObserver lambda = new LivestreamHeaderObserver(view, this);
            // Observed with the view lifecycle owner, so the observer is removed when the view is
            // destroyed.
            liveManager.getCurrentLiveItems().observe(getViewLifecycleOwner(), lambda);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("liveManager");
            throw null;
        }
        ((HomeViewModel2)searchViewModel.getValue()).playlistLiveData.observe(getViewLifecycleOwner(), new ChangeObserver(this, 3));
        ((HomeViewModel2)searchViewModel.getValue()).categoriesLiveData.observe(getViewLifecycleOwner(), categories -> {
            // Newly loaded categories refresh the filter bar's category choices.
            ItemFilterConfig config = createItemFilterConfig();
            // A null config means there is no section argument, and the bar is left untouched.
            if (config != null) {
                ((FilterItemsView) getBinding().viewFilterItems).setItemFilterConfig(config);
                ((FilterItemsView) getBinding().viewFilterItems).bindFilters();
            }
        });
        // Both collectors run in the view's lifecycle scope and are cancelled together with the
        // view.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ViewLifecyclePagesCollectorKt.viewLifecyclePagesCollector(this, continuation));
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ViewLifecycleProducerCollectorKt.viewLifecycleProducerCollector(this, continuation));
    }

    public final UiStateHolder getFilterViewModel() {
        return (UiStateHolder)this.filterViewModel.getValue();
    }

    /**
     * Builds the filter choices from the section argument. The category list always starts with
     * "All Categories" and is followed by each loaded category that has a name, in load order.
     * Example: categories named A, null and B give [All Categories, A, B]. Before categories load,
     * the list is just [All Categories]. Returns null when there is no section.
     */
    public final ItemFilterConfig createItemFilterConfig() {
        Bundle args = getArguments();
        if (args != null) {
            Section section = (Section) args.getParcelable("section");
            if (section != null) {
                ItemFilterConfig.Type type = ItemFilterConfig.Type.STANDARD;
                boolean useSearchEndpoint = section.getUseSearchEndpoint();
                List<String> extra = section.getSearchContentTypes();
                List categories = CollectionsKt.mutableListOf(new String[]{"All Categories"});

                List media = (List) ((HomeViewModel2)searchViewModel.getValue()).categoriesLiveData.getValue();
                Collection names;
                if (media != null) {
                    ArrayList<String> categoryNames = new ArrayList<>();
                    names = categoryNames;
                    for (Category category : (Iterable<Category>) media) {
                        String name = category.getName();
                        if (name != null) {
                            categoryNames.add(name);
                        }
                    }
                } else {
                    // Categories not loaded yet: nothing is added after "All Categories".
                    names = EmptyList.INSTANCE;
                }
                categories.addAll(names);

                return new ItemFilterConfig(type, true, useSearchEndpoint, extra, true, categories);
            }
        }
        return null;
    }

    public final FragmentListCollectionBinding getBinding() {
        FragmentListCollectionBinding binding = this.binding;
        if (binding != null) {
            return binding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Chooses the pager content from the two filter values. If both are null or empty, the day
     * adapter goes in; otherwise the filtered adapter does. An adapter that is already installed
     * is not set again, so repeated calls with unchanged state change nothing. Example: option
     * null and term "" give the day adapter, while term "x" gives the filtered one.
     */
    public final void updateAdapter() {
        CharSequence filter1 = (CharSequence) getFilterViewModel().primaryFlow.getValue();
        // True means no filter option is set; search below likewise means no search term.
        boolean filter = (filter1 == null || filter1.length() == 0);

        CharSequence filter2 = (CharSequence) getFilterViewModel().secondaryFlow.getValue();
        boolean search = (filter2 == null || filter2.length() == 0);

        if (filter && search) {
            RecyclerView.Adapter adapter = ((ViewPager2) getBinding().pager).getAdapter();
            ListPagerAdapter adapter2 = this.adapter;
            if (adapter2 != null) {
                // When the day adapter is already installed, nothing happens here and the second
                // branch is skipped as well, because its condition is false.
                if (Intrinsics.areEqual(adapter, adapter2) == false) {
                    ((ViewPager2) getBinding().pager).setAdapter(this.adapter);
                    ((ViewPager2) getBinding().pager).setVisibility(4);
                    // The pager was just made invisible so that attaching the mediator and jumping
                    // to index 15 happen off screen.
                    TabLayoutMediator tabMediator = this.tabMediator;
                    if (tabMediator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabMediator");
                        throw null;
                    }
                    // Attach comes before selectTab, which needs the tabs the mediator creates.
                    // The tab row moves at once, while the pager moves and shows again only after
                    // the 200 ms post.
                    tabMediator.attach();
                    ((TabLayout) getBinding().tabs).selectTab(((TabLayout) getBinding().tabs).getTabAt(15), true);
                    ((ViewPager2) getBinding().pager).postDelayed(() -> {
                        // Today sits in the middle of the day pages; the pager shows again once it is there.
                        ((ViewPager2) getBinding().pager).setCurrentItem(15, false);
                        ((ViewPager2) getBinding().pager).setVisibility(View.VISIBLE);
                    }, 200L);
                    ((TabLayout) getBinding().tabs).setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
        // Any non-empty option or search term selects the filtered pages.
        if (!filter || !search) {
            RecyclerView.Adapter adapter = ((ViewPager2) getBinding().pager).getAdapter();
            ItemPagerAdapter filteredAdapter = this.filteredAdapter;
            if (filteredAdapter != null) {
                // Swapping in the filtered adapter detaches the mediator, so the tab row stops
                // tracking pages and is hidden.
                if (Intrinsics.areEqual(adapter, filteredAdapter) == false) {
                    ((ViewPager2) getBinding().pager).setAdapter(this.filteredAdapter);
                    TabLayoutMediator tabMediator = this.tabMediator;
                    if (tabMediator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabMediator");
                        throw null;
                    }
                    // Detach the mediator from the tabs and the pager
                    tabMediator.detach();
                    ((TabLayout) getBinding().tabs).setVisibility(View.GONE);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("filteredAdapter");
                throw null;
            }
        }
    }

}
