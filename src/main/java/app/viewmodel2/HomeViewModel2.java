/*
 * Feeds the home screen from three streams and one forever-observer. The mapped queue list, the
 * category table watched through Room's invalidation tracker, and the current user are each
 * de-duplicated, subscribed on the IO scheduler and delivered on the main thread. Each goes to a
 * ContentListHandler branch that sets sortedLiveData, categoriesLiveData or userLiveData. A
 * ChangeObserver is attached to the lifecycle observer's menus LiveData. onCleared detaches it and
 * then lets the base class dispose the subscriptions. observeTables turns a table watch into a
 * query that re-runs.
 */
package app.viewmodel2;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.api.mapping.CategoryRepository;
import app.database.DaoQueryCallable;
import app.database.dao.MediaDownloadDao;
import app.home.ChangeObserver;
import app.playback.AppLifecycleObserver;
import app.playback.QueueViewModel;
import app.playback.UserManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class HomeViewModel2 extends BaseViewModel {
    public final AppLifecycleObserver lifecycleObserver;
    public final MutableLiveData playlistsLiveData;
    public final MutableLiveData loadingLiveData;
    public final MutableLiveData sortedLiveData;
    public final MutableLiveData playlistLiveData;
    public final MutableLiveData categoriesLiveData;
    public final MutableLiveData userLiveData;
    /** The code of each key pressed on the TV (OttMainActivity posts it before the key is dispatched). */
    public final MutableLiveData keyDownLiveData = new MutableLiveData();

    /** The TV player screen's main state: the code of the key pressed last (OttMainActivity posts each). */
    public final MutableLiveData getState() {
        return this.keyDownLiveData;
    }
    public final Application application;
    public final ChangeObserver lifecycleCallback;
    public boolean firstLoad;
    public boolean itemLoaded;
    public boolean refreshing;

    public HomeViewModel2(QueueViewModel playlistManager, CategoryRepository contentRepository, UserManager userManager, AppLifecycleObserver appLifecycleObserver, Application application) {
        super();
        Intrinsics.checkNotNullParameter(playlistManager, "playlistManager");
        Intrinsics.checkNotNullParameter(contentRepository, "contentRepository");
        Intrinsics.checkNotNullParameter(userManager, "userManager");
        Intrinsics.checkNotNullParameter(appLifecycleObserver, "appLifecycleObserver");
        this.lifecycleObserver = appLifecycleObserver;
        this.application = application;
        this.playlistsLiveData = new MutableLiveData();
        this.loadingLiveData = new MutableLiveData();
        this.sortedLiveData = new MutableLiveData();
        this.playlistLiveData = new MutableLiveData();
        this.categoriesLiveData = new MutableLiveData();
        new MutableLiveData();
        this.userLiveData = new MutableLiveData();

        this.lifecycleCallback = new ChangeObserver(this, 5);

        MutableLiveData liveData = appLifecycleObserver.getMenusLiveData();
        // The same callback instance is removed in onCleared(). A different instance there would leave
        // this observer attached after clearing.
        liveData.observeForever(this.lifecycleCallback);

        StreamFunctions queueMapper = StreamFunctions.queueList;
        Observable queueItems = playlistManager.queueItems;
        // getClass() here only forces a NullPointerException during construction when queueItems
        // is null, instead of a failure later inside the stream.
        queueItems.getClass();
        Observable queueSource = queueItems.map(queueMapper);
        Scheduler scheduler = Schedulers.io();

        // The final observeOn hands values to the main thread, which LiveData.setValue in
        // ContentListHandler needs. distinctUntilChanged drops a mapped list equal to the previous
        // one, so a repeated queue is not published again.
        Observable mapper = queueSource.observeOn(scheduler).distinctUntilChanged().subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());

        MediaDownloadDao categoryDao = contentRepository.categories;
        // As above, a null DAO fails here at construction.
        categoryDao.getClass();
        // The query takes zero bound arguments. The tables array below names only "category" for
        // the table observable.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM category", 0);
        String[] tables = {"category"};
        DaoQueryCallable callable = new DaoQueryCallable(6, categoryDao, query);
        // Each change to the category table re-runs the query. An invalidation that leaves the
        // rows equal to the last result publishes nothing, because distinctUntilChanged filters it
        // out.
        Observable categoriesStream = observeTables(categoryDao.database, tables, callable).distinctUntilChanged().subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());

        // A repeated equal user is skipped, so userLiveData changes only when the current user
        // does.
        Observable userStream = ((Observable) userManager.currentUser).distinctUntilChanged().subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());

        // Branch numbers route each stream and must match the switch in ContentListHandler: 1
        // sends the queue list to sortedLiveData, 2 sends categories to categoriesLiveData, and 0
        // sends the user to userLiveData.
        addDisposable(SubscribersKt.subscribeBy(mapper,
                ErrorHandlers.queueList, CompletionHandlers.queueList,
                new ContentListHandler(this, 1)));
        addDisposable(SubscribersKt.subscribeBy(categoriesStream,
                ErrorHandlers.categories, CompletionHandlers.categories,
                new ContentListHandler(this, 2)));
        addDisposable(SubscribersKt.subscribeBy(userStream,
                ErrorHandlers.user, CompletionHandlers.user,
                new ContentListHandler(this, 0)));
    }

    @Override
    public final void onCleared() {
        // The menus observer is removed first, then super.onCleared() disposes the three subscriptions
        // added in the constructor.
        this.lifecycleObserver.getMenusLiveData().removeObserver(this.lifecycleCallback);
        super.onCleared();
    }

    /**
     * Runs the query once now and again each time one of the tables changes, on the database's
     * query executor (Room's RxRoom.createObservable).
     */
    static Observable observeTables(RoomDatabase database, String[] tables, Callable callable) {
        // Subscribing, removing the observer and running the query all happen on Room's query
        // executor, which keeps database work off the main thread.
        Scheduler scheduler = Schedulers.from(database.getQueryExecutor());
        // fromCallable completes without a value when the callable returns null, so a null query
        // result emits nothing downstream.
        Maybe maybe = Maybe.fromCallable(callable);
        Observable changes = Observable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tables) {
                @Override
                public void onInvalidated(Set<String> changedTables) {
                    emitter.onNext(changedTables);
                }
            };
            // The observer is registered before the first emission, so a change made while the
            // first query is running still triggers another run.
            database.getInvalidationTracker().addObserver(observer);
            // Disposing the stream removes the tracker observer, which stops further table
            // notifications.
            emitter.setDisposable(Disposable.fromAction(() -> database.getInvalidationTracker().removeObserver(observer)));
            // This initial emission makes the query run once at subscription, before any change
            // happens.
            emitter.onNext(tables);
        });
        // flatMapMaybe runs the query for every emission. Unlike switchMap, it does not cancel an
        // earlier run when a new change arrives.
        return changes.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler).flatMapMaybe(changed -> maybe);
    }
}
