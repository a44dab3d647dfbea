/*
 * Holds the user's playlist named "queue" as reactive state. Callers push values into loadTrigger,
 * addTrigger or removeTrigger. Each value goes through a PlaylistRequestMapper to the service, and
 * the result goes to a QueueActionHandler that updates queueIds. Each new queueIds value is then
 * fed two ways: through content loads into queueItems, and directly into queueData. When playback
 * ends, the finished item is also removed through toggleQueued.
 */
package app.playback;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import kotlin.collections.EmptyList;
import app.api.mapping.SearchRepository;
import app.api.mapping.ContentRepository;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.player.MediaPlayerViewModel;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class QueueViewModel {
    public final SearchRepository repository;
    public final ContentRepository viewRepository;

    public final Application application;
    public final MediaPlayerViewModel player;
    public final String queueName;
    public final MutableLiveData queueData;
    public final BehaviorSubject queueItems;

    public final BehaviorSubject queueIds;

    public final PublishSubject loadTrigger;

    public final PublishSubject addTrigger;

    public final PublishSubject removeTrigger;


    public QueueViewModel(SearchRepository repository, ContentRepository viewRepository, Application application, MediaPlayerViewModel player) {
        this.repository = repository;
        this.viewRepository = viewRepository;
        this.application = application;
        this.player = player;
        this.queueName = "queue";
        this.queueData = new MutableLiveData();
        // Both subjects start from the shared empty list, so subscribers and isQueued see a list
        // before the first load finishes.
        EmptyList items = EmptyList.INSTANCE;
        this.queueItems = BehaviorSubject.createDefault(items);
        this.queueIds = BehaviorSubject.createDefault(items);
        this.loadTrigger = PublishSubject.create();
        this.addTrigger = PublishSubject.create();
        this.removeTrigger = PublishSubject.create();
        Observable idRequests = PublishSubject.create();
        CompositeDisposable disposables = new CompositeDisposable();
        Scheduler background = Schedulers.io();

        // each stream works off the main thread and delivers its results on it
        DisposableKt.plusAssign(disposables,
                SubscribersKt.subscribeBy(loadTrigger.subscribeOn(background).flatMap(new PlaylistRequestMapper(this, 2))
                .observeOn(AndroidSchedulers.mainThread()).hide(), ErrorReporterLambda.PLAYLIST_REFRESH, LogStep.PLAYLIST_REFRESH,
                new QueueActionHandler(this, 5)));
        DisposableKt.plusAssign(disposables,
                SubscribersKt.subscribeBy(idRequests.subscribeOn(background).flatMap(new PlaylistRequestMapper(this, 3))
                .observeOn(AndroidSchedulers.mainThread()).hide(), ErrorReporterLambda.PLAYLIST_ADD_ITEM, LogStep.PLAYLIST_ADD_ALT,
                new QueueActionHandler(this, 6)));
        // Add: an id from addTrigger is posted to the playlist by mapper kind 4, and on success
        // handler kind 0 appends it to queueIds.
        DisposableKt.plusAssign(disposables,
                SubscribersKt.subscribeBy(addTrigger.subscribeOn(background).flatMap(new PlaylistRequestMapper(this, 4))
                .observeOn(AndroidSchedulers.mainThread()).hide(), ErrorReporterLambda.PLAYLIST_ADD, LogStep.PLAYLIST_ADD,
                new QueueActionHandler(this, 0)));
        // Remove: mapper kind 0 deletes the id from the playlist, and handler kind 1 drops it from
        // queueIds.
        DisposableKt.plusAssign(disposables,
                SubscribersKt.subscribeBy(removeTrigger.subscribeOn(background).flatMap(new PlaylistRequestMapper(this, 0))
                .observeOn(AndroidSchedulers.mainThread()).hide(), ErrorReporterLambda.PLAYLIST_REMOVE, LogStep.PLAYLIST_REMOVE,
                new QueueActionHandler(this, 1)));
        // queueIds replays its latest value to each new subscriber. This content load therefore
        // runs at construction with the empty list and again after every id change.
        Observable idsSource = queueIds.subscribeOn(background);
        StreamFilters idsFilter = StreamFilters.IDS;
        // flatMap can interleave loads, so items from an older, slower load may be published after
        // those of a newer one.
        DisposableKt.plusAssign(disposables,
                SubscribersKt.subscribeBy(idsSource.map(idsFilter).flatMap(new PlaylistRequestMapper(this, 1))
                .observeOn(AndroidSchedulers.mainThread()).hide(), ErrorReporterLambda.PLAYLIST_DEFAULT_ITEMS, LogStep.PLAYLIST_DEFAULT_ITEMS,
                new QueueActionHandler(this, 2)));
        // queueData receives the raw id list through handler kind 3, with no content load in
        // between.
        DisposableKt.plusAssign(disposables,
                SubscribersKt.subscribeBy(queueIds.subscribeOn(background).observeOn(AndroidSchedulers.mainThread()).hide(),
                ErrorReporterLambda.PLAYLIST_CONTENT_IDS, LogStep.PLAYLIST_CONTENT_IDS, new QueueActionHandler(this, 3)));
        // Handler kind 4 reads the values of the scale-mode relay as PlaybackState and dequeues
        // the current item when playback ends.
        DisposableKt.plusAssign(disposables,
                SubscribersKt.subscribeBy(player.getScaleModeRelay().subscribeOn(background).observeOn(AndroidSchedulers.mainThread()).hide(),
                ErrorReporterLambda.PLAY_NEXT_PLAYBACK_STATE, LogStep.PLAY_NEXT_PLAYBACK_STATE, new QueueActionHandler(this, 4)));
    }

    /**
     * Returns true only when the id is in the latest queueIds value.
     */
    public final boolean isQueued(String contentId) {
        List queue = (List) this.queueIds.getValue();
        return queue != null && queue.contains(contentId);
    }

    /**
     * Chooses remove or add from the current ids. queueIds changes only when the request's result
     * arrives, so a toggle made before then still decides from the old list.
     */
    public final void toggleQueued(String contentId) {
        List queue = (List) this.queueIds.getValue();
        if (queue != null && queue.contains(contentId)) {
            this.removeTrigger.onNext(contentId);
        } else {
            this.addTrigger.onNext(contentId);
        }
    }
}
