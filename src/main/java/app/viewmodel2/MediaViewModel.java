/*
 * Page view model that adds two suggestion lists to the media page. Each list comes from
 * combineLatest over a source (the play-next player state or the live schedule), the pageLoaded
 * relay and the player's live flag. The result is filtered, de-duplicated, subscribed on IO,
 * delivered on the main thread and handed to a MessageHandler branch that calls addNextList.
 * onReady sets pageLoaded to true, which re-evaluates both combinations. updatePageItem decides
 * whether a new item replaces the page or only updates the page input.
 */
package app.viewmodel2;

import android.app.Application;
import app.api.mapping.ContentRepository;
import app.api.mapping.DownloadManager;
import app.playback.AppSettings;
import app.playback.LiveStreamManager;
import app.playback.PlaybackViewBinder;
import app.playback.QueueViewModel;
import app.player.MediaPlayerViewModel;
import com.jakewharton.rxrelay3.BehaviorRelay;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;
import java.util.List;
import org.zenvarix.model.Content;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.model.ItemWatchType;
import org.zenvarix.model.Media;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class MediaViewModel extends PageViewModel {
    public final Application application2;

    /**
     * Starts at false. Because a BehaviorRelay replays its latest value, both combineLatest calls
     * receive a value from it at once and never wait on it.
     */
    public final BehaviorRelay pageLoaded;

    public MediaViewModel(
            ContentRepository viewRepository,
            DownloadManager mediaRepository,
            final AppSettings appSettings,
            Application application,
            QueueViewModel playlistManager,
            PlaybackViewBinder playNextManager,
            LiveStreamManager liveManager,
            MediaPlayerViewModel mediaPlayer) {

        super(
                viewRepository,
                mediaRepository,
                appSettings,
                application,
                mediaPlayer
        );

        Intrinsics.checkNotNullParameter(viewRepository, "viewRepository");
        Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
        Intrinsics.checkNotNullParameter(appSettings, "appSettings");
        Intrinsics.checkNotNullParameter(playlistManager, "playlistManager");
        Intrinsics.checkNotNullParameter(playNextManager, "playNextManager");
        Intrinsics.checkNotNullParameter(liveManager, "liveManager");
        Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");

        this.application2 = application;
        this.pageLoaded = BehaviorRelay.createDefault(Boolean.FALSE);

        Observable playNextList;
        // combineLatest emits only after all three sources have emitted once. After that it emits
        // again whenever any of them emits, pairing the newest value of each.
        playNextList = Observable.combineLatest(
                playNextManager.playerState,
                pageLoaded,
                mediaPlayer.isLiveRelay(),
                StreamFunctions.playNextCombiner
        );
        Intrinsics.checkNotNullExpressionValue(playNextList, "combineLatest(...)");
        // Only combinations accepted by playNextSelector pass. distinctUntilChanged stops an equal
        // combination from adding the same list again.
        Observable playNextItems = playNextList.filter(StreamFunctions.playNextSelector).distinctUntilChanged();
        Scheduler scheduler = Schedulers.io();

        // MessageHandler branch 0 casts the first element of the combined Triple to a
        // PlayNextList.
        addDisposable(SubscribersKt.subscribeBy(playNextItems.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()),
                ErrorHandlers.playNext, CompletionHandlers.playNext,
                new MessageHandler(this, 0)
        ));

        Observable liveItems = Observable.combineLatest(
                liveManager.getScheduleItems(),
                pageLoaded,
                mediaPlayer.isLiveRelay(),
                StreamFunctions.liveCombiner
        );
        Intrinsics.checkNotNullExpressionValue(liveItems, "combineLatest(...)");

        // MessageHandler branch 1 casts the first element of the combined Triple to a List of
        // items.
        addDisposable(SubscribersKt.subscribeBy(liveItems.filter(StreamFunctions.liveSelector).distinctUntilChanged().subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()),
                ErrorHandlers.live, CompletionHandlers.live,
                new MessageHandler(this, 1)
        ));
    }

    @Override
    public final void onReady() {
        System.out.println((Object) String.format("[MediaViewModel] [PlayNext] onPageLoaded", new Object[0]));
        // Accepting true makes both combineLatest pipelines emit again with the current player
        // state and live flag.
        this.pageLoaded.accept(Boolean.TRUE);
    }

    @Override
    public final void updatePageItem(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");

        String string = "[SEG_TEST] [LIVE_MAN] MediaViewModel.updatePageItem: curItem = " + item.getTitle();
        System.out.println((Object) string);

        boolean shouldUpdate = true;
        // An item is playable when it is airing now or its watch type is live. This flag decides
        // only the case where the listed item belongs to another episode.
        boolean isPlayable = item.isAiring() || new ItemWatchType(item).isLive();

        Content episode = item.findParentByType("episode");
        String listId = episode != null ? episode.getId() : null;
        // Only the first item of the first container already on the page is compared. With no
        // containers or no items, listPrimary is null and the page always updates.
        List containerList = (List) containers.getValue();
        ItemContainer listContainer;
        if (containerList != null) {
            listContainer = (ItemContainer) CollectionsKt.firstOrNull(containerList);
        } else {
            listContainer = null;
        }
        List listItems;
        Item listPrimary = (listContainer == null || (listItems = listContainer.getItems()) == null) ? null : (Item) CollectionsKt.firstOrNull(listItems);

        // When the first listed item is neither this item nor its episode, only a playable item updates the page.
        if (listPrimary != null && !Intrinsics.areEqual(item.getId(), listPrimary.getId()) && !Intrinsics.areEqual(listPrimary.getId(), listId)) {
            Content episode2 = listPrimary.findParentByType("episode");
            // Example: item b in episode e1 against listed item a in episode e2 mismatches, so
            // shouldUpdate becomes isPlayable. Listed item a in episode e1 keeps it true. When
            // neither has an episode parent, both ids are null and compare equal, so the update
            // proceeds.
            if (!Intrinsics.areEqual(episode2 != null ? episode2.getId() : null, listId)) {
                shouldUpdate = isPlayable;
            }
        }

        Media media = item.getMedia();
        string = "[SEG_TEST] [LIVE_MAN] MediaViewModel.updatePageItem: " + shouldUpdate + " -> " + item.getTitle() + " -> " + (media != null ? media.getId() : null);
        System.out.println((Object) string);
        if (shouldUpdate) {
            super.updatePageItem(item);
            return;
        }
        // A non-playable item outside the listed episode leaves the page content as it is. It only
        // calls updatePageInput with the item's id and false.
        updatePageInput(this, item.getId(), false, null);
    }

    @Override
    public final boolean isEnabled() {
        // Always false for this page type.
        return false;
    }
}
