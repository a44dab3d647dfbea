/*
 * Holds the player screen's UI state: an overlay state flow (empty, item info, next items, idle or
 * up-next), a screen type flow, and LiveData for the up-next items, the countdown and the rating.
 * The constructor combines the player's item and live relays with the play-next state and with the
 * live schedule, and also follows item changes and throttled playback updates. Each stream runs
 * from the io scheduler to a handler on the main thread. handleAction turns each PlayerEvent into
 * an overlay or screen-type change, a seek or a rating toggle. The TV screen's panel, next-item
 * selection and focused control sit in separate fields, and onEvent resets the panel and the
 * up-next flag when a new item plays.
 */
package app.viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.Collection;
import java.util.List;

import app.playback.AppSettings;
import app.playback.ContentRatingsViewModel;
import app.playback.LiveStreamManager;
import app.playback.PlaybackViewBinder;
import app.playback.PlaybackViewModel;
import app.player.MediaPlayerViewModel;

import org.zenvarix.model.Item;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class VideoViewModel extends BaseViewModel {
      /**
       * Supplies the item and live relays to the pipelines, and the item and seek calls used by
       * handleAction.
       */
      public final MediaPlayerViewModel player;

      public final PlaybackViewModel playHistoryManager;
      public final ContentRatingsViewModel ratingsManager;
      public final AppSettings settings;

      /**
       * Starts as EmptyState. Every change in handleAction reads the current value and repeats
       * until compareAndSet accepts the new one.
       */
      public final MutableStateFlow state = StateFlowKt.MutableStateFlow(EmptyState.instance);

      /**
       * Read-only view of state. handleAction tests viewState to choose a toggle's direction and
       * then writes state, which is the same flow.
       */
      public final StateFlow viewState;
      /**
       * Starts at quaternary, the same value that showQuaternary and resetScreen restore.
       */
      public final MutableStateFlow screenType;


      /**
       * Filled by PlaylistItemsHandler with restyled copies of the play-next items. NextItems and
       * UpNextState are built from its current value.
       */
      public final MutableLiveData playlistItems;
      /**
       * Must hold a number when UpNextCountdownStarted is handled; a null value makes checkNotNull
       * throw.
       */
      public final MutableLiveData countdown;


      /**
       * toggleRating sets this to the new rated flag before the rating is toggled in
       * ratingsManager.
       */
      public final MutableLiveData rated;
      /**
       * Set to true by dismissUpNext and back to false when onEvent sees PLAY_ITEM.
       */
      public boolean upNextDismissed;
      public String currentItemId;
      public final int stable;

      public VideoViewModel(MediaPlayerViewModel player, PlaybackViewBinder playNextManager,
                            LiveStreamManager liveManager, PlaybackViewModel playHistoryManager,
                            ContentRatingsViewModel ratingsManager, AppSettings settings) {
            super();
            Intrinsics.checkNotNullParameter(player, "player");
            Intrinsics.checkNotNullParameter(playNextManager, "playNextManager");
            Intrinsics.checkNotNullParameter(liveManager, "liveManager");
            Intrinsics.checkNotNullParameter(playHistoryManager, "playHistoryManager");
            Intrinsics.checkNotNullParameter(ratingsManager, "ratingsManager");
            Intrinsics.checkNotNullParameter(settings, "settings");

            this.player = player;
            this.playHistoryManager = playHistoryManager;
            this.ratingsManager = ratingsManager;
            this.settings = settings;
            this.viewState = FlowKt.asStateFlow(this.state);
            this.screenType = StateFlowKt.MutableStateFlow(ScreenType.quaternary);
            this.playlistItems = new MutableLiveData();
            this.countdown = new MutableLiveData();
            this.rated = new MutableLiveData();
            this.stable = 8;

            Combiners playNextCombiner = Combiners.playNextCombiner;
            final Observable playerState = playNextManager.playerState;
            final Observable itemRelay = player.getItemRelay();
            final Observable isLiveRelay = player.isLiveRelay();
            // combineLatest emits only after each of the three sources has emitted once. After
            // that it emits on every change of any of them and passes the latest three values to
            // the combiner.
            Observable combined = Observable.combineLatest(playerState,
                    itemRelay,
                    isLiveRelay,
                    playNextCombiner);
            Intrinsics.checkNotNullExpressionValue(combined, "combineLatest(...)");
            Scheduler scheduler = Schedulers.io();
            // The mapper runs on io. Values reach the main thread only after distinctUntilChanged,
            // so the handler may set LiveData.
            Observable playNextObservable =
                    combined
                            .observeOn(scheduler);

            Combiners playNextMapper =
                    Combiners.playNextMapper;
            Observable mapped =
                    playNextObservable.map(playNextMapper);

            Observable observableResult = mapped
                    .distinctUntilChanged()
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread());


                    PlaybackConsumers playNextConsumer = PlaybackConsumers.playNextConsumer;
                    ErrorConsumers playNextError = ErrorConsumers.playNextError;
            // PlaylistItemsHandler sits in the last position, which RxKotlin's subscribeBy uses
            // for onNext, so it gets each mapped value.
            PlaylistItemsHandler itemsHandler = new PlaylistItemsHandler(this);


                    addDisposable(
                    SubscribersKt.subscribeBy(observableResult, playNextConsumer, playNextError, itemsHandler)
                            );

            Combiners liveCombiner = Combiners.liveCombiner;
                 final Observable scheduleItems = liveManager.getScheduleItems();
            // The live pipeline reuses the item and live relays, so a new item produces both a new
            // play-next value and a new schedule value.
            Observable combinedLive = Observable.combineLatest(scheduleItems,
                    itemRelay,
                    isLiveRelay,
                    liveCombiner);

            Intrinsics.checkNotNullExpressionValue(combinedLive, "combineLatest(...)");
            Observable liveObservable =
                    combinedLive
                            .observeOn(scheduler);

            Combiners liveMapper = Combiners.liveMapper;

                Observable mappedLive =
                            liveObservable.map(liveMapper);

            Observable liveObservableResult = mappedLive
                    .distinctUntilChanged()
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread());

            PlaybackConsumers liveConsumer = PlaybackConsumers.liveConsumer;
            ErrorConsumers liveError = ErrorConsumers.liveError;
            VideoEventHandler liveHandler = new VideoEventHandler(this, 2);
            addDisposable(
                    SubscribersKt.subscribeBy(liveObservableResult, liveConsumer, liveError, liveHandler)
            );


            Observable itemObservable =

                    itemRelay
                            .observeOn(scheduler);

            // Only distinct consecutive items reach the handler, so re-emitting the same item does
            // nothing.
            Observable itemObservableResult = itemObservable
                    .distinctUntilChanged()
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread());

            PlaybackConsumers itemConsumer = PlaybackConsumers.itemConsumer;
            ErrorConsumers itemError = ErrorConsumers.itemError;
            VideoEventHandler itemHandler = new VideoEventHandler(this, 0);

            addDisposable(
                    SubscribersKt.subscribeBy(itemObservableResult, itemConsumer, itemError, itemHandler)
            );

            // Playback pipeline, driven by the player's throttledUpdater: each tick passes (its play
            // type seldom changes), so the up-next countdown counts every second.
            Observable playbackObservable =
                    player.getThrottledUpdateObservable()
                            .observeOn(scheduler);

            Observable playbackObservableResult =
                    playbackObservable
                            .subscribeOn(scheduler)
                            .observeOn(AndroidSchedulers.mainThread());

            PlaybackConsumers playbackConsumer = PlaybackConsumers.playbackConsumer;
            ErrorConsumers playbackError = ErrorConsumers.playbackError;
            VideoEventHandler playbackHandler =
                    new VideoEventHandler(this, 1);

            addDisposable(
                    SubscribersKt.subscribeBy(
                            playbackObservableResult,
                            playbackConsumer,
                            playbackError,
                            playbackHandler
                    )
            );
      }

      /**
       * Each branch matches a single event, so each call makes one kind of change and an unknown
       * event changes nothing. State writes use a getValue and compareAndSet loop, so a retry
       * rebuilds the new value from fresh reads.
       */
      public final void handleAction(PlayerEvent action) {
            boolean isToggleInfo = Intrinsics.areEqual(action, SimpleAction.toggleInfo);
            final EmptyState empty = EmptyState.instance;
            String ratedItemId = "";
            StateFlow viewState = this.viewState;
            AppSettings settings = this.settings;
            ContentRatingsViewModel ratingsManager = this.ratingsManager;
            MediaPlayerViewModel player = this.player;
            MutableStateFlow stateRef = this.state;
            if (isToggleInfo) {
                  // The toggle's direction is decided once, before the loop. Open item info closes
                  // to empty; anything else opens it.
                  if (viewState.getValue() instanceof ItemInfo) {
                        Object current;
                        do {
                              current = stateRef.getValue();
                        } while (!stateRef.compareAndSet(current, empty));
                  } else {
                        Object current;
                        Item item;
                        boolean isRated;
                        boolean isLoggedIn;
                        do {
                              current = stateRef.getValue();
                              item = (Item) player.getItemLiveData().getValue();
                              // A missing item becomes an empty item and a missing id becomes "",
                              // so ItemInfo is built even before playback starts.
                              if (item == null) {
                                    item = Item.Companion.createEmpty();
                              }
                              Item playingItem = (Item) player.getItemLiveData().getValue();
                              String itemId;
                              if (playingItem == null || (itemId = playingItem.getId()) == null) {
                                    itemId = "";
                              }
                              isRated = ratingsManager.isRated(itemId);
                              isLoggedIn = settings.isLoggedIn();
                        } while (!stateRef.compareAndSet(current, new ItemInfo(item, isRated, isLoggedIn)));
                  }
            } else {
                  boolean isToggleNextItems = Intrinsics.areEqual(action, SimpleAction.toggleNextItems);
                  LiveData playlistItems = this.playlistItems;
                  if (isToggleNextItems) {
                        // Open next-items closes to empty. Otherwise NextItems opens only when
                        // playlistItems holds at least one item; a null or empty list changes
                        // nothing.
                        if (viewState.getValue() instanceof NextItems) {
                              Object current;
                              do {
                                    current = stateRef.getValue();
                              } while (!stateRef.compareAndSet(current, empty));
                        } else {
                              Collection items = (Collection) playlistItems.getValue();
                              if (items != null && !items.isEmpty()) {
                                    Object current;
                                    List list;
                                    do {
                                          current = stateRef.getValue();
                                          Object value = playlistItems.getValue();
                                          Intrinsics.checkNotNull(value);
                                          list = (List) value;
                                    } while (!stateRef.compareAndSet(current, new NextItems(list)));
                              }
                        }
                  } else if (Intrinsics.areEqual(action, SimpleAction.restart)) {
                        // Restart seeks to position 0 and leaves the overlay as it is.
                        player.seekTo(0L);
                  } else if (Intrinsics.areEqual(action, SimpleAction.goIdle)) {
                        // goIdle replaces any overlay with IdleState, which dismiss can clear
                        // later.
                        Object current;
                        do {
                              current = stateRef.getValue();
                        } while (!stateRef.compareAndSet(current, IdleState.instance));
                  } else if (Intrinsics.areEqual(action, SimpleAction.dismissUpNext)) {
                        this.upNextDismissed = true;
                        Object current;
                        do {
                              current = stateRef.getValue();
                        } while (!stateRef.compareAndSet(current, empty));
                  } else if (action instanceof UpNextCountdownStarted) {
                        // Builds the up-next card from the countdown and the first play-next item.
                        // For example, countdown 10 and items [A, B] give UpNextState(10, A,
                        // isInitial). An empty list makes first throw, and a null list or
                        // countdown makes checkNotNull throw.
                        Object current;
                        int seconds;
                        Item nextItem;
                        boolean autoPlay;
                        do {
                              current = stateRef.getValue();
                              Object value = this.countdown.getValue();
                              Intrinsics.checkNotNull(value);
                              seconds = ((Number) value).intValue();
                              Object items = playlistItems.getValue();
                              Intrinsics.checkNotNull(items);
                              nextItem = (Item) CollectionsKt.first((List) items);
                              autoPlay = ((UpNextCountdownStarted) action).isInitial;
                        } while (!stateRef.compareAndSet(current, new UpNextState(seconds, nextItem, autoPlay)));
                  } else if (Intrinsics.areEqual(action, SimpleAction.toggleRating)) {
                        // Rating needs a signed-in user; otherwise nothing changes. The new flag
                        // is the inverse of the current rating and is taken before toggleRating.
                        // So a rated item sets rated to false, ItemInfo shows false, and
                        // ratingsManager then flips the stored rating.
                        if (settings.isLoggedIn()) {
                              Item item = (Item) player.getItemLiveData().getValue();
                              if (item != null) {
                                    String itemId = item.getId();
                                    if (itemId != null) {
                                          ratedItemId = itemId;
                                    }
                              }
                              boolean nowRated = !ratingsManager.isRated(ratedItemId);
                              this.rated.setValue(nowRated);
                              Object current;
                              LiveData itemLiveData;
                              Item playingItem;
                              boolean isLoggedIn;
                              do {
                                    current = stateRef.getValue();
                                    itemLiveData = player.getItemLiveData();
                                    Object value = itemLiveData.getValue();
                                    // Unlike the id lookup above, this read requires a playing
                                    // item; with none, checkNotNull throws.
                                    Intrinsics.checkNotNull(value);
                                    playingItem = (Item) value;
                                    isLoggedIn = settings.isLoggedIn();
                              } while (!stateRef.compareAndSet(current, new ItemInfo(playingItem, nowRated, isLoggedIn)));
                              Item ratedItem = (Item) itemLiveData.getValue();
                              if (ratedItem != null) {
                                    ratingsManager.toggleRating(ratedItem.getId());
                              }
                        }
                  } else if (Intrinsics.areEqual(action, SimpleAction.dismiss)) {
                        // Dismiss clears only item info, next items and idle; an up-next card or
                        // the empty state stays.
                        if (stateRef.getValue() instanceof ItemInfo || stateRef.getValue() instanceof NextItems
                                || stateRef.getValue() instanceof IdleState) {
                              Object current;
                              do {
                                    current = stateRef.getValue();
                              } while (!stateRef.compareAndSet(current, empty));
                        }
                  } else {
                        boolean isShowSecondary = Intrinsics.areEqual(action, SimpleAction.showSecondary);
                        MutableStateFlow screenType = this.screenType;
                        // Screen-type events change only screenType and leave the overlay alone.
                        // resetScreen alone also clears the overlay.
                        if (isShowSecondary) {
                              Object current;
                              do {
                                    current = screenType.getValue();
                              } while (!screenType.compareAndSet(current, ScreenType.secondary));
                        } else if (Intrinsics.areEqual(action, SimpleAction.showTertiary)) {
                              Object current;
                              do {
                                    current = screenType.getValue();
                              } while (!screenType.compareAndSet(current, ScreenType.tertiary));
                        } else if (Intrinsics.areEqual(action, SimpleAction.showQuinary)) {
                              Object current;
                              do {
                                    current = screenType.getValue();
                              } while (!screenType.compareAndSet(current, ScreenType.quinary));
                        } else if (Intrinsics.areEqual(action, SimpleAction.showPrimary)) {
                              Object current;
                              do {
                                    current = screenType.getValue();
                              } while (!screenType.compareAndSet(current, ScreenType.primary));
                        } else {
                              boolean isShowQuaternary = Intrinsics.areEqual(action, SimpleAction.showQuaternary);
                              ScreenType quaternary = ScreenType.quaternary;
                              if (isShowQuaternary) {
                                    Object current;
                                    do {
                                          current = screenType.getValue();
                                    } while (!screenType.compareAndSet(current, quaternary));
                              } else if (Intrinsics.areEqual(action, SimpleAction.resetScreen)) {
                                    Object current;
                                    do {
                                          current = screenType.getValue();
                                    } while (!screenType.compareAndSet(current, quaternary));
                                    Object currentState;
                                    do {
                                          currentState = stateRef.getValue();
                                    } while (!stateRef.compareAndSet(currentState, empty));
                              }
                        }
                  }
            }
      }


      /** The TV player screen's side panel (OttVideoFragment): none, the item's info, up next or caption options. */
      public final MutableStateFlow panelState = StateFlowKt.MutableStateFlow(controls.NoneState.INSTANCE);
      /** The item the TV player screen chose to play next. */
      public final VideoSelection selection = new VideoSelection();
      /** The button of the TV player's controls that has the focus. */
      public final MutableLiveData focusedControl = new MutableLiveData(playercontrols.NoFocus.NONE);

      /** The items that play next (the TV player's up-next list). */
      public final LiveData<List<Item>> getItems() {
            // Returns the same object as playlistItems, typed as read-only LiveData.
            return (LiveData) this.playlistItems;
      }

      public final MutableStateFlow getPanelState() {
            return this.panelState;
      }

      public final void setPanelState(controls.UiState state) {
            this.panelState.setValue(state);
      }

      public final VideoSelection getSelection() {
            return this.selection;
      }

      public final void setFocusedControl(playercontrols.ControlFocus focus) {
            this.focusedControl.setValue(focus);
      }

      /** The TV player screen starts another item: its up-next card may show again and no panel stays open. */
      public final void onEvent(events.PlayerEvent event) {
            // Other events are ignored. Resetting the flag undoes dismissUpNext, so a dismissal
            // lasts only until the next item plays.
            if (event == events.PlayerEvent.PLAY_ITEM) {
                  this.upNextDismissed = false;
                  this.panelState.setValue(controls.NoneState.INSTANCE);
            }
      }
}
