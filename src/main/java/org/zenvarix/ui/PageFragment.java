/*
 * Shows a page of item containers in a three-column Epoxy grid and keeps it in step with the page
 * view model, the player, downloads, play history, queue, favorites and the activity-wide filter
 * data. onCreateView binds the layout to a fragment-scoped PageViewModel. onViewCreated attaches
 * the controller, registers the observers, then pushes the page id, live flag and list id from the
 * navigation arguments as the page input. Container lists pass through updateContainers, which
 * adds player and history details and fills category filter options before handing them to the
 * item controller. User events become new ListInput or PageInput values on the view model's
 * relays, local edits of the container list, or navigation.
 */
package org.zenvarix.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.NavHostFragment;
import app.binding.SwipeListBinding;
import app.binding.SwipeListBindingBase;
import app.home.ActivityExtrasProvider;
import app.home.ContainerSelectionCheck;
import app.home.DefaultViewModelFactoryProvider;
import app.home.PageBackgroundAnimator;
import app.home.PageFavoritesAction;
import app.home.PageFragmentArgs;
import app.home.PageFragmentBase;
import app.home.PageFragmentCallback;
import app.home.PageObserver;
import app.home.PageScrollListener;
import app.home.ShowPageAction;
import app.home.SingleContainerCheck;
import app.home.ViewModelExtrasProvider;
import app.home.ViewModelStoreProvider;
import app.page.DisplayDetails;
import app.page.PlayerDetails;
import app.playback.ContentRatingsViewModel;
import app.playback.FavoritesViewModel;
import app.playback.LiveStreamManager;
import app.playback.PlaybackViewModel;
import app.playback.QueueViewModel;
import app.player.DownloadManagerProvider;
import app.player.DownloadMonitor;
import app.player.PlaybackState;
import com.google.android.material.color.MaterialColors;
import com.jakewharton.rxrelay3.BehaviorRelay;
import kotlin.collections.CollectionsKt;
import app.viewmodel2.BundleViewModel;
import app.viewmodel2.HomeViewModel2;
import app.viewmodel2.PageViewModel;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.EpoxyController;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.zenvarix.R;
import org.zenvarix.controller.ItemController;
import org.zenvarix.controller.PageController;
import org.zenvarix.model.ActionType;
import org.zenvarix.model.Category;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.model.ItemFilterConfig;
import org.zenvarix.model.ListInput;
import org.zenvarix.model.PageInput;
import org.zenvarix.model.Section;
import org.zenvarix.model.Target;
import org.zenvarix.ui.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Relies on isPaused, getPlayer, getController, getViewModel, eventTracker and the controller
 * field inherited from PageFragmentBase or its supertypes, and adds the page-specific data flow on
 * top of them.
 */
public class PageFragment extends PageFragmentBase {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned in onCreateView; every read goes through a null check that throws
     * UninitializedPropertyAccessException.
     */
    public SwipeListBindingBase binding;
    /**
     * None of the four manager fields is assigned in this class, so they must be set before
     * onViewCreated. observeViewModel and setupController throw
     * UninitializedPropertyAccessException when favoritesManager, playlistManager or
     * playHistoryManager is null, and setupController also throws when ratingsManager is null.
     */
    public FavoritesViewModel favoritesManager;
    public QueueViewModel playlistManager;
    public ContentRatingsViewModel ratingsManager;
    public PlaybackViewModel playHistoryManager;
    /**
     * Resolved on first getValue into a PageViewModel kept in this fragment's own ViewModelStore,
     * so it outlives the view and lasts as long as the fragment.
     */
    public final kotlin.Lazy pageViewModel;
    /**
     * Resolved from the hosting activity's ViewModelStore and factory, so every fragment of that
     * activity sees the same HomeViewModel2, including its categories and playlist data.
     */
    public final kotlin.Lazy filterViewModel;
    /**
     * Set true when the dark-to-clear fade starts in setBackgroundDimmed and false when the
     * clear-to-dark fade starts in updateBackgroundColor; the action-bar branches leave it
     * unchanged.
     */
    public boolean backgroundVisible = true;

    public final NavArgsLazy pageState;
    /**
     * Id of the item that was playing at the last updateContainers call, or the empty string when
     * nothing was playing.
     */
    public String currentItemId = "";

    public PageFragment() {
        // The lazy owner is the fragment itself; LazyThreadSafetyMode.NONE skips locking, so the
        // lazy is meant to be read from one thread.
        kotlin.jvm.functions.Function0 ownerProducer = () -> this;
        final kotlin.Lazy owner = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, ownerProducer);
        this.pageViewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PageViewModel.class), new ViewModelStoreProvider(owner, 5), new ViewModelExtrasProvider(owner, 5), new DefaultViewModelFactoryProvider(this, owner, 5));
        this.filterViewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(HomeViewModel2.class), () -> requireActivity().getViewModelStore(), new ActivityExtrasProvider(this, 2), () -> requireActivity().getDefaultViewModelProviderFactory());
        // Arguments are parsed into PageFragmentArgs on the first getPageState call, so a fragment
        // created without an arguments bundle throws IllegalStateException there and not at
        // construction.
        this.pageState = new NavArgsLazy(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PageFragmentArgs.class), () -> { if (getArguments() == null) { throw new IllegalStateException("Fragment " + this + " has null arguments"); } return getArguments(); });
    }

    /**
     * With false, first resets the activity's scrim guideline to begin at 0 when that view exists;
     * true skips this. Then, if isPaused() holds, it fades the background from the dark overlay to
     * fully transparent. Otherwise it gives the action bar a transparent background (color 0).
     */
    public void setBackgroundDimmed(boolean darkBackground) {
        if (!darkBackground) {
            Activity activity = getActivity();
            Guideline scrimGuide = null;
            if (activity != null) {
                scrimGuide = (Guideline) activity.findViewById(R.id.scrim_guide);
            }

            if (scrimGuide != null) {
                scrimGuide.setGuidelineBegin(0);
            }
        }

        if (this.isPaused()) {
            this.backgroundVisible = true;
            // Black with alpha 217 of 255, about 85 percent opaque. The same value is the end
            // color in updateBackgroundColor, so the two fades mirror each other.
            int darkColor = Color.argb(217, 0, 0, 0);
            // ArgbEvaluator interpolates each channel, so over 250 ms alpha falls from 217 to 0
            // while the color stays black; PageBackgroundAnimator receives each frame's value.
            ValueAnimator backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), darkColor, 0);
            backgroundAnimator.setDuration(250L);
            backgroundAnimator.addUpdateListener(new PageBackgroundAnimator(this, 0));
            backgroundAnimator.start();
        } else {
            FragmentActivity activity = this.getActivity();
            AppCompatActivity toolbarActivity = null;
            if (activity instanceof AppCompatActivity) {
                toolbarActivity = (AppCompatActivity) activity;
            }

            if (toolbarActivity != null) {
                ActionBar actionBar = toolbarActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setBackgroundDrawable(new ColorDrawable(0));
                }
            }
        }
    }

    /**
     * Darkens the background behind the toolbar, or gives the action bar the theme's color.
     */
    public final void updateBackgroundColor() {
        // Does nothing below API 23. The primary color is read first, with black as fallback, but
        // only the non-paused branch uses it.
        if (Build.VERSION.SDK_INT >= 23) {
            Context context = this.getContext();
            if (context != null) {
                final int currentBack = MaterialColors.getColor(context, androidx.appcompat.R.attr.colorPrimary, Color.BLACK);
                // Mirror of setBackgroundDimmed: fades from transparent to the 217-alpha black and
                // clears backgroundVisible, or else paints the action bar with the theme's primary
                // color.
                if (this.isPaused()) {
                    this.backgroundVisible = false;
                    int darkColor = Color.argb(217, 0, 0, 0);
                    ValueAnimator backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), 0, darkColor);
                    backgroundAnimator.setDuration(250L);
                    backgroundAnimator.addUpdateListener(new PageBackgroundAnimator(this, 1));
                    backgroundAnimator.start();
                } else {
                    FragmentActivity activity = this.getActivity();
                    AppCompatActivity toolbarActivity = null;
                    if (activity instanceof AppCompatActivity) {
                        toolbarActivity = (AppCompatActivity) activity;
                    }

                    if (toolbarActivity != null) {
                        ActionBar actionBar = toolbarActivity.getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setBackgroundDrawable(new ColorDrawable(currentBack));
                        }
                    }
                }
            }
        }

    }

    public final PageFragmentArgs getPageState() {
        // NavArgsLazy caches the parsed value, so only the first call reads the arguments bundle.
        return (PageFragmentArgs) this.pageState.getValue();
    }

    public PageViewModel getPageViewModel() {
        return (PageViewModel) this.pageViewModel.getValue();
    }

    public boolean isReady() {
        // onViewCreated passes this navigation argument to updatePageInput as the page's live
        // flag.
        return this.getPageState().isLive;
    }

    public String getPageKey() {
        // Used as the initial page input and as the target page when a container has no usable
        // view-all page.
        return this.getPageState().pageId;
    }

    public void observeViewModel() {
        // Must run after the view exists, since every observer is tied to getViewLifecycleOwner.
        // Those observers are removed when the view is destroyed and registered again on the next
        // onViewCreated.
        this.getPageViewModel().loadingState.observe(this.getViewLifecycleOwner(), (new PageFragmentCallback(this, 2))::invoke);
        this.getPageViewModel().refreshState.observe(this.getViewLifecycleOwner(), (new PageFragmentCallback(this, 3))::invoke);
        this.getPageViewModel().retryState.observe(this.getViewLifecycleOwner(), new PageObserver(this, 0));
        this.getPageViewModel().containers.observe(
                this.getViewLifecycleOwner(),
                new PageObserver(this, 1)
        );
        this.getPlayer().getItemLiveData().observe(this.getViewLifecycleOwner(), new PageObserver(this, 2));
        this.getPlayer().isPlayingLiveData().observe(this.getViewLifecycleOwner(), new PageObserver(this, 3));

        DownloadManagerProvider provider = DownloadManagerProvider.INSTANCE;
        // The download monitor is obtained with the application context, so its instance is not
        // tied to this fragment's context.
        Context context = this.requireContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        DownloadMonitor downloadMonitor = provider.getInstance(context);
        downloadMonitor.downloadsLiveData.observe(this.getViewLifecycleOwner(), (new SingleContainerCheck(this))::invoke);

        // Throws UninitializedPropertyAccessException naming the field when the manager has not
        // been assigned; the throw null after it is never reached.
        PlaybackViewModel playHistoryManager = this.playHistoryManager;
        if (playHistoryManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playHistoryManager");
            throw null;
        }
        playHistoryManager.resultData.observe(this.getViewLifecycleOwner(), (new PageFragmentCallback(this, 4))::invoke);

        QueueViewModel playlistManager = this.playlistManager;
        if (playlistManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
            throw null;
        }
        playlistManager.queueData.observe(this.getViewLifecycleOwner(), (new PageFavoritesAction(this))::invoke);

        FavoritesViewModel favoritesManager = this.favoritesManager;
        if (favoritesManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favoritesManager");
            throw null;
        }
        favoritesManager.favoriteIds.observe(this.getViewLifecycleOwner(), (new ContainerSelectionCheck(this))::invoke);

        ((HomeViewModel2) this.filterViewModel.getValue()).playlistLiveData.observe(this.getViewLifecycleOwner(), (new PageFragmentCallback(this, 1))::invoke);
    }

    /**
     * Fills in missing category filter options and hands the containers to the controller.
     */
    public final void updateContainers(List containers) {
        // Example: while item "a1" plays, currentItemId becomes "a1" and PlayerDetails carries it.
        // When playing is false or not yet set, both get the empty string.
        Intrinsics.checkNotNullParameter(containers, "containers");
        Object curItem;
        String playbackState;
        // Comparing with TRUE through areEqual treats a null playing value as not playing.
        if (Intrinsics.areEqual(this.getPlayer().isPlayingLiveData().getValue(), Boolean.TRUE)) {
            curItem = this.getPlayer().getItemLiveData().getValue();
            // If playing is TRUE but no item is set, checkNotNull throws NullPointerException.
            Intrinsics.checkNotNull(curItem);
            playbackState = ((Item) curItem).getId();
        } else {
            playbackState = "";
        }

        this.currentItemId = playbackState;
        PlaybackState state = (PlaybackState) this.getPlayer().getScaleModeLiveData().getValue();
        // Unset player values fall back to PlaybackState.NONE and false, so PlayerDetails never
        // receives null for them.
        PlaybackState localState = state == null ? PlaybackState.NONE : state;

        Boolean isLive = (Boolean) this.getPlayer().isLiveData().getValue();
        boolean localIsLive = isLive == null ? Boolean.FALSE : isLive;

        PlayerDetails playerDetails = new PlayerDetails(playbackState, localState, localIsLive);
        // The selected section title comes from the latest page input, or is null before any input
        // has been pushed.
        PageInput pageInput = (PageInput) this.getPageViewModel().pageInput.getValue();
        String selectedSection;
        if (pageInput != null) {
            selectedSection = pageInput.getSelectedSectionTitle();
        } else {
            selectedSection = null;
        }

        PlaybackViewModel playHistoryManager = this.playHistoryManager;
        if (playHistoryManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playHistoryManager");
            throw null;
        }
        // History is the values of the latest result map, in the map's iteration order, or null
        // when no result has arrived.
        Map historyResults = (Map) playHistoryManager.resultData.getValue();
        Collection historyValues;
        List playHistory;
        if (historyResults != null && (historyValues = historyResults.values()) != null) {
            playHistory = CollectionsKt.toList((Iterable) historyValues);
        } else {
            playHistory = null;
        }

        DisplayDetails displayDetails = new DisplayDetails(playerDetails, false, selectedSection, playHistory, 2);
        // Only containers whose filter section has a config with the categories filter on and no
        // options yet get options filled; all others pass through unchanged. Sections are edited
        // in place before the list goes to the controller.
        for (ItemContainer itemContainer : (List<ItemContainer>) containers) {
            Section section = itemContainer.getFilterSection();
            if (section != null) {
                ItemFilterConfig filterConfig = section.getFilterConfig();
                if (filterConfig != null && filterConfig.isShowCategoriesFilter() && filterConfig.getOptions() == null) {
                    // Example: categories named Drama, (null) and Comedy give the options All
                    // Categories, Drama, Comedy, since unnamed categories are skipped. Before
                    // categories load, the list is just All Categories. onSectionChanged checks
                    // for the same literal.
                    List options = CollectionsKt.mutableListOf(new String[]{"All Categories"});
                    List categories = (List) ((HomeViewModel2) this.filterViewModel.getValue()).categoriesLiveData.getValue();
                    Collection categoryNames;
                    if (categories != null) {
                        // Gets the name of each category
                        ArrayList names = new ArrayList<>();
                        categoryNames = names;
                        for (Category category : (Iterable<Category>) categories) {
                            String name = category.getName();
                            if (name != null) {
                                names.add(name);
                            }
                        }
                    } else {
                        categoryNames = kotlin.collections.EmptyList.INSTANCE;
                    }

                    options.addAll(categoryNames);
                    // The section is fetched again; if it is null now, the container is skipped
                    // rather than failing.
                    Section filterSection = itemContainer.getFilterSection();
                    if (filterSection == null) {
                        continue;
                    }
                    filterSection.setFilterConfigOptions(options);
                }
            }
        }
        ((ItemController) this.getController()).setData(containers, displayDetails);
    }

    @Override
    public final void onItemViewed(Item item, int position, ItemContainer container) {
        // Calls the base handler first, then may request the next page of a list. Example: a LIST
        // container with 20 items and a next cursor triggers at position 16 (16 + 4 >= 20) but not
        // at 15. Containers of other types, or without a cursor, never trigger.
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(container, "container");
        super.onItemViewed(item, position, container);
        // Only fetch the next set of list items near the end of a list that has a next cursor
        if (position + 4 >= container.getItems().size() && container.getType() == ItemContainer.Type.LIST && container.getNextCursor() != null) {
            PageViewModel viewModel = getPageViewModel();
            String listId = container.getListId();
            String filterCategories = container.getListType();
            String cursor = container.getNextCursor();

            Intrinsics.checkNotNullParameter(listId, "listId");
            BehaviorRelay listInput = viewModel.listInput;
            ListInput currentInput = (ListInput) listInput.getValue();
            // No display properties are known here, so the new input keeps the current ones, or
            // null when the relay holds no input.
            List displayProperties = null;

            // If the list, its type and the cursor are already requested, don't update the query
            if (Intrinsics.areEqual(listId, currentInput != null ? currentInput.getListId() : null)) {
                // Each of the last four positions passes the threshold, so without this early
                // return every one of them would push the same request again. A null current input
                // never matches, because the list id is checked first.
                ListInput typeInput = (ListInput) listInput.getValue();
                if (Intrinsics.areEqual(filterCategories, typeInput != null ? typeInput.getListType() : null)) {
                    ListInput cursorInput = (ListInput) listInput.getValue();
                    if (Intrinsics.areEqual(cursor, cursorInput != null ? cursorInput.getNextCursor() : null)) {
                        return;
                    }
                }
            }

            // Logs the list id and cursor to standard output before each request.
            String message = "[PAGE_TEST] PageViewModel.nextListItems: " + listId + " -> " + cursor;
            System.out.println(message);
            ListInput searchInput;
            ListInput categoryInput;
            ListInput displayInput;
            // The search term, category names and display properties carry over from the current
            // input, or are null when the relay holds none, so paging keeps any active search and
            // category filter.
            ListInput nextInput = new ListInput(listId, filterCategories, cursor,
                    (searchInput = (ListInput) listInput.getValue()) != null ? searchInput.getSearchTerm() : null,
                    (categoryInput = (ListInput) listInput.getValue()) != null ? categoryInput.getCategoryNames() : null,
                    (displayInput = (ListInput) listInput.getValue()) != null ? displayInput.getDisplayProperties() : displayProperties);
            // BehaviorRelay stores this as its latest value and emits it to its current
            // subscribers.
            listInput.accept(nextInput);
        }
    }

    /**
     * Invoked whenever an action occurred on an item.
     *
     * @param item the item that was interacted with
     * @param action the type of interaction
     */
    @Override
    public void onItemAction(Item item, ActionType action, org.zenvarix.model.List list) {
        // DELETE edits the shown containers locally instead of waiting for a reload; every other
        // action goes to the base handler.
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(action, "action");
        switch(action) {
            case DELETE: {
                // remove the item and drop it from the list it was shown in
                QueueViewModel queue = this.playlistManager;
                // Unlike the other manager reads, a null playlistManager is skipped here. A queued
                // item is toggled off so that deleting it also takes it out of the queue.
                if (queue != null && queue.isQueued(item.getId())) {
                    queue.toggleQueued(item.getId());
                }
                // getViewModel is the base class's view model, separate from the page view model.
                this.getViewModel().dismissContinueWatching(item);
                List containers = (List) this.getPageViewModel().containers.getValue();
                ArrayList localContainers;
                if (containers != null) {
                    // A copy is edited so that the LiveData's current list stays unchanged until
                    // setValue.
                    localContainers = new ArrayList((Collection) containers);
                } else {
                    localContainers = new ArrayList<>();
                }

                // Gets the container of the list the item belongs to
                ItemContainer container = null;
                // The first container whose list id equals the list's id is chosen; with a null
                // list, a container whose list id is null matches.
                for (Object element : localContainers) {
                    ItemContainer candidate = (ItemContainer) element;
                    if (Intrinsics.areEqual(candidate.getListId(), list != null ? list.getId() : null)) {
                        container = candidate;
                        break;
                    }
                }

                // When no container matches, the null check below skips the edit and the unchanged
                // copy is still republished.
                int listIndex = localContainers.indexOf(container);
                if (container != null) {
                    ArrayList items = new ArrayList((Collection) container.getItems());
                    // remove(Object) drops only the first element equal to the item.
                    items.remove(item);
                    ItemContainer updated = ItemContainer.copy$default(container, items, false, null, null, 16375);
                    if (listIndex != -1) {
                        localContainers.set(listIndex, updated);
                    }
                }

                // setValue is LiveData's main-thread setter. updateContainers is then called
                // directly so the controller shows the shortened list at once.
                this.getPageViewModel().containers.setValue(localContainers);
                this.updateContainers(localContainers);
                break;
            }
            default: {
                super.onItemAction(item, action, list);
                break;
            }
        }
    }

    @Override
    public final void onSectionChanged(String name, String value, ItemContainer container) {
        Intrinsics.checkNotNullParameter(container, "container");
        // The All Categories option added by updateContainers stands for no filter, so it is sent
        // as null. For example, choosing Drama filters by Drama, while choosing All Categories
        // clears the category.
        if (Intrinsics.areEqual(value, "All Categories")) {
            this.getPageViewModel().filter(name, null, container);
        } else {
            this.getPageViewModel().filter(name, value, container);
        }

    }

    @Override
    public final void onContainerChanged(ItemContainer container) {
        // Prefers the list's view-all target when it is a valid page with a value. MainActivity
        // gets the first chance to navigate. Only if it does not report TRUE, or the host is not
        // MainActivity, does the nav controller open that page with the view-all title. Either way
        // the method returns there.
        Intrinsics.checkNotNullParameter(container, "container");
        org.zenvarix.model.List list = container.getList();
        if (list != null) {
            Target viewAllTarget = list.getViewAllTarget();
            if (viewAllTarget != null && viewAllTarget.isValidPage()) {
                org.zenvarix.model.List targetList = container.getList();
                if (targetList != null) {
                    Target target = targetList.getViewAllTarget();
                    if (target != null) {
                        String pageId = target.getValue();
                        if (pageId != null) {
                            FragmentActivity activity = this.getActivity();
                            MainActivity mainActivity;
                            if (activity instanceof MainActivity) {
                                mainActivity = (MainActivity) activity;
                            } else {
                                mainActivity = null;
                            }

                            Boolean navigated = null;
                            if (mainActivity != null) {
                                navigated = mainActivity.navigateToPageId(pageId);
                            }

                            if (!Intrinsics.areEqual(navigated, Boolean.TRUE)) {
                                org.zenvarix.model.List titleList = container.getList();
                                String viewAllTitle;
                                if (titleList == null || (viewAllTitle = titleList.getViewAllTitle()) == null) {
                                    viewAllTitle = "";
                                }

                                ShowPageAction action = new ShowPageAction(pageId, viewAllTitle, false, "", false, false, "", "", "");
                                NavHostFragment.findNavController(this).navigate(action);
                            }
                            return;
                        }
                    }
                }
            }
        }

        // Fallback: reopen this fragment's own page id, narrowed to the container's list id and
        // titled with the container's title, or with an empty title when it has none.
        String pageKey = this.getPageKey();
        String title = container.getTitle();
        ShowPageAction action = new ShowPageAction(pageKey, title == null ? "" : title, false, container.getListId(), false, false, "", "", "");
        NavHostFragment.findNavController(this).navigate(action);
    }

    @Override
    public final void onTitleSet(String title, int index) {
        // Replaces the page input with one that keeps the page id (empty if none) and the live
        // flag (false if none), sets the chosen title and index, and carries the existing title
        // map over.
        Intrinsics.checkNotNullParameter(title, "title");
        PageViewModel viewModel = this.getPageViewModel();
        BehaviorRelay pageInput = viewModel.pageInput;

        // get current page details and add to object
        PageInput currentInput = (PageInput) pageInput.getValue();
        String pageId;
        if (currentInput == null || (pageId = currentInput.getPageId()) == null) {
            pageId = "";
        }

        PageInput liveInput = (PageInput) pageInput.getValue();
        boolean isLive = liveInput != null ? liveInput.isLive() : false;

        PageInput titleInput = (PageInput) pageInput.getValue();
        Map titles;
        String listTitle;
        // The index is boxed to an Integer key, so the map must be keyed by Integer for a hit.
        // Example: index 1 with the map {1: Top Picks} gives listTitle Top Picks; a missing key or
        // a missing map gives null.
        if (titleInput != null && (titles = titleInput.getExistingFilteredListTitlesBySection()) != null) {
            listTitle = (String) titles.get(index);
        } else {
            listTitle = null;
        }

        PageInput mapInput = (PageInput) pageInput.getValue();
        Map existingTitles = mapInput != null ? mapInput.getExistingFilteredListTitlesBySection() : null;
        Integer selectedIndex = index;
        // The fourth argument is always null here, so whatever that field held in the previous
        // input is dropped.
        pageInput.accept(new PageInput(pageId, isLive, title, null, listTitle, existingTitles, selectedIndex));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment manager attaches the returned
        // root itself.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.swipe_list_fragment, container, false);
        SwipeListBinding inflated = new SwipeListBinding(view);

        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = (SwipeListBindingBase) inflated;
        // Ties binding updates to the view lifecycle, so LiveData used by the layout stops
        // updating once the view is destroyed.
        this.binding.setLifecycleOwner(this.getViewLifecycleOwner());

        SwipeListBindingBase binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Bind the page view model to the layout
        PageViewModel viewModel = this.getPageViewModel();
        // Sets the view model field directly, marks it dirty under the binding's lock, notifies
        // property observers and invalidates everything, so the layout expressions are
        // re-evaluated against the page view model.
        SwipeListBinding swipeListBinding = (SwipeListBinding) binding;
        swipeListBinding.viewModel = viewModel;
        synchronized (swipeListBinding) {
            swipeListBinding.dirtyFlags |= 2L;
        }
        swipeListBinding.notifyPropertyChanged(2);
        swipeListBinding.invalidateAll();

        SwipeListBindingBase rootBinding = this.binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return rootBinding.getRoot();
    }

    @Override
    public final void onResume() {
        // A paused fragment that resumes runs setBackgroundDimmed(false). This resets the scrim
        // guideline and, because isPaused() is checked again there with no change in between,
        // fades the dark overlay out.
        super.onResume();
        if (this.isPaused()) {
            this.setBackgroundDimmed(false);
        }
    }

    @Override
    public final void onStop() {
        // Only a PageController is told that the view stopped; any other controller type is left
        // alone.
        super.onStop();
        EpoxyController controller = this.getController();
        PageController pageController = null;
        if (controller instanceof PageController) {
            pageController = (PageController) controller;
        }

        if (pageController != null) {
            pageController.onViewStopped();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the controller is attached and configured, and all observers are
        // registered, before the page input is pushed at the end.
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        ((EpoxyRecyclerView) view.findViewById(R.id.rvContentList)).setController(getController());

        // Passing true skips the scrim guideline reset.
        this.setBackgroundDimmed(true);
        // View.setOnScrollChangeListener exists only from API 23, so older devices get no scroll
        // listener.
        if (Build.VERSION.SDK_INT >= 23) {
            ((EpoxyRecyclerView) view.findViewById(R.id.rvContentList)).setOnScrollChangeListener(new PageScrollListener(this));
        }

        // Set up a grid layout that follows the controller's span sizes
        EpoxyController controller = this.getController();
        ItemController itemController;
        if (controller instanceof ItemController) {
            itemController = (ItemController) controller;
        } else {
            itemController = null;
        }

        if (itemController != null) {
            // The controller and the grid share a span count of 3, and the controller's lookup
            // decides each model's width. For example, a size of 3 fills a row and a size of 1
            // takes a third.
            itemController.setSpanCount(3);
            GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);
            layoutManager.setSpanSizeLookup(itemController.getSpanSizeLookup());
            ((EpoxyRecyclerView) view.findViewById(R.id.rvContentList)).setLayoutManager(layoutManager);
        }

        controller = this.getController();
        ItemController listenerController;
        if (controller instanceof ItemController) {
            listenerController = (ItemController) controller;
        } else {
            listenerController = null;
        }

        if (listenerController != null) {
            // Registers this fragment as the controller's listener, which is how the overridden
            // item, section, container and title callbacks can be reached.
            listenerController.setListener(this);
        }

        this.observeViewModel();

        // eventTracker comes from the base class and throws if it is unassigned, like the manager
        // fields.
        LiveStreamManager liveManager = this.eventTracker;
        if (liveManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liveManager");
            throw null;
        }
        liveManager.getCurrentLiveItems().observe(this.getViewLifecycleOwner(), (new PageFragmentCallback(this, 0))::invoke);

        ((ProgressBar) view.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
        // The progress bar is shown first; then the page id, live flag and list id from the
        // navigation arguments are pushed as the page input.
        PageViewModel.updatePageInput(this.getPageViewModel(), this.getPageKey(), this.isReady(), this.getPageState().listId);
        EpoxyController pageControllerCandidate = this.getController();
        PageController onViewCreateController = null;
        if (pageControllerCandidate instanceof PageController) {
            onViewCreateController = (PageController) pageControllerCandidate;
        }

        if (onViewCreateController != null) {
            onViewCreateController.onViewCreated();
        }
    }

    @Override
    public final BundleViewModel getViewState() {
        // Exposes the page view model to the base class as its BundleViewModel.
        return this.getPageViewModel();
    }

    public void setupController() {
        // Needs favoritesManager, playlistManager and ratingsManager to be set, or throws. It
        // builds a PageController from them and the application-scoped download monitor, and
        // stores it in the inherited controller field.
        FavoritesViewModel favoriteManager = this.favoritesManager;
        if (favoriteManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favoritesManager");
            throw null;
        }
        QueueViewModel listManager = this.playlistManager;
        if (listManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
            throw null;
        }
        DownloadManagerProvider provider = DownloadManagerProvider.INSTANCE;
        Context context = this.requireContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        DownloadMonitor downloadManager = provider.getInstance(context);
        ContentRatingsViewModel ratingsPreference = this.ratingsManager;
        if (ratingsPreference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratingsManager");
            throw null;
        }
        this.controller = new PageController(favoriteManager, listManager, downloadManager, ratingsPreference);
    }
}
