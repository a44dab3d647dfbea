/*
 * Drives a video player screen through two compare-and-set state holders: uiState for which panel
 * is shown and contentState for the overlay on the video. The constructor wires four Rx
 * subscriptions: play-next items with the loaded flag, live items with the loaded flag and live
 * item, the live item alone, and the playback state. Each is deduplicated on the IO scheduler,
 * delivered on the main thread to an observer bound to this view model, and registered with
 * addDisposable. onAction is the UI's entry point; it turns each PlayerAction into a player call,
 * a rating toggle or a new state value.
 */
package org.zenvarix.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.y0_2;

import checks.NullChecks;

import collections.ListUtils;

import exit.ExitActions;

import flow.MutableStateHolder;
import flow.ReadOnlyStateHolder;

import handlers.Handlers;

import infopanel.InfoPanelActions;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import live.LiveFunctions;

import mainthread.MainThreadScheduler;

import managers.LiveManager;
import managers.PlayHistoryManager;
import managers.PlayNextManager;
import managers.RatingsManager;
import managers.Settings;

import mappers.StreamMappers;

import options.DismissActions;
import options.OptionsActions;

import org.zenvarix.model.Item;

import playback.VideoPlayer;

import playlist.PlaylistActions;

import reset.ResetActions;

import schedulers.BackgroundSchedulers;

import seeking.RatingActions;
import seeking.SeekActions;

import states.StateFactory;

import stream.EventSource;
import stream.EventStream;
import stream.StreamConfig;
import stream.TaskScheduler;

import subjects.ValueSubject;

import vm.BaseViewModel;
import vm.CompletionHandlers;
import vm.InfoPanel;
import vm.ItemsLoadedCombiner;
import vm.NoPanel;
import vm.OptionsPanel;
import vm.OverlayLoading;
import vm.OverlayMode;
import vm.PlayNextObserver;
import vm.PlayerAction;
import vm.PlaylistPanel;
import vm.SelectItemAction;
import vm.ShowUpNextAction;
import vm.UpNextPanel;
import vm.VideoStreamObserver;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class VideoViewModel extends BaseViewModel {
    public final VideoPlayer player;
    /**
     * Set to true by the EXIT action; nothing in this class clears it again.
     */
    public boolean exitRequested;
    public final PlayHistoryManager playHistoryManager;
    public final RatingsManager ratingsManager;
    public final Settings settings;
    /**
     * Writable panel holder. uiStateFlow wraps the same holder read-only for observers, and
     * onAction reads through both, so they always agree.
     */
    public final MutableStateHolder uiState;
    public final ReadOnlyStateHolder uiStateFlow;
    /**
     * Writable overlay holder, starting at OverlayMode.NONE, with contentStateFlow as its
     * read-only view. Only the overlay actions in onAction write it.
     */
    public final MutableStateHolder contentState;
    public final ReadOnlyStateHolder contentStateFlow;
    /**
     * items and currentIndex are read by onAction for the playlist and up-next panels.
     * ShowUpNextAction requires both to be set, because it unwraps them with requireNonNull.
     */
    public final MutableLiveData items;
    public final MutableLiveData currentIndex;
    public final MutableLiveData isFavorite;
    public final int displayCount;

    public VideoViewModel(
            VideoPlayer player,
            PlayNextManager playNextManager,
            LiveManager liveManager,
            PlayHistoryManager playHistoryManager,
            RatingsManager ratingsManager,
            Settings settings) {
        NullChecks.checkParameter(player, "player");
        NullChecks.checkParameter(playNextManager, "playNextManager");
        NullChecks.checkParameter(liveManager, "liveManager");
        NullChecks.checkParameter(playHistoryManager, "playHistoryManager");
        NullChecks.checkParameter(ratingsManager, "ratingsManager");
        NullChecks.checkParameter(settings, "settings");
        this.player = player;
        this.playHistoryManager = playHistoryManager;
        this.ratingsManager = ratingsManager;
        this.settings = settings;
        MutableStateHolder panelState = StateFactory.create(NoPanel.INSTANCE);
        this.uiState = panelState;
        this.uiStateFlow = new ReadOnlyStateHolder(panelState);
        MutableStateHolder overlayState = StateFactory.create(OverlayMode.NONE);
        this.contentState = overlayState;
        this.contentStateFlow = new ReadOnlyStateHolder(overlayState);
        this.items = new MutableLiveData();
        this.currentIndex = new MutableLiveData();
        this.isFavorite = new MutableLiveData();
        this.displayCount = 8;
        ItemsLoadedCombiner combiner = ItemsLoadedCombiner.INSTANCE;
        ValueSubject playNextItems = playNextManager.items;
        ValueSubject playerItems = player.isLoaded;
        // combineLatest emits nothing until both the play-next subject and the loaded subject have
        // produced a value, then re-emits the combined pair whenever either one changes.
        EventStream combined = EventStream.combineLatest(playNextItems, playerItems, combiner);
        NullChecks.checkExpression(combined, "combineLatest(\n         \u2026> Pair(items, isLoaded) }");
        TaskScheduler backgroundScheduler = BackgroundSchedulers.IO;
        // The pair is mapped and passed through distinctUntilChanged on IO, so an unchanged mapped
        // value never reaches PlayNextObserver. Only the final observeOn moves delivery to the
        // main thread. Callbacks follow subscribeBy's order: error, complete, next.
        addDisposable(
                SubscribersKt.subscribeBy(
                        combined.observeOn(backgroundScheduler)
                                .map(StreamMappers.PLAY_NEXT_MAPPER)
                                .distinctUntilChanged()
                                .subscribeOn(backgroundScheduler)
                                .observeOn(MainThreadScheduler.get()),
                        Handlers.PLAY_NEXT_ERROR,
                        CompletionHandlers.PLAY_NEXT_COMPLETE,
                        new PlayNextObserver(this)));
        LiveFunctions liveCombiner = LiveFunctions.LIVE_COMBINER;
        ValueSubject liveItems = liveManager.liveItems;
        Objects.requireNonNull(liveItems, "source1 is null");
        Objects.requireNonNull(playerItems, "source2 is null");
        EventStream liveItem = player.liveItem;
        Objects.requireNonNull(liveItem, "source3 is null");
        // Three-source combine over live items, the same loaded flag, and the player's live item,
        // with LIVE_COMBINER wrapped as the array combiner. StreamConfig.BUFFER_SIZE is passed as
        // RxJava's per-source buffer size.
        EventStream liveCombined =
                EventStream.combineLatestArray(
                        new EventSource[] {liveItems, playerItems, liveItem},
                        new y0_2(liveCombiner, 1),
                        StreamConfig.BUFFER_SIZE);
        NullChecks.checkExpression(liveCombined, "combineLatest(\n         \u2026ms, isLoaded, liveItem) }");
        // Same scheduling pattern as the play-next stream; a mapped live value that equals the
        // previous one is dropped before VideoStreamObserver sees it.
        addDisposable(
                SubscribersKt.subscribeBy(
                        liveCombined.observeOn(backgroundScheduler)
                                .map(StreamMappers.LIVE_MAPPER)
                                .distinctUntilChanged()
                                .subscribeOn(backgroundScheduler)
                                .observeOn(MainThreadScheduler.get()),
                        Handlers.LIVE_ERROR,
                        CompletionHandlers.LIVE_COMPLETE,
                        new VideoStreamObserver(this, 2)));
        // The live item is also observed on its own, with no mapper, by a VideoStreamObserver
        // given a different second argument than the combined stream's observer.
        addDisposable(
                SubscribersKt.subscribeBy(
                        liveItem.observeOn(backgroundScheduler)
                                .distinctUntilChanged()
                                .subscribeOn(backgroundScheduler)
                                .observeOn(MainThreadScheduler.get()),
                        Handlers.LIVE_ITEM_ERROR,
                        CompletionHandlers.LIVE_ITEM_COMPLETE,
                        new VideoStreamObserver(this, 0)));
        // Playback state changes are deduplicated the same way and delivered on the main thread to
        // a third VideoStreamObserver.
        addDisposable(
                SubscribersKt.subscribeBy(
                        player.playbackState
                                .observeOn(backgroundScheduler)
                                .distinctUntilChanged()
                                .subscribeOn(backgroundScheduler)
                                .observeOn(MainThreadScheduler.get()),
                        Handlers.PLAYBACK_STATE_ERROR,
                        CompletionHandlers.PLAYBACK_STATE_COMPLETE,
                        new VideoStreamObserver(this, 1)));
    }

    // Every state change retries its compare-and-set until no concurrent update interferes.
    public final void onAction(PlayerAction action) {
        NullChecks.checkParameter(action, "action");
        // TOGGLE_INFO opens the info panel when it is not shown. When the info panel is already
        // open, it closes to NoPanel.
        if (NullChecks.areEqual(action, InfoPanelActions.TOGGLE_INFO)) {
            if (!(this.uiStateFlow.getValue() instanceof InfoPanel)) {
                Object value;
                Item item;
                boolean rated;
                boolean ratingsEnabled;
                // Each retry re-reads the current item and its rating, so the stored InfoPanel
                // reflects the values at the moment the swap succeeds. A missing item falls back
                // to Item.Companion.empty(), and a missing id falls back to an empty string for
                // the rating lookup.
                do {
                    value = this.uiState.getValue();
                    item = (Item) this.player.currentItem.getValue();
                    if (item == null) {
                        item = Item.Companion.empty();
                    }
                    Item current = (Item) this.player.currentItem.getValue();
                    String id;
                    if (current == null || (id = current.getId()) == null) {
                        id = "";
                    }
                    rated = this.ratingsManager.isRated(id);
                    ratingsEnabled = this.settings.ratingsEnabled;
                } while (!this.uiState.compareAndSet(value, new InfoPanel(item, rated, ratingsEnabled)));
            } else {
                Object value;
                do {
                    value = this.uiState.getValue();
                } while (!this.uiState.compareAndSet(value, NoPanel.INSTANCE));
            }
        } else if (NullChecks.areEqual(action, PlaylistActions.TOGGLE_PLAYLIST)) {
            // When the playlist panel is not open, it opens only if items holds a non-empty
            // collection. With null or empty items this branch does nothing, and when the panel is
            // already open it closes.
            if (!(this.uiStateFlow.getValue() instanceof PlaylistPanel)) {
                Collection currentItems = (Collection) this.items.getValue();
                boolean itemsEmpty = true;
                if (currentItems != null && !currentItems.isEmpty()) {
                    itemsEmpty = false;
                }
                if (!itemsEmpty) {
                    Object value;
                    Object newValue;
                    do {
                        value = this.uiState.getValue();
                        // The list is re-read on each retry; requireNonNull would throw if items
                        // were cleared between the emptiness check and here.
                        newValue =
                                new PlaylistPanel(
                                        (List)
                                                Objects.requireNonNull(
                                                        this.items.getValue()));
                    } while (!this.uiState.compareAndSet(value, newValue));
                }
            } else {
                Object value;
                do {
                    value = this.uiState.getValue();
                } while (!this.uiState.compareAndSet(value, NoPanel.INSTANCE));
            }
        } else if (NullChecks.areEqual(action, SeekActions.RESTART)) {
            // RESTART seeks to position 0 and writes neither state holder.
            this.player.seekTo(0L);
        } else if (NullChecks.areEqual(action, OptionsActions.SHOW_OPTIONS)) {
            Object value;
            do {
                // SHOW_OPTIONS replaces whatever panel is showing, including an open info or
                // playlist panel.
                value = this.uiState.getValue();
            } while (!this.uiState.compareAndSet(value, OptionsPanel.INSTANCE));
        } else if (action instanceof SelectItemAction) {
            // Playback of the chosen target starts first, then any panel is closed.
            this.player.play(((SelectItemAction) action).target);
            Object value;
            do {
                value = this.uiState.getValue();
            } while (!this.uiState.compareAndSet(value, NoPanel.INSTANCE));
        } else if (NullChecks.areEqual(action, ExitActions.EXIT)) {
            // The flag is set before the panel is cleared.
            this.exitRequested = true;
            Object value;
            do {
                value = this.uiState.getValue();
            } while (!this.uiState.compareAndSet(value, NoPanel.INSTANCE));
        } else if (action instanceof ShowUpNextAction) {
            Object value;
            Object newValue;
            do {
                value = this.uiState.getValue();
                // Builds the up-next panel from currentIndex, the item ListUtils.last returns for
                // the items list, and the action's enabled flag. For example, with currentIndex 1
                // and enabled true, the index stored is 1. Both LiveData are re-read on every
                // retry.
                newValue =
                        new UpNextPanel(
                                ((Number)
                                                Objects.requireNonNull(
                                                        this.currentIndex.getValue()))
                                        .intValue(),
                                (Item)
                                        ListUtils.last(
                                                (List)
                                                        Objects.requireNonNull(
                                                                this.items
                                                                        .getValue())),
                                ((ShowUpNextAction) action).enabled);
            } while (!this.uiState.compareAndSet(value, newValue));
        } else if (NullChecks.areEqual(action, RatingActions.TOGGLE_RATING)) {
            // Ignored entirely when ratings are disabled in settings.
            if (this.settings.ratingsEnabled) {
                String currentId = "";
                Item currentItem = (Item) this.player.currentItem.getValue();
                if (currentItem != null) {
                    String id = currentItem.getId();
                    if (id != null) {
                        currentId = id;
                    }
                }
                // The new favourite flag is the negation of the stored rating, computed before
                // toggleRating runs, so isFavorite and the InfoPanel show the post-toggle value.
                // For example, an unrated item gives isFav true, and toggleRating is then called
                // for that item's id.
                boolean isFav = !this.ratingsManager.isRated(currentId);
                this.isFavorite.k(isFav);
                Object value;
                do {
                    // The InfoPanel replaces any panel, not only an open info panel, and needs
                    // player.currentItem to be non-null.
                    value = this.uiState.getValue();
                } while (!this.uiState.compareAndSet(
                        value,
                        new InfoPanel(
                                (Item) Objects.requireNonNull(this.player.currentItem.getValue()),
                                isFav,
                                this.settings.ratingsEnabled)));
                // The item is read again after the swap; toggleRating is skipped if it is null by
                // now.
                Item ratedItem = (Item) this.player.currentItem.getValue();
                if (ratedItem != null) {
                    this.ratingsManager.toggleRating(ratedItem.getId());
                }
            }
        } else if (NullChecks.areEqual(action, DismissActions.DISMISS)) {
            Object value;
            // DISMISS closes only the info, playlist and options panels; an up-next panel or
            // NoPanel is left as it is.
            if (this.uiState.getValue() instanceof InfoPanel
                    || this.uiState.getValue() instanceof PlaylistPanel
                    || this.uiState.getValue() instanceof OptionsPanel) {
                do {
                    value = this.uiState.getValue();
                } while (!this.uiState.compareAndSet(value, NoPanel.INSTANCE));
            }
        } else if (NullChecks.areEqual(action, SeekActions.SHOW_SEEK_BACK)) {
            // This action and the five overlay actions after it write only contentState, leaving
            // the panel untouched.
            Object value;
            do {
                value = this.contentState.getValue();
            } while (!this.contentState.compareAndSet(value, OverlayMode.SEEK_BACK));
        } else if (NullChecks.areEqual(action, RatingActions.SHOW_SEEK_FORWARD)) {
            Object value;
            do {
                value = this.contentState.getValue();
            } while (!this.contentState.compareAndSet(value, OverlayMode.SEEK_FORWARD));
        } else if (NullChecks.areEqual(action, LiveFunctions.SHOW_PAUSED)) {
            Object value;
            do {
                value = this.contentState.getValue();
            } while (!this.contentState.compareAndSet(value, OverlayMode.PAUSED));
        } else if (NullChecks.areEqual(action, PlaylistActions.SHOW_LOADING)) {
            // SHOW_LOADING stores OverlayLoading.INSTANCE, a value separate from the OverlayMode
            // constants used by the other overlay actions.
            Object value;
            do {
                value = this.contentState.getValue();
            } while (!this.contentState.compareAndSet(value, OverlayLoading.INSTANCE));
        } else if (NullChecks.areEqual(action, ExitActions.CLEAR_OVERLAY)) {
            // CLEAR_OVERLAY resets the overlay exactly as RESET does, but does not touch the
            // panel.
            Object value;
            do {
                value = this.contentState.getValue();
            } while (!this.contentState.compareAndSet(value, OverlayMode.NONE));
        } else if (NullChecks.areEqual(action, ResetActions.RESET)) {
            // RESET clears the overlay first and the panel second, as two separate swaps, so an
            // observer can briefly see the overlay cleared while a panel is still shown.
            Object value;
            do {
                value = this.contentState.getValue();
            } while (!this.contentState.compareAndSet(value, OverlayMode.NONE));
            do {
                value = this.uiState.getValue();
            } while (!this.uiState.compareAndSet(value, NoPanel.INSTANCE));
        }
    }
}
