/*
 * Shows one day of a list in an Epoxy-driven recycler, fed by a DayViewModel scoped to this
 * fragment. The view model is created lazily in the constructor, bound into the layout in
 * onCreateView, and given its DayInput from the fragment arguments in onViewCreated.
 * setupController must run before the controller is used, and it needs the three injected
 * managers. renderItems pushes items plus current player state into the PageController. If the
 * fragment is not resumed, renderItems also keeps the items so onResume can render them again.
 */
package app.home;

import app.binding.RefreshRecyclerBinding;
import app.binding.RefreshRecyclerBindingBase;
import app.page.DisplayDetails;
import app.page.PlayerDetails;
import app.player.DownloadManagerProvider;
import app.player.DownloadMonitor;
import app.player.PlaybackState;
import app.playback.ContentRatingsViewModel;
import app.playback.FavoritesViewModel;
import app.playback.QueueViewModel;
import com.jakewharton.rxrelay3.BehaviorRelay;
import kotlin.collections.CollectionsKt;
import app.viewmodel2.DayInput;
import app.viewmodel2.DayViewModel;
import app.viewmodel2.BundleViewModel;

import com.airbnb.epoxy.EpoxyController;

import org.zenvarix.controller.ItemController;
import org.zenvarix.controller.PageController;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import kotlin.jvm.internal.Intrinsics;

public final class ItemPageFragment extends DownloadListFragmentBase {

    public static final int INITIAL_INDEX = 0;

    /**
     * Assigned from outside before setupController runs; it stays null until then, and
     * setupController throws if it is still null.
     */
    public FavoritesViewModel favoritesManager;
    public QueueViewModel playlistManager;
    public ContentRatingsViewModel ratingsManager;
    public RefreshRecyclerBindingBase binding;
    /**
     * Items that arrived while the fragment was not resumed; onResume renders them once, then
     * clears this field.
     */
    public ItemContainer pendingItems;
    public final kotlin.Lazy dayViewModelLazy;
    /**
     * Id of the item the player reports as playing, or empty when nothing is playing; refreshed on
     * each renderItems call.
     */
    public String itemTitle;

    public ItemPageFragment() {


        // The lazy owner resolves to this fragment itself, so the DayViewModel lives in this
        // fragment's ViewModelStore and not the activity's.
        final kotlin.Lazy appViewModel = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, (kotlin.jvm.functions.Function0) () -> this);

        this.dayViewModelLazy = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DayViewModel.class),
                new ViewModelStoreProvider(appViewModel, 6), new ViewModelExtrasProvider(appViewModel, 6),
                new DefaultViewModelFactoryProvider(this, appViewModel, 6));

        this.itemTitle = "";
    }

    /**
     * Valid only between onCreateView and view teardown; before the binding is assigned it throws
     * UninitializedPropertyAccessException.
     */
    public final RefreshRecyclerBindingBase getBinding() {

        RefreshRecyclerBindingBase appViewModel = this.binding;

        if (appViewModel != null) {
            return appViewModel;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public final void renderItems(ItemContainer items) {

        // Does not return early: the items are still rendered below. This only records them so
        // onResume can render them again.
        if (!this.isResumed()) {
            pendingItems = items;
        }

        // The playing flag is read twice, once for itemTitle and once for PlayerDetails; both
        // derive the same id from the current item LiveData.
        boolean playbackFlag = Intrinsics.areEqual(getPlayer().isPlayingLiveData().getValue(), true);

        String playingTitle;

        if (playbackFlag) {
            Item itemData = (Item) getPlayer().getItemLiveData().getValue();
            // Throws if the player reports playing while its item LiveData is still null.
            Intrinsics.checkNotNull(itemData);
            playingTitle = itemData.getId();
        } else {
            playingTitle = "";
        }

        itemTitle = playingTitle;
        boolean booleanFlag = Intrinsics.areEqual(getPlayer().isPlayingLiveData().getValue(), true);

        String activeItemTitle;

        if (booleanFlag) {
            Item itemData = (Item) getPlayer().getItemLiveData().getValue();
            Intrinsics.checkNotNull(itemData);
            activeItemTitle = itemData.getId();
        } else {
            activeItemTitle = "";
        }

        // Missing LiveData values fall back to defaults: a null scale mode becomes NONE and a null
        // live flag becomes false. For example, with nothing playing and no values set,
        // PlayerDetails gets ("", NONE, false).
        PlaybackState currentPlaybackState = (PlaybackState) getPlayer().getScaleModeLiveData().getValue();

        PlaybackState stateToUse;

        if (currentPlaybackState == null) {
            stateToUse = PlaybackState.NONE;
        } else {
            stateToUse = currentPlaybackState;
        }

        Boolean liveStatus = (Boolean) getPlayer().isLiveData().getValue();

        boolean isLiveIntent;

        if (liveStatus == null) {
            isLiveIntent = false;
        } else {
            isLiveIntent = liveStatus;
        }

        // The controller receives a one-element list wrapping this container, together with
        // display details built around the player state.
        PlayerDetails playerDetails = new PlayerDetails(activeItemTitle, stateToUse, isLiveIntent);

        ((PageController) getController()).setData(CollectionsKt.listOf(items), new DisplayDetails(playerDetails, false, null, null, 14));
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Builds the binding by hand from the inflated root rather than through a generated
        // inflate call.
        android.view.View rootView = inflater.inflate(2131558479, container, false);

        RefreshRecyclerBinding refreshBinding = new RefreshRecyclerBinding(rootView);

        Intrinsics.checkNotNullExpressionValue(refreshBinding, "inflate(...)");

        this.binding = (RefreshRecyclerBindingBase) refreshBinding;

        // Lifecycle owner is set so LiveData-bound expressions in the layout follow the view's
        // lifecycle, not the fragment's.
        getBinding().setLifecycleOwner(getViewLifecycleOwner());

        RefreshRecyclerBindingBase recyclerBinding = getBinding();
        DayViewModel dayViewModel = (DayViewModel) dayViewModelLazy.getValue();
        RefreshRecyclerBinding refreshRecyclerBinding = (RefreshRecyclerBinding) recyclerBinding;
        // Store the view model, mark it dirty and schedule a rebind.
        refreshRecyclerBinding.viewModel = dayViewModel;
        synchronized (refreshRecyclerBinding) {
            refreshRecyclerBinding.dirtyFlags |= 2L;
        }
        refreshRecyclerBinding.notifyPropertyChanged(2);
        refreshRecyclerBinding.invalidateAll();

        android.view.View mainRootView = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(mainRootView, "getRoot(...)");
        return mainRootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After replaying, the field is cleared so the same items are not rendered again on the
        // next resume.
        ItemContainer pendingItem = pendingItems;
        if (pendingItem != null) {
            Intrinsics.checkNotNull(pendingItem);
            renderItems(pendingItem);
            pendingItems = null;
        }
    }

    @Override
    public final void onViewCreated(android.view.View v, android.os.Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(v, "view");
        super.onViewCreated(v, savedInstanceState);

        // The controller must already exist here, so setupController has to have run before the
        // view is created.
        getBinding().recyclerView.setController(getController());
        EpoxyController controllerInstance = getController();
        ItemController itemController = null;
        // The listener is set only when the controller is an ItemController; any other controller
        // type is left without this fragment as listener.
        if (controllerInstance instanceof ItemController) {
            itemController = (ItemController) controllerInstance;
        }
        if (itemController != null) {
            itemController.setListener(this);
        }

        DayViewModel dayManager = (DayViewModel) dayViewModelLazy.getValue();

        android.os.Bundle argumentsData = getArguments();
        String idData = null;
        if (argumentsData != null) {
            idData = argumentsData.getString("listId");
        }

        android.os.Bundle argumentsInstance = getArguments();
        String typeData = null;
        if (argumentsInstance != null) {
            typeData = argumentsInstance.getString("listType");
        }

        android.os.Bundle offsetInstance = getArguments();
        // With no arguments, id and type stay null and the offset is 0; getInt also yields 0 when
        // the key is absent.
        int offsetValue = 0;
        if (offsetInstance != null) {
            offsetValue = offsetInstance.getInt("dayOffset");
        }

        DayInput input = new DayInput(idData, typeData, offsetValue);

        BehaviorRelay stateHolder = dayManager.dayInputState;
        DayInput lastInput = (DayInput) stateHolder.getValue();

        String currentId = null;
        if (lastInput != null) {
            currentId = lastInput.listId;
        }

        // A new DayInput is pushed only when the list id changes, no input exists yet, or the
        // offset differs. This avoids re-triggering loads on an equal input. Example: last input
        // ("a", offset 0), new ("a", 1) is accepted; new ("a", 0) is skipped even if listType
        // changed.
        if (!Intrinsics.areEqual(idData, currentId)) {
            stateHolder.accept(input);
        } else {
            DayInput existingInput = (DayInput) stateHolder.getValue();

            if (existingInput == null) {
                stateHolder.accept(input);
            } else if (offsetValue != existingInput.offset) {
                stateHolder.accept(input);
            }
        }

        PageController pageController = (PageController) getController();

        pageController.addModelBuildListener(new ModelBuildListener(this, 0));

        // Two observers are registered: one on the player's playing state and one on the view
        // model's loading state. Both are tied to the view lifecycle, so they detach when the view
        // is destroyed.
        getPlayer().isPlayingLiveData().observe(getViewLifecycleOwner(), new ContainerObserver(this, 0));

        ((DayViewModel) dayViewModelLazy.getValue()).loadingState.observe(getViewLifecycleOwner(), new ContainerObserver(this, 1));
    }

    @Override
    public final BundleViewModel getViewState() {
        // Exposes the fragment-scoped DayViewModel to the base class as its view state.
        return (DayViewModel) dayViewModelLazy.getValue();
    }

    @Override
    public final void setupController() {
        FavoritesViewModel favoritesData = favoritesManager;
        if (favoritesData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favoritesManager");
            throw null;
        }
        QueueViewModel queueData = playlistManager;
        if (queueData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
            throw null;
        }
        // The download monitor is obtained with the application context, so it is not tied to this
        // fragment's activity.
        DownloadManagerProvider downloadProvider = DownloadManagerProvider.INSTANCE;

        android.content.Context contextData = requireContext();
        android.content.Context appContext = contextData.getApplicationContext();

        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");

        DownloadMonitor downloadMonitor = downloadProvider.getInstance(appContext);
        ContentRatingsViewModel ratingsData = ratingsManager;

        if (ratingsData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratingsManager");
            throw null;
        }

        this.controller = new PageController(favoritesData, queueData, downloadMonitor, ratingsData);
    }

}
