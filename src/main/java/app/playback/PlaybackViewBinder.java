/*
 * Keeps play-next state for the media player by wiring two Rx streams in the constructor. Every
 * change of the player's current item is delivered on the main thread to PlayNextMapper kind 0.
 * Every value pushed into events is filtered, turned into a repository play-next load, and its
 * results are handed to PlayNextMapper kind 1. playerState holds the latest state for observers.
 */
package app.playback;

import kotlin.collections.EmptyList;
import app.api.mapping.ContentRepository;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import app.player.MediaPlayerViewModel;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class PlaybackViewBinder {
    public final ContentRepository viewRepository;
    public final MediaPlayerViewModel mediaPlayer;

    public final BehaviorSubject playerState;

    public final PublishSubject events;

    public PlaybackViewBinder(ContentRepository viewRepository, MediaPlayerViewModel mediaPlayer) {
        this.viewRepository = viewRepository;
        this.mediaPlayer = mediaPlayer;
        // A BehaviorSubject with a default gives a new subscriber an empty play-next list, with no
        // item, before any load has finished.
        this.playerState = BehaviorSubject.createDefault(new PlayNextList(null, EmptyList.INSTANCE));
        this.events = PublishSubject.create();
        CompositeDisposable disposables = new CompositeDisposable();
        BehaviorSubject currentItem = mediaPlayer.getItemRelay();
        Observable currentItemSource = currentItem.hide();
        Scheduler background = Schedulers.io();
        // subscribeBy takes onError, onComplete and onNext in that order. The error reporter and
        // log step therefore handle failure and completion, and the mapper receives each item.
        DisposableKt.plusAssign(disposables,
                SubscribersKt.subscribeBy(currentItemSource.subscribeOn(background).observeOn(AndroidSchedulers.mainThread()).hide(),
                ErrorReporterLambda.PLAY_NEXT_ITEM, LogStep.PLAY_NEXT_ITEM, new PlayNextMapper(this, 0)));
        Observable eventSource = events.hide();
        StreamFilters eventFilter = StreamFilters.EVENTS;
        // flatMap merges the loads, so results from overlapping events can arrive in a different
        // order from the events.
        DisposableKt.plusAssign(disposables,
                SubscribersKt.subscribeBy(eventSource.map(eventFilter).subscribeOn(background)
                .flatMap((Function) input -> viewRepository.loadPlayNext((PlayNextInput) input)).observeOn(AndroidSchedulers.mainThread()).hide(),
                ErrorReporterLambda.PLAY_NEXT_ITEMS, LogStep.PLAY_NEXT_PLAYITEMS, new PlayNextMapper(this, 1)));
    }
}
