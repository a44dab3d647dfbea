/*
 * Keeps three reactive sources, the playlists, the categories stored in the local Room database
 * and the user, subscribed for as long as the view model lives. Each subscription is registered
 * with addDisposable on the base class, drops repeated equal values with distinctUntilChanged,
 * runs its upstream on the IO scheduler and delivers results on the Android main thread. The
 * constructor also attaches lifecycleListener to appLifecycle.menus, and onCleared detaches it, so
 * the two calls form a pair.
 */
package org.zenvarix.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import c6.CategoryQuery;

import eh.ContentMapper;

import hk.Consumers;

import jk.ContentRepository;

import kk.LifecycleListener;

import m4.RoomSQLiteQuery;

import o4.RxRoom;

import ok.BaseViewModel;
import ok.RefreshAction;

import org.zenvarix.app.AppLifecycleObserver;

import pj.ErrorActions;
import pj.PlaylistManager;
import pj.UserManager;

import qh.Schedulers;

import tj.ContentDao;

import yg.AndroidSchedulers;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class MainViewModel extends BaseViewModel {

    public final Application application;
    public final AppLifecycleObserver appLifecycle;

    public final MutableLiveData playlistsState = new MutableLiveData();
    public final MutableLiveData categoriesState = new MutableLiveData();
    public final MutableLiveData userState = new MutableLiveData();
    public final MutableLiveData loadingState = new MutableLiveData();
    public final MutableLiveData errorState = new MutableLiveData();
    public final MutableLiveData messageState = new MutableLiveData();
    public final MutableLiveData statusState = new MutableLiveData();

    public final LifecycleListener lifecycleListener = new LifecycleListener(this, 5);

    public boolean isInitialized = false;
    public boolean isRefreshing = false;

    public MainViewModel(
            PlaylistManager playlistManager,
            ContentRepository contentRepository,
            UserManager userManager,
            AppLifecycleObserver appLifecycleObserver,
            Application application
    ) {
        appLifecycle = appLifecycleObserver;
        this.application = application;
        appLifecycle.menus.addListener(lifecycleListener);

        // The mapping runs before the hop back to the main thread, so the mapped list is compared
        // for equality on the IO scheduler. Only the last observeOn decides the thread the
        // handlers run on.
        addDisposable(SubscribersKt.subscribeBy(
                playlistManager.playlists.map(ContentMapper.PLAYLISTS)
                        .observeOn(Schedulers.IO)
                        .distinctUntilChanged()
                        .subscribeOn(Schedulers.IO)
                        .observeOn(AndroidSchedulers.mainThread()),
                Consumers.PLAYLISTS,
                ErrorActions.PLAYLISTS,
                new RefreshAction(this, 1)
        ));

        // Observe all categories stored in the local database
        ContentDao contentDao = contentRepository.contentDao;
        // The query has no bind arguments, and the callable built with it is what produces each
        // emitted category result.
        RoomSQLiteQuery categoryQuery = RoomSQLiteQuery.c(0, "SELECT * FROM category");
        // The Room flowable is tied to the "category" table through the name array. Writes to that
        // table can trigger a fresh query, and distinctUntilChanged drops results equal to the
        // previous one.
        addDisposable(SubscribersKt.subscribeBy(
                RxRoom.a(contentDao.database, new String[]{"category"},
                        new CategoryQuery(7, contentDao, categoryQuery))
                        .distinctUntilChanged()
                        .subscribeOn(Schedulers.IO)
                        .observeOn(AndroidSchedulers.mainThread()),
                Consumers.CATEGORIES,
                ErrorActions.CATEGORIES,
                new RefreshAction(this, 2)
        ));

        // This follows the same pattern as the two streams above: the user flow is deduplicated,
        // subscribed on IO and delivered on the main thread.
        addDisposable(SubscribersKt.subscribeBy(
                userManager.userFlow
                        .distinctUntilChanged()
                        .subscribeOn(Schedulers.IO)
                        .observeOn(AndroidSchedulers.mainThread()),
                Consumers.USER,
                ErrorActions.USER,
                new RefreshAction(this, 0)
        ));

    }

    /**
     * The listener is removed before super.onCleared so that appLifecycle.menus, which outlives
     * this view model, stops calling into a cleared instance.
     */
    @Override
    public final void onCleared() {
        // Remove app lifecycle listener
        appLifecycle.menus.removeListener(lifecycleListener);
        super.onCleared();
    }

}
