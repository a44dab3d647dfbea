/*
 * Home screen view model that turns filter inputs into loaded items. inputFlow is a BehaviorRelay
 * seeded with an all-null FilterInput, so the pipeline receives a first value as soon as it
 * subscribes. Values that pass PageFunctions.filterInputFilter are switchMapped through
 * ScheduleFilteredMapper. ScheduleFilteredResultHandler kind 0 receives errors, kind 1 receives
 * results, and CompletionHandlers.homeCompleted receives completion.
 */
package app.viewmodel2;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import app.api.mapping.ContentRepository;
import app.services.SchedulerHolder;

import com.jakewharton.rxrelay3.BehaviorRelay;


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class HomeViewModel extends BundleViewModel
{
   public final ObservableBoolean isLoading;
   public final ObservableBoolean queryInput;
   public final MutableLiveData items;
   /**
    * Keeps the latest FilterInput and replays it to each new subscriber; accepting a new value
    * feeds it into the pipeline.
    */
   public final BehaviorRelay inputFlow;
   public final ContentRepository viewRepository;

   public HomeViewModel(ContentRepository viewRepository) {
      super();
      this.viewRepository = viewRepository;
      this.items = new MutableLiveData();
      this.queryInput = (new ObservableBoolean());
      this.isLoading = (new ObservableBoolean());
      this.inputFlow = BehaviorRelay.createDefault((new FilterInput(null, null, null, null, null, null)));
      // Set true before the pipeline subscribes, so loading shows from the start.
      isLoading.set(true);
      PageFunctions selector = PageFunctions.filterInputFilter;
      // switchMap keeps only the inner stream for the newest filter input and disposes the
      // previous one.
      Observable filtered = this.inputFlow.filter(selector).switchMap(new ScheduleFilteredMapper(this));
      ScheduleFilteredResultHandler errorHandler = new ScheduleFilteredResultHandler(this, 0);
      CompletionHandlers completion = CompletionHandlers.homeCompleted;
      ScheduleFilteredResultHandler resultHandler = new ScheduleFilteredResultHandler(this, 1);
      // Work runs on the background scheduler and handlers run on the main thread. The disposable is tied to
      // this view model.
      this.addDisposable(SubscribersKt.subscribeBy(filtered.share().subscribeOn(SchedulerHolder.background).observeOn(AndroidSchedulers.mainThread()),
            errorHandler, completion, resultHandler));
   }
}
