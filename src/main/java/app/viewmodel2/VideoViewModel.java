package app.viewmodel2;

import N8.p0_2;

import java.util.Collection;
import java.util.List;

import app.playback.AppSettings;
import app.playback.ContentRatingsViewModel;
import app.playback.LiveStreamManager;
import app.playback.PlaybackViewBinder;
import app.playback.PlaybackViewModel;
import app.player.MediaPlayerViewModel;

import org.zenvarix.model.Item;

/**
 * Holds the overlay state (state / viewState) and the screen type for the video screen, fed by
 * four subscriptions set up in the constructor.
 */
public final class VideoViewModel extends BaseViewModel {
      public final MediaPlayerViewModel player;

      public final PlaybackViewModel playHistoryManager;
      public final ContentRatingsViewModel ratingsManager;
      public final AppSettings settings;

      /**
       * Starts as EmptyState. Every change in handleAction reads the current value and repeats
       * until h accepts the new one.
       */
      public final p0_2 state = N8.c0_2.b(EmptyState.instance);

      public final N8.X_2 viewState;
      public final p0_2 screenType;


      public final androidx.lifecycle.G_2 playlistItems;
      public final androidx.lifecycle.G_2 countdown;


      public final androidx.lifecycle.G_2 rated;
      public boolean upNextDismissed;
      public final int stable;

      public VideoViewModel(MediaPlayerViewModel player, PlaybackViewBinder playNextManager,
                            LiveStreamManager liveManager, PlaybackViewModel playHistoryManager,
                            ContentRatingsViewModel ratingsManager, AppSettings settings) {
            com.google.firebase.messaging.j_2.o(player, "player");
            com.google.firebase.messaging.j_2.o(playNextManager, "playNextManager");
            com.google.firebase.messaging.j_2.o(liveManager, "liveManager");
            com.google.firebase.messaging.j_2.o(playHistoryManager, "playHistoryManager");
            com.google.firebase.messaging.j_2.o(ratingsManager, "ratingsManager");
            com.google.firebase.messaging.j_2.o(settings, "settings");
            super();

            this.player = player;
            this.playHistoryManager = playHistoryManager;
            this.ratingsManager = ratingsManager;
            this.settings = settings;
            this.viewState = new N8.X_2(this.state);
            // Starts on quaternary, the same value resetScreen goes back to.
            this.screenType = N8.c0_2.b(ScreenType.quaternary);
            this.playlistItems = new androidx.lifecycle.G_2();
            this.countdown = new androidx.lifecycle.G_2();
            this.rated = new androidx.lifecycle.G_2();
            this.stable = 8;

            // Play-next pipeline: the player state, the current item and the live flag go through
            // playNextCombiner and playNextMapper, and the result reaches PlaylistItemsHandler.
            Combiners playNextCombiner = Combiners.playNextCombiner;
            final G7.c_2 playerState = playNextManager.playerState;
            // itemRelay and isLiveRelay feed both the play-next and the live pipelines, so changes
            // to either relay affect both.
            final G7.c_2 itemRelay = player.itemRelay;
            final G7.c_2 isLiveRelay = player.isLiveRelay;
            T7.d_2 combined = T7.d_2.a(playerState,
                    itemRelay,
                    isLiveRelay,
                    playNextCombiner);
            com.google.firebase.messaging.j_2.m(combined, "combineLatest(...)");
            T7.k_2 scheduler = k8.e_2.c;
            c8.C_2 playNextObservable =
                    combined
                            .g(scheduler);

            Combiners playNextMapper =
                    Combiners.playNextMapper;
            c8.X_2 mapped =
                    new c8.X_2(
                            playNextObservable,
                            playNextMapper,
                            2
                    );

            T7.d_2 observableResult = mapped
                    .i()
                    .l(scheduler)
                    .g(S7.c_2.a());


                    PlaybackConsumers playNextConsumer = PlaybackConsumers.playNextConsumer;
                    ErrorConsumers playNextError = ErrorConsumers.playNextError;
            PlaylistItemsHandler itemsHandler = new PlaylistItemsHandler(this);


                    addDisposable(
                    com.google.firebase.messaging.j_2.v0(observableResult, playNextConsumer, playNextError, itemsHandler)
                            );

            // Live pipeline: the same shape as play-next, but driven by the live schedule instead
            // of the player state.
            Combiners liveCombiner = Combiners.liveCombiner;
                 final G7.c_2 scheduleItems = liveManager.scheduleItems;
            T7.d_2 combinedLive = T7.d_2.a(scheduleItems,
                    itemRelay,
                    isLiveRelay,
                    liveCombiner);

            com.google.firebase.messaging.j_2.m(combinedLive, "combineLatest(...)");
            c8.C_2 liveObservable =
                    combinedLive
                            .g(scheduler);

            Combiners liveMapper = Combiners.liveMapper;

                c8.X_2 mappedLive =
                            new c8.X_2(
                            liveObservable,
                   liveMapper, 2);

            T7.d_2 liveObservableResult = mappedLive
                    .i()
                    .l(scheduler)
                    .g(S7.c_2.a());

            PlaybackConsumers liveConsumer = PlaybackConsumers.liveConsumer;
            ErrorConsumers liveError = ErrorConsumers.liveError;
            // VideoEventHandler serves the live, item and playback streams, told apart only by the
            // integer passed here (2, 0 and 1).
            VideoEventHandler liveHandler = new VideoEventHandler(this, 2);
            addDisposable(
                    com.google.firebase.messaging.j_2.v0(liveObservableResult, liveConsumer, liveError, liveHandler)
            );


            // Item pipeline: only the current item, with no combining step.
            c8.C_2 itemObservable =

                    itemRelay
                            .g(scheduler);

            T7.d_2 itemObservableResult = itemObservable
                    .i()
                    .l(scheduler)
                    .g(S7.c_2.a());

            PlaybackConsumers itemConsumer = PlaybackConsumers.itemConsumer;
            ErrorConsumers itemError = ErrorConsumers.itemError;
            VideoEventHandler itemHandler = new VideoEventHandler(this, 0);

            addDisposable(
                    com.google.firebase.messaging.j_2.v0(itemObservableResult, itemConsumer, itemError, itemHandler)
            );

            // Playback pipeline, driven by the player's throttledUpdater.
            c8.C_2 playbackObservable =
                    player.throttledUpdater
                            .g(scheduler);

            T7.d_2 playbackObservableResult =
                    playbackObservable
                            .i()
                            .l(scheduler)
                            .g(S7.c_2.a());

            PlaybackConsumers playbackConsumer = PlaybackConsumers.playbackConsumer;
            ErrorConsumers playbackError = ErrorConsumers.playbackError;
            VideoEventHandler playbackHandler =
                    new VideoEventHandler(this, 1);

            addDisposable(
                    com.google.firebase.messaging.j_2.v0(
                            playbackObservableResult,
                            playbackConsumer,
                            playbackError,
                            playbackHandler
                    )
            );
      }

      /**
       * Applies one UI action to state or screenType. Unknown actions change nothing. The toggles
       * look at viewState, while dismiss looks at state directly.
       */
      public final void handleAction(VideoAction action) {
            boolean isToggleInfo = com.google.firebase.messaging.j_2.d(action, SimpleAction.toggleInfo);
            final EmptyState empty = EmptyState.instance;
            String ratedItemId = "";
            N8.X_2 viewState = this.viewState;
            AppSettings settings = this.settings;
            ContentRatingsViewModel ratingsManager = this.ratingsManager;
            MediaPlayerViewModel player = this.player;
            p0_2 stateRef = this.state;
            if (isToggleInfo) {
                  // A second toggleInfo while the info panel is shown closes it.
                  if (viewState.d.getValue() instanceof ItemInfo) {
                        Object current;
                        do {
                              current = stateRef.getValue();
                        } while (!stateRef.h(current, empty));
                  } else {
                        Object current;
                        Item item;
                        boolean isRated;
                        boolean isLoggedIn;
                        // Every input is read inside the loop, so a retry builds ItemInfo from
                        // fresh values. With no playing item an empty Item is shown and the rating
                        // is looked up with the id "".
                        do {
                              current = stateRef.getValue();
                              item = (Item) player.itemLiveData.d();
                              if (item == null) {
                                    item = Item.Companion.createEmpty();
                              }
                              Item playingItem = (Item) player.itemLiveData.d();
                              String itemId;
                              if (playingItem == null || (itemId = playingItem.getId()) == null) {
                                    itemId = "";
                              }
                              isRated = ratingsManager.isRated(itemId);
                              isLoggedIn = settings.isLoggedIn;
                        } while (!stateRef.h(current, new ItemInfo(item, isRated, isLoggedIn)));
                  }
            } else {
                  boolean isToggleNextItems = com.google.firebase.messaging.j_2.d(action, SimpleAction.toggleNextItems);
                  androidx.lifecycle.D_2 playlistItems = this.playlistItems;
                  if (isToggleNextItems) {
                        if (viewState.d.getValue() instanceof NextItems) {
                              Object current;
                              do {
                                    current = stateRef.getValue();
                              } while (!stateRef.h(current, empty));
                        } else {
                              // The next-items panel opens only when there is a non-empty list.
                              // With a null or empty list the state stays as it is.
                              Collection items = (Collection) playlistItems.d();
                              if (items != null && !items.isEmpty()) {
                                    Object current;
                                    List list;
                                    do {
                                          current = stateRef.getValue();
                                          Object value = playlistItems.d();
                                          com.google.firebase.messaging.j_2.j(value);
                                          list = (List) value;
                                    } while (!stateRef.h(current, new NextItems(list)));
                              }
                        }
                  } else if (com.google.firebase.messaging.j_2.d(action, SimpleAction.restart)) {
                        // Restart only seeks. The overlay state is left as it is.
                        player.seekTo(0L);
                  } else if (com.google.firebase.messaging.j_2.d(action, SimpleAction.goIdle)) {
                        Object current;
                        do {
                              current = stateRef.getValue();
                        } while (!stateRef.h(current, IdleState.instance));
                  } else if (com.google.firebase.messaging.j_2.d(action, SimpleAction.dismissUpNext)) {
                        // The flag is set before the state is cleared.
                        this.upNextDismissed = true;
                        Object current;
                        do {
                              current = stateRef.getValue();
                        } while (!stateRef.h(current, empty));
                  } else if (action instanceof UpNextCountdownStarted) {
                        Object current;
                        int seconds;
                        Item nextItem;
                        boolean autoPlay;
                        do {
                              current = stateRef.getValue();
                              // This action expects countdown and playlistItems to already hold
                              // values; a null countdown fails at intValue.
                              Object value = this.countdown.d();
                              com.google.firebase.messaging.j_2.j(value);
                              seconds = ((Number) value).intValue();
                              Object items = playlistItems.d();
                              com.google.firebase.messaging.j_2.j(items);
                              nextItem = (Item) o8.s_2.H0((List) items);
                              autoPlay = ((UpNextCountdownStarted) action).autoPlay;
                        } while (!stateRef.h(current, new UpNextState(seconds, nextItem, autoPlay)));
                  } else if (com.google.firebase.messaging.j_2.d(action, SimpleAction.toggleRating)) {
                        // Rating changes only for logged-in users. Otherwise the action does
                        // nothing.
                        if (settings.isLoggedIn) {
                              Item item = (Item) player.itemLiveData.d();
                              if (item != null) {
                                    String itemId = item.getId();
                                    if (itemId != null) {
                                          ratedItemId = itemId;
                                    }
                              }
                              // The new value is the inverse of the current rating, worked out
                              // before toggleRating runs. rated and the ItemInfo state therefore
                              // show the value the toggle is meant to produce.
                              boolean nowRated = !ratingsManager.isRated(ratedItemId);
                              this.rated.k(nowRated);
                              Object current;
                              androidx.lifecycle.D_2 itemLiveData;
                              Item playingItem;
                              boolean isLoggedIn;
                              // Unlike toggleInfo, there is no empty-Item fallback here, so the
                              // playing item is expected to be present.
                              do {
                                    current = stateRef.getValue();
                                    itemLiveData = player.itemLiveData;
                                    Object value = itemLiveData.d();
                                    com.google.firebase.messaging.j_2.j(value);
                                    playingItem = (Item) value;
                                    isLoggedIn = settings.isLoggedIn;
                              } while (!stateRef.h(current, new ItemInfo(playingItem, nowRated, isLoggedIn)));
                              // The ratings manager is toggled last, after the UI state is
                              // updated. If no item is playing, the state still changes but no
                              // toggle happens.
                              Item ratedItem = (Item) itemLiveData.d();
                              if (ratedItem != null) {
                                    ratingsManager.toggleRating(ratedItem.getId());
                              }
                        }
                  } else if (com.google.firebase.messaging.j_2.d(action, SimpleAction.dismiss)) {
                        // Only ItemInfo, NextItems and IdleState are cleared here. An UpNextState
                        // stays until dismissUpNext or resetScreen.
                        if (stateRef.getValue() instanceof ItemInfo || stateRef.getValue() instanceof NextItems
                                || stateRef.getValue() instanceof IdleState) {
                              Object current;
                              do {
                                    current = stateRef.getValue();
                              } while (!stateRef.h(current, empty));
                        }
                  } else {
                        // The show* actions change only screenType and never the overlay state.
                        boolean isShowSecondary = com.google.firebase.messaging.j_2.d(action, SimpleAction.showSecondary);
                        p0_2 screenType = this.screenType;
                        if (isShowSecondary) {
                              Object current;
                              do {
                                    current = screenType.getValue();
                              } while (!screenType.h(current, ScreenType.secondary));
                        } else if (com.google.firebase.messaging.j_2.d(action, SimpleAction.showTertiary)) {
                              Object current;
                              do {
                                    current = screenType.getValue();
                              } while (!screenType.h(current, ScreenType.tertiary));
                        } else if (com.google.firebase.messaging.j_2.d(action, SimpleAction.showQuinary)) {
                              Object current;
                              do {
                                    current = screenType.getValue();
                              } while (!screenType.h(current, ScreenType.quinary));
                        } else if (com.google.firebase.messaging.j_2.d(action, SimpleAction.showPrimary)) {
                              Object current;
                              do {
                                    current = screenType.getValue();
                              } while (!screenType.h(current, ScreenType.primary));
                        } else {
                              boolean isShowQuaternary = com.google.firebase.messaging.j_2.d(action, SimpleAction.showQuaternary);
                              ScreenType quaternary = ScreenType.quaternary;
                              if (isShowQuaternary) {
                                    Object current;
                                    do {
                                          current = screenType.getValue();
                                    } while (!screenType.h(current, quaternary));
                              } else if (com.google.firebase.messaging.j_2.d(action, SimpleAction.resetScreen)) {
                                    // resetScreen does two things: it returns the screen to
                                    // quaternary, as in the constructor, and it clears the overlay
                                    // state.
                                    Object current;
                                    do {
                                          current = screenType.getValue();
                                    } while (!screenType.h(current, quaternary));
                                    Object currentState;
                                    do {
                                          currentState = stateRef.getValue();
                                    } while (!stateRef.h(currentState, empty));
                              }
                        }
                  }
            }
      }

}
