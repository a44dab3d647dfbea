/*
 * Bridges playback to personalisation requests. The constructor subscribes five RxJava pipelines:
 * three subjects, historyIds, historyUpdates and playNextIds, each run their values through
 * ContentMapper kinds 0, 1 and 2 with switchMap on the io scheduler. Their results then go to
 * PlaybackResultHandler kinds 3, 4 and 0 on the main thread. Throttled player updates and the
 * player's item relay go straight to handler kinds 1 and 2. publishItems pushes a map into
 * LiveData and its values into listConsumer. All subscriptions are added to a CompositeDisposable
 * created in the constructor.
 */
package app.playback;

import android.app.Application;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.zenvarix.model.Item;

import app.api.mapping.SearchRepository;
import app.player.MediaPlayerViewModel;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class PlaybackViewModel {
   public final Application app;
   public String currentMediaId;
   public Item currentItem;
   /**
    * Holds the last map passed to publishItems.
    */
   public final MutableLiveData resultData = new MutableLiveData();
   /**
    * Starts with an empty list, so each new subscriber gets a value at once, as a BehaviorSubject
    * does.
    */
   public final BehaviorSubject listConsumer;
   public final PublishSubject subject;
   public final SearchRepository repository;
   public final MediaPlayerViewModel mediaPlayer;
   /**
    * Takes content ids for history lookups (ContentMapper kind 0 casts each value to String).
    */
   public final PublishSubject historyIds;
   /**
    * Takes ContentHistory values to post (ContentMapper kind 1).
    */
   public final PublishSubject historyUpdates;
   /**
    * Takes content ids for continue-watching lookups (ContentMapper kind 2).
    */
   public final PublishSubject playNextIds;

   public PlaybackViewModel(SearchRepository repository, Application application, MediaPlayerViewModel mediaPlayer) {
      this.repository = repository;
      this.app = application;
      this.mediaPlayer = mediaPlayer;
      this.listConsumer = BehaviorSubject.createDefault(EmptyList.INSTANCE);
      this.subject = PublishSubject.create();
      this.historyIds = PublishSubject.create();
      this.historyUpdates = PublishSubject.create();
      this.playNextIds = PublishSubject.create();
      CompositeDisposable disposables = new CompositeDisposable();
      Scheduler workScheduler = Schedulers.io();
      // Because of switchMap, a new id disposes the request still running for the previous one, so
      // the handler only gets the latest id's result.
      DisposableKt.plusAssign(disposables,
            SubscribersKt.subscribeBy(this.historyIds.subscribeOn(workScheduler).switchMap(new ContentMapper(this, 0)).observeOn(AndroidSchedulers.mainThread()).hide(), ErrorReporterLambda.HISTORY_GET, LogStep.HIST_GET,
            new PlaybackResultHandler(this, 3)));
      DisposableKt.plusAssign(disposables,
            SubscribersKt.subscribeBy(this.historyUpdates.subscribeOn(workScheduler).switchMap(new ContentMapper(this, 1)).observeOn(AndroidSchedulers.mainThread()).hide(), ErrorReporterLambda.HISTORY_ADD, LogStep.HIST_ADD,
            new PlaybackResultHandler(this, 4)));
      DisposableKt.plusAssign(disposables,
            SubscribersKt.subscribeBy(this.playNextIds.subscribeOn(workScheduler).switchMap(new ContentMapper(this, 2)).observeOn(AndroidSchedulers.mainThread()).hide(), ErrorReporterLambda.HISTORY_REMOVE, LogStep.HIST_REMOVE,
            new PlaybackResultHandler(this, 0)));
      TimeUnit unit = TimeUnit.SECONDS;
      // With throttleFirst, updates at 0 s, 2 s and 6 s let through only those at 0 s and 6 s: the
      // one at 2 s falls inside the 5-second window opened at 0 s.
      Observable updates = mediaPlayer.getThrottledUpdateObservable();
      Scheduler timerScheduler = Schedulers.computation();
      Objects.requireNonNull(unit, "unit is null");
      Objects.requireNonNull(timerScheduler, "scheduler is null");
      // Player updates pass through throttleFirst with 5 seconds on the computation scheduler before they reach handler
      // kind 1.
      DisposableKt.plusAssign(disposables,
            SubscribersKt.subscribeBy(updates.throttleFirst(5L, unit, timerScheduler).subscribeOn(workScheduler).observeOn(AndroidSchedulers.mainThread()).hide(), ErrorReporterLambda.HISTORY_PLAYBACK, LogStep.HIST_PLAYBACK,
            new PlaybackResultHandler(this, 1)));
      DisposableKt.plusAssign(disposables,
            SubscribersKt.subscribeBy(mediaPlayer.getItemRelay().subscribeOn(workScheduler).observeOn(AndroidSchedulers.mainThread()).hide(), ErrorReporterLambda.HISTORY_ITEM_RELAY, LogStep.HIST_ITEM_RELAY,
            new PlaybackResultHandler(this, 2)));
   }

   /**
    * LiveData.setValue must be called on the main thread. The list pushed to listConsumer follows
    * the map's iteration order of values.
    */
   public final void publishItems(Map items) {
      this.resultData.setValue(items);
      BehaviorSubject consumer = this.listConsumer;
      List values = CollectionsKt.toList((Iterable)items.values());
      consumer.onNext(values);
   }
}
