/*
 * Shows a single list of items in a refreshable Epoxy list. It requests data by pushing a
 * FilterInput into the HomeViewModel's input relay, built from the listId and listType arguments
 * plus the shared primary and secondary filter values. onCreateView inflates and binds the layout,
 * and setupController builds the PageController from three managers and a download monitor.
 * onViewCreated attaches the controller, sends the first request, registers observers and starts
 * two filter collectors. submitListData gives the controller a container together with the current
 * track title and player state.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import java.util.List;

import app.binding.RefreshListBinding;
import app.binding.RefreshListBindingBase;
import app.page.DisplayDetails;
import app.page.PlayerDetails;
import app.playback.ContentRatingsViewModel;
import app.playback.FavoritesViewModel;
import app.playback.QueueViewModel;
import app.player.DownloadManagerProvider;
import app.player.DownloadMonitor;
import app.player.PlaybackState;
import com.jakewharton.rxrelay3.BehaviorRelay;
import kotlin.collections.CollectionsKt;
import app.viewmodel2.BundleViewModel;
import app.viewmodel2.FilterInput;
import app.viewmodel2.HomeViewModel;
import app.viewmodel2.UiStateHolder;

import org.zenvarix.controller.ItemController;
import org.zenvarix.controller.PageController;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import kotlin.jvm.internal.Intrinsics;

public final class ItemListFragment extends SearchResultsFragmentBase {

    public static final int INITIAL_STATE;
    /**
     * These three managers must be assigned before setupController runs; it throws an
     * uninitialized-property error for whichever one is still null.
     */
    public FavoritesViewModel favoritesManager;
    public QueueViewModel playlistManager;
    public ContentRatingsViewModel ratingsManager;
    /**
     * Assigned in onCreateView. Reading it through requireBinding before then throws.
     */
    public RefreshListBindingBase binding;

    // Shared state holding the primary category and secondary filter text
    public final kotlin.Lazy listModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UiStateHolder.class),
            () -> requireActivity().getViewModelStore(), new ActivityExtrasProvider(this, 3),
            () -> requireActivity().getDefaultViewModelProviderFactory());

    /**
     * HomeViewModel scoped to this fragment rather than the activity; it is created on first
     * getValue.
     */
    public final kotlin.Lazy viewModel;
    /**
     * Title of the playing item as last computed by submitListData. It is empty while nothing is
     * playing.
     */
    public String itemTitle;

    static {
        INITIAL_STATE = 0;
    }

    public ItemListFragment() {
        kotlin.jvm.functions.Function0 ownerProducer = () -> this;
        // The lazy owner simply returns this fragment, so the view model lives in the fragment's
        // own store and is not shared with sibling fragments.
        final kotlin.Lazy owner = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, ownerProducer);
        this.viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(HomeViewModel.class),
                new ViewModelStoreProvider(owner, 7), new ViewModelExtrasProvider(owner, 7),
                new DefaultViewModelFactoryProvider(this, owner, 7));
        this.itemTitle = "";
    }

    /**
     * Reads the player's live values and sets the controller's data to a one-element list holding
     * the container. A title is read only when isPlaying is exactly TRUE; a null or FALSE value
     * leaves it empty.
     */
    public static final void submitListData(ItemListFragment fragment, ItemContainer data) {
        Object selected = fragment.getPlayer().isPlayingLiveData().getValue();
        Boolean yes = Boolean.TRUE;
        boolean hasSelection = Intrinsics.areEqual(selected, yes);
        String title = "";
        String currentTitle;
        if (hasSelection) {
            Object item = fragment.getPlayer().getItemLiveData().getValue();
            // While playing, the current item must be non-null, because its title is read
            // directly.
            currentTitle = ((Item) item).getTitle();
        } else {
            currentTitle = "";
        }
        fragment.itemTitle = currentTitle;

        // The same check is repeated to fill the local title that goes into PlayerDetails.
        if (Intrinsics.areEqual(fragment.getPlayer().isPlayingLiveData().getValue(), yes)) {
            Object item = fragment.getPlayer().getItemLiveData().getValue();
            title = ((Item) item).getTitle();
        }

        PlaybackState z_ = (PlaybackState) fragment.getPlayer().getScaleModeLiveData().getValue();
        // A missing scale mode falls back to PlaybackState.NONE and a missing live flag to false,
        // so PlayerDetails never receives nulls.
        PlaybackState state = z_ == null ? PlaybackState.NONE : z_;
        Boolean b1 = (Boolean) fragment.getPlayer().isLiveData().getValue();
        boolean playing = b1 == null ? Boolean.FALSE : b1;

        final PlayerDetails playerDetails = new PlayerDetails(title, state, playing);
        ((PageController) fragment.getController())
                .setData(CollectionsKt.listOf(data), new DisplayDetails(playerDetails, true, null, null, 12));
    }

    /**
     * Returns the binding set in onCreateView, throwing UninitializedPropertyAccessException if
     * called earlier.
     */
    public final RefreshListBindingBase requireBinding() {
        RefreshListBindingBase current = binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return current;
    }

    /**
     * Builds a FilterInput and pushes it to the view model's input relay. The push is skipped when
     * the relay already holds an equivalent request, so repeated calls with unchanged filters emit
     * nothing new to subscribers.
     */
    public final void submitFilterInput() {
        final HomeViewModel model = (HomeViewModel) this.viewModel.getValue();
        final Bundle arguments = this.getArguments();
        String listId = null;
        if (arguments != null) {
            // Both arguments are optional. Without arguments, listId and listType stay null and a
            // request is still sent.
            listId = arguments.getString("listId");
        }

        final Bundle arguments1 = this.getArguments();
        String listType = null;
        if (arguments1 != null) {
            listType = arguments1.getString("listType");
        }

        kotlin.Lazy stateModel = this.listModel;
        final String secondary = (String) ((UiStateHolder) stateModel.getValue()).secondaryFlow.getValue();
        final String primary1 = (String) ((UiStateHolder) stateModel.getValue()).primaryFlow.getValue();
        // The primary filter is a single category wrapped as a one-element list. A null primary
        // leaves the category list null rather than empty.
        List primary = null;
        if (primary1 != null) {
            primary = CollectionsKt.listOf(primary1);
        }

        BehaviorRelay inputFlow = model.inputFlow;

        // Leave the input untouched when it already describes this list
        FilterInput s_ = (FilterInput) inputFlow.getValue();
        // The skip needs every field of the current value to match: same listId, offset -1,
        // endOffset 30, same query, same category list and no display properties. Example: a
        // stored input ("a", -1, 30, "rock", ["pop"]) with unchanged filters returns early.
        // Changing the secondary text to "jazz" falls through and emits a new input.
        if (Intrinsics.areEqual(listId, s_ != null ? s_.listId : null)) {
            FilterInput s_1 = (FilterInput) inputFlow.getValue();
            if (s_1 != null) {
                Integer c1 = s_1.offset;
                if (c1 != null && -1 == c1.intValue()) {
                    FilterInput s_3 = (FilterInput) inputFlow.getValue();
                    if (s_3 != null) {
                        Integer d1 = s_3.endOffset;
                        if (d1 != null && 30 == d1.intValue()) {
                            FilterInput s_4 = (FilterInput) inputFlow.getValue();
                            if (Intrinsics.areEqual(secondary, s_4 != null ? s_4.query : null)) {
                                FilterInput s_5 = (FilterInput) inputFlow.getValue();
                                if (Intrinsics.areEqual(primary, s_5 != null ? s_5.categoryNames : null)) {
                                    FilterInput s_6 = (FilterInput) inputFlow.getValue();
                                    // This fragment never sets display properties, so a stored
                                    // input that carries any is always replaced.
                                    if (Intrinsics.areEqual(null, s_6 != null ? s_6.displayProperties : null)) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // accept makes this the relay's latest value, which the next call compares against.
        inputFlow.accept(new FilterInput(listId, listType, -1, 30, secondary, primary));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated unattached; the container only supplies layout parameters.
        View view = inflater.inflate(2131558480, container, false);
        RefreshListBinding bound = new RefreshListBinding(view);

        this.binding = (RefreshListBindingBase) bound;

        // Using the view's lifecycle owner means live-data bindings stop updating once the view is
        // destroyed.
        requireBinding().setLifecycleOwner(getViewLifecycleOwner());

        RefreshListBindingBase current = requireBinding();
        HomeViewModel value = (HomeViewModel) this.viewModel.getValue();

        // Attach the view model and schedule a rebind
        RefreshListBinding binding1 = (RefreshListBinding) current;
        binding1.viewModel = value;
        // The dirty flag is set while holding the binding's monitor, so the update does not
        // interleave with a rebind reading dirtyFlags on another thread.
        synchronized (binding1) {
            binding1.dirtyFlags |= 2L;
        }
        binding1.notifyPropertyChanged(2);
        // invalidateAll marks every binding expression dirty and requests a full rebind.
        binding1.invalidateAll();

        View root = requireBinding().getRoot();

        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RefreshListBindingBase current = requireBinding();
        com.airbnb.epoxy.EpoxyController epoxyController = getController();
        // Attaches the page controller to the recycler view so the models it builds are displayed.
        current.recyclerView.setController(epoxyController);

        com.airbnb.epoxy.EpoxyController listenerTarget = getController();
        // Only an ItemController gets this fragment as its listener; any other controller type is
        // left without one.
        final ItemController itemController = listenerTarget instanceof ItemController ? (ItemController) listenerTarget : null;
        if (itemController != null) {
            itemController.setListener(this);
        }

        // Loading starts before the observers below are attached. That order is harmless, because
        // a LiveData observer still receives the latest value when it becomes active.
        submitFilterInput();

        ((PageController) getController()).addModelBuildListener(new ModelBuildListener(this, 1));

        final androidx.lifecycle.LiveData var10000 = getPlayer().isPlayingLiveData();
        final androidx.lifecycle.LifecycleOwner var10001 = getViewLifecycleOwner();
        final ContainerHandler var10002 = new ContainerHandler(this, 0);
        // Both observers are bound to the view lifecycle owner. They are removed when the view is
        // destroyed and so do not pile up when the view is recreated.
        var10000.observe(var10001, (var10002)::invoke);

        final androidx.lifecycle.LiveData var8 = ((HomeViewModel) this.viewModel.getValue()).items;
        final androidx.lifecycle.LifecycleOwner var9 = getViewLifecycleOwner();
        final ContainerHandler var10003 = new ContainerHandler(this, 1);
        var8.observe(var9, (var10003)::invoke);

        androidx.lifecycle.LifecycleOwner var_o = getViewLifecycleOwner();
        // Two coroutines in the view lifecycle scope collect the primary and secondary filter
        // values. That scope is cancelled when the view lifecycle is destroyed, which stops both
        // collectors.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(var_o), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ItemListFilterCollectorsKt.collectPrimaryFilter(this, continuation));
        var_o = getViewLifecycleOwner();
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(var_o), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ItemListFilterCollectorsKt.collectSecondaryFilter(this, continuation));
    }

    @Override
    public final BundleViewModel getViewState() {
        // Exposes the fragment-scoped HomeViewModel as the bundle view state for the superclass.
        return (HomeViewModel) this.viewModel.getValue();
    }

    @Override
    public final void setupController() {
        // The managers are checked in the order favorites, queue, ratings. The first null one
        // throws with its field name, before the download monitor is requested.
        FavoritesViewModel var10001 = this.favoritesManager;
        if (var10001 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favoritesManager");
            throw null;
        }
        QueueViewModel var10002 = this.playlistManager;
        if (var10002 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
            throw null;
        }
        DownloadManagerProvider lock = DownloadManagerProvider.INSTANCE;
        Context applicationContext = requireContext().getApplicationContext();
        // The monitor is requested with the application context rather than the fragment's, so the
        // provider is never handed this screen's activity.
        DownloadMonitor p_ = lock.getInstance(applicationContext);

        ContentRatingsViewModel var3 = this.ratingsManager;
        if (var3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratingsManager");
            throw null;
        }
        // Each call replaces the controller field. onViewCreated later attaches whichever
        // controller is current to the recycler view.
        controller = new PageController(var10001, var10002, p_, var3);
    }
}
