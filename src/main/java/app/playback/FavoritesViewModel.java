/*
 * Keeps the user's favorite content ids and runs refresh, add and remove requests through three
 * PublishSubjects. The constructor subscribes each subject: emissions move to the io scheduler,
 * are flatMapped through a FavoriteMapper of the matching kind into a request, and are delivered
 * on the main thread. In RxKotlin's subscribeBy order, the ErrorReporterLambda entry is the error
 * callback, the LogStep entry is the completion callback and the FavoritesHandler is the value
 * callback. isFavorite reads the favoriteIds LiveData.
 */
package app.playback;

import android.app.Application;

import java.util.List;

import app.api.mapping.SearchRepository;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.collections.CollectionsKt;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class FavoritesViewModel {
    public final AnalyticsTracker analyticsManager;
    public final PublishSubject addSubject;
    public final PublishSubject refreshSubject;
    /**
     * Holds the last known list of ids; it is null until a value is set, and isFavorite treats
     * null as not favorite.
     */
    public final MutableLiveData favoriteIds = new MutableLiveData();
    public final Application application;
    public final PublishSubject removeSubject = PublishSubject.create();
    public final SearchRepository repository;

    public FavoritesViewModel(SearchRepository repository, AnalyticsTracker analyticsTracker, Application application) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(analyticsTracker, "analyticsManager");
        this.repository = repository;
        this.analyticsManager = analyticsTracker;
        this.application = application;
        this.refreshSubject = PublishSubject.create();
        this.addSubject = PublishSubject.create();
        CompositeDisposable disposables = new CompositeDisposable();
        // flatMap does not cancel earlier requests, so if refreshes overlap, their results can
        // reach the handler in any order.
        DisposableKt.plusAssign(disposables,
                SubscribersKt.subscribeBy(refreshSubject.subscribeOn(Schedulers.io()).flatMap(new FavoriteMapper(this, 0)).observeOn(AndroidSchedulers.mainThread()).hide(),
                ErrorReporterLambda.FAVORITES_REFRESH, LogStep.FAV_REFRESH, new FavoritesHandler(this, 1)));
        // Mapper and handler kinds differ by stream: refresh uses 0 and 1, add uses 1 and 2, and
        // remove uses 2 and 0. Keep these pairs together when changing either class.
        DisposableKt.plusAssign(disposables,
                SubscribersKt.subscribeBy(addSubject.subscribeOn(Schedulers.io()).flatMap(new FavoriteMapper(this, 1)).observeOn(AndroidSchedulers.mainThread()).hide(),
                ErrorReporterLambda.FAVORITES_ADD, LogStep.FAV_ADD, new FavoritesHandler(this, 2)));
        DisposableKt.plusAssign(disposables,
                SubscribersKt.subscribeBy(removeSubject.subscribeOn(Schedulers.io()).flatMap(new FavoriteMapper(this, 2)).observeOn(AndroidSchedulers.mainThread()).hide(),
                ErrorReporterLambda.FAVORITES_REMOVE, LogStep.FAV_REMOVE, new FavoritesHandler(this, 0)));
    }

    /**
     * Returns false while no list exists. Otherwise it tests membership with equals, so only an
     * exact id string matches.
     */
    public final boolean isFavorite(String str) {
        List list = (List) this.favoriteIds.getValue();
        return list != null && CollectionsKt.contains((Iterable) list, str);
    }
}
