package app.playback;

import collections.EmptyList;
import com.google.firebase.messaging.j_2;
import data.ViewRepository;
import disposables.DisposableBag;
import handlers.HandlerLambda;
import mainthread.SchedulerFactory;
import app.player.MediaPlayerViewModel;
import operators.ApiTransform;
import operators.SourceWrapper;
import reactive.ApiCall;
import reactive.WorkScheduler;
import relays.StateHolder;
import app.services.SchedulerHolder;
import app.rx.PublishSubject;

public final class PlaybackViewBinder {
    public final ViewRepository viewRepository;
    public final MediaPlayerViewModel mediaPlayer;

    public final StateHolder playerState;

    public final PublishSubject events;

    public PlaybackViewBinder(ViewRepository viewRepository, MediaPlayerViewModel mediaPlayer) {
        this.viewRepository = viewRepository;
        this.mediaPlayer = mediaPlayer;
        // The state starts with no item and an empty list, so subscribers see a state before any
        // item arrives.
        this.playerState = StateHolder.createDefault(new PlayerState(null, EmptyList.INSTANCE));
        this.events = new PublishSubject();
        DisposableBag disposables = new DisposableBag(0);
        StateHolder currentItem = mediaPlayer.currentItem;
        ApiCall currentItemSource = new SourceWrapper(currentItem);
        WorkScheduler background = SchedulerHolder.background;
        // The current item is read on the background scheduler and delivered on the main thread.
        // share lets every subscriber use one upstream subscription.
        j_2.e0(disposables,
                j_2.v0(currentItemSource.subscribeOn(background).observeOn(SchedulerFactory.main()).share(),
                ErrorHandlers.CURRENT_ITEM, CompleteHandlers.CURRENT_ITEM, new BinderResultHandler(this, 0)));
        SourceWrapper eventSource = new SourceWrapper(events);
        StreamFilters eventFilter = StreamFilters.EVENTS;
        // Events pass StreamFilters.EVENTS before the flatMap, and results come back on the main
        // thread.
        j_2.e0(disposables,
                j_2.v0(new ApiTransform(eventSource, eventFilter, 2).subscribeOn(background)
                .flatMap(new HandlerLambda(this, 3)).observeOn(SchedulerFactory.main()).share(),
                ErrorHandlers.EVENTS, CompleteHandlers.EVENTS, new BinderResultHandler(this, 1)));
    }
}
