/*
 * Keeps a map from content id to ContentRating in ratingsLiveData, fed by two request streams.
 * Items pushed to ratingRequests or ratingToggles are handled on the io scheduler, switchMapped
 * through RatingMapper in mode 0 or 1, moved to the main thread, and passed to
 * RatingsResultHandler in the same mode, which writes the map. toggleRating derives the next value
 * from the current map and pushes it as a toggle; isRated only reads the map. Because of
 * switchMap, a newer request on either stream drops the result of one still in flight.
 */
package app.playback;

import android.app.Application;

import java.util.Map;

import org.zenvarix.model.ContentRating;


import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import app.api.mapping.SearchRepository;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class ContentRatingsViewModel {
    public final Application application;
    /**
     * Null until the first successful result, so every reader here checks for null before using
     * the map.
     */
    public final MutableLiveData ratingsLiveData;
    public final PublishSubject ratingRequests;
    public final PublishSubject ratingToggles;
    public final SearchRepository repository;

    public ContentRatingsViewModel(SearchRepository searchRepository, Application application) {
        Intrinsics.checkNotNullParameter(searchRepository, "repository");
        this.repository = searchRepository;
        this.application = application;
        this.ratingsLiveData = new MutableLiveData();
        PublishSubject publishSubject = PublishSubject.create();
        this.ratingRequests = publishSubject;
        PublishSubject publishSubject2 = PublishSubject.create();
        this.ratingToggles = publishSubject2;
        CompositeDisposable disposableBag = new CompositeDisposable();
        Scheduler scheduler = Schedulers.io();
        // Mode 0: ratingRequests results reach RatingsResultHandler(0), which replaces the whole
        // map.
        DisposableKt.plusAssign(disposableBag,
                SubscribersKt.subscribeBy(publishSubject.subscribeOn(scheduler).switchMap(new RatingMapper(this, 0))
                        .observeOn(AndroidSchedulers.mainThread()).hide(), ErrorReporterLambda.RATINGS_REFRESH,
                        LogStep.RAT_REFRESH, new RatingsResultHandler(this, 0)));
        // Mode 1: toggle results reach RatingsResultHandler(1), which merges one rating into a
        // copy of the map or shows the error.
        DisposableKt.plusAssign(disposableBag,
                SubscribersKt.subscribeBy(publishSubject2.subscribeOn(scheduler).switchMap(new RatingMapper(this, 1))
                        .observeOn(AndroidSchedulers.mainThread()).hide(), ErrorReporterLambda.RATINGS_SET,
                        LogStep.RAT_SET, new RatingsResultHandler(this, 1)));
    }

    // Sends 0 when the content currently has a non-zero rating, otherwise 1.
    public final void toggleRating(String str) {
        Intrinsics.checkNotNullParameter(str, "contentId");
        LiveData liveData = this.ratingsLiveData;
        Map map = (Map) liveData.getValue();
        // Stays 1 when the map is null, the id is absent, or its rating is null or 0. For example,
        // a stored rating of 1 sends 0, and no entry sends 1.
        int newRating = 1;
        if (map != null && map.containsKey(str)) {
            Map currentMap = (Map) liveData.getValue();
            if (currentMap != null) {
                ContentRating contentRating = (ContentRating) currentMap.get(str);
                if (contentRating != null) {
                    Integer rating = contentRating.getRating();
                    if (rating != null && rating.intValue() != 0) {
                        newRating = 0;
                    }
                }
            }
        }
        this.ratingToggles.onNext(new ContentRating(str, newRating));
    }

    /**
     * True only when the stored rating equals 1. A rating of 2, a null rating, a missing entry or
     * a null map all give false, even though toggleRating treats any non-zero rating as set.
     */
    public final boolean isRated(String str) {
        Intrinsics.checkNotNullParameter(str, "contentId");
        Map map = (Map) this.ratingsLiveData.getValue();
        boolean rated = false;
        if (map != null) {
            ContentRating contentRating = (ContentRating) map.get(str);
            if (contentRating != null) {
                Integer rating = contentRating.getRating();
                if (rating != null && rating.intValue() == 1) {
                    rated = true;
                }
            }
        }
        return rated;
    }
}
