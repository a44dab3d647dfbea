package app.playback;

import android.app.Application;

import androidx.lifecycle.G_2;

import java.util.List;

import collections.EmptyList;
import com.google.firebase.messaging.j_2;
import app.api.mapping.ContentRepository;
import data.ViewRepository;
import disposables.DisposableBag;
import mainthread.SchedulerFactory;
import app.player.MediaPlayerViewModel;
import operators.ApiTransform;
import reactive.ApiCall;
import reactive.WorkScheduler;
import relays.StateHolder;
import app.services.SchedulerHolder;
import app.rx.PublishSubject;

/**
 * Holds the "queue" playlist. queueIds is the id list and queueItems holds the loaded video items.
 */
public final class QueueViewModel {
    public final ContentRepository repository;
    public final ViewRepository viewRepository;

    public final Application application;
    public final MediaPlayerViewModel player;
    public final String queueName;
    public final G_2 queueData;
    public final StateHolder queueItems;

    public final StateHolder queueIds;

    public final PublishSubject loadTrigger;

    public final PublishSubject addTrigger;

    public final PublishSubject removeTrigger;


    public QueueViewModel(ContentRepository repository, ViewRepository viewRepository, Application application, MediaPlayerViewModel player) {
        this.repository = repository;
        this.viewRepository = viewRepository;
        this.application = application;
        this.player = player;
        this.queueName = "queue";
        this.queueData = new G_2();
        EmptyList items = EmptyList.INSTANCE;
        this.queueItems = StateHolder.createDefault(items);
        // Both holders start with the same empty list.
        this.queueIds = StateHolder.createDefault(items);
        this.loadTrigger = new PublishSubject();
        this.addTrigger = new PublishSubject();
        this.removeTrigger = new PublishSubject();
        ApiCall idRequests = new PublishSubject();
        DisposableBag disposables = new DisposableBag(0);
        WorkScheduler background = SchedulerHolder.background;

        // each stream works off the main thread and delivers its results on it
        j_2.e0(disposables,
                j_2.v0(loadTrigger.subscribeOn(background).flatMap(new PlaylistRequestMapper(this, 2))
                .observeOn(SchedulerFactory.main()).share(), ErrorHandlers.PLAYLIST, CompleteHandlers.PLAYLIST,
                new QueueActionHandler(this, 5)));
        j_2.e0(disposables,
                j_2.v0(idRequests.subscribeOn(background).flatMap(new PlaylistRequestMapper(this, 3))
                .observeOn(SchedulerFactory.main()).share(), ErrorHandlers.ID_REQUESTS, CompleteHandlers.ID_REQUESTS,
                new QueueActionHandler(this, 6)));
        j_2.e0(disposables,
                j_2.v0(addTrigger.subscribeOn(background).flatMap(new PlaylistRequestMapper(this, 4))
                .observeOn(SchedulerFactory.main()).share(), ErrorHandlers.ADD, CompleteHandlers.ADD,
                new QueueActionHandler(this, 0)));
        j_2.e0(disposables,
                j_2.v0(removeTrigger.subscribeOn(background).flatMap(new PlaylistRequestMapper(this, 0))
                .observeOn(SchedulerFactory.main()).share(), ErrorHandlers.REMOVE, CompleteHandlers.REMOVE,
                new QueueActionHandler(this, 1)));
        // Each change to queueIds passes StreamFilters.IDS, then the items for the new ids are
        // loaded.
        ApiTransform idsSource = queueIds.subscribeOn(background);
        StreamFilters idsFilter = StreamFilters.IDS;
        j_2.e0(disposables,
                j_2.v0(new ApiTransform(idsSource, idsFilter, 2).flatMap(new PlaylistRequestMapper(this, 1))
                .observeOn(SchedulerFactory.main()).share(), ErrorHandlers.ITEMS, CompleteHandlers.ITEMS,
                new QueueActionHandler(this, 2)));
        // Every id list is also forwarded unchanged to queueData.
        j_2.e0(disposables,
                j_2.v0(queueIds.subscribeOn(background).observeOn(SchedulerFactory.main()).share(),
                ErrorHandlers.IDS, CompleteHandlers.IDS, new QueueActionHandler(this, 3)));
        // The playback state is watched so that an item which finishes playing leaves the queue.
        j_2.e0(disposables,
                j_2.v0(player.playbackState.subscribeOn(background).observeOn(SchedulerFactory.main()).share(),
                ErrorHandlers.PLAYER_STATE, CompleteHandlers.PLAYER_STATE, new QueueActionHandler(this, 4)));
    }

    /**
     * Returns false while the id list is null.
     */
    public final boolean isQueued(String contentId) {
        List queue = (List) this.queueIds.value.get();
        return queue != null && queue.contains(contentId);
    }

    /**
     * Queued ids are removed and all others are added. queueIds changes only when the request's
     * result is handled.
     */
    public final void toggleQueued(String contentId) {
        List queue = (List) this.queueIds.value.get();
        if (queue != null && queue.contains(contentId)) {
            this.removeTrigger.onNext(contentId);
        } else {
            this.addTrigger.onNext(contentId);
        }
    }
}
