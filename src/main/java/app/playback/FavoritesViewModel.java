package app.playback;

import android.app.Application;

import java.util.List;

import app.api.mapping.SearchRepository;
import app.collections.IterableUtils;
import app.rx.EventSubject;
import app.rx.android.MainThreadScheduler;
import app.rx.disposables.DisposableBag;
import app.services.SchedulerHolder;

/**
 * Three independent pipelines: refresh loads ids, add and remove send changes. Each subscribes on
 * thirdScheduler and delivers to its handler on the main thread.
 */
public final class FavoritesViewModel {
    public final AnalyticsTracker analyticsManager;
    public final EventSubject addSubject;
    public final EventSubject refreshSubject;
    public final androidx.lifecycle.G_2 favoriteIds = new androidx.lifecycle.G_2();
    public final Application application;
    /**
     * Every subject must be assigned before the constructor builds the subscriptions, because each
     * pipeline reads its subject field.
     */
    public final EventSubject removeSubject = new EventSubject();
    public final SearchRepository repository;

    public FavoritesViewModel(SearchRepository repository, AnalyticsTracker analyticsTracker, Application application) {
        com.google.firebase.messaging.j_2.o(repository, "repository");
        com.google.firebase.messaging.j_2.o(analyticsTracker, "analyticsManager");
        this.repository = repository;
        this.analyticsManager = analyticsTracker;
        this.application = application;
        this.refreshSubject = new EventSubject();
        this.addSubject = new EventSubject();
        DisposableBag disposables = new DisposableBag(0);
        com.google.firebase.messaging.j_2.e0(disposables,
                com.google.firebase.messaging.j_2.v0(refreshSubject.subscribeOn(SchedulerHolder.thirdScheduler).flatMapCall(new FavoriteMapper(this, 0)).observeOn(MainThreadScheduler.get()).retry(),
                FavoriteErrorCallbacks.onRefresh, FavoriteCompletionCallbacks.onRefresh, new FavoritesHandler(this, 1)));
        // Mapper kinds 0/1/2 pair with handler kinds 1/2/0. The two numberings differ, so change
        // them together.
        com.google.firebase.messaging.j_2.e0(disposables,
                com.google.firebase.messaging.j_2.v0(addSubject.subscribeOn(SchedulerHolder.thirdScheduler).flatMapCall(new FavoriteMapper(this, 1)).observeOn(MainThreadScheduler.get()).retry(),
                FavoriteErrorCallbacks.onAdd, FavoriteCompletionCallbacks.onAdd, new FavoritesHandler(this, 2)));
        com.google.firebase.messaging.j_2.e0(disposables,
                com.google.firebase.messaging.j_2.v0(removeSubject.subscribeOn(SchedulerHolder.thirdScheduler).flatMapCall(new FavoriteMapper(this, 2)).observeOn(MainThreadScheduler.get()).retry(),
                FavoriteErrorCallbacks.onRemove, FavoriteCompletionCallbacks.onRemove, new FavoritesHandler(this, 0)));
    }

    /**
     * Returns false while favoriteIds holds no list, so callers cannot tell "not loaded" from "not
     * a favorite".
     */
    public final boolean isFavorite(String str) {
        List list = (List) this.favoriteIds.d();
        return list != null && IterableUtils.contains((Iterable) list, str);
    }
}
