package app.viewmodel2;

import androidx.lifecycle.G_2;

import app.api.mapping.ContentRepository;
import app.binding.ObservableFlag;
import app.operators.ObservableTransform;
import app.reactive.Stream;
import app.schedulers.MainThreadScheduler;
import app.services.SchedulerHolder;
import app.state.StateHolder;

import com.google.firebase.messaging.j_2;

/**
 * Loads home content for the current FilterInput and publishes the outcome on the main thread.
 */
public final class HomeViewModel extends SectionErrorMapper
{
   public final ObservableFlag isLoading;
   public final ObservableFlag queryInput;
   public final G_2 items;
   public final StateHolder inputFlow;
   public final ContentRepository viewRepository;

   public HomeViewModel(ContentRepository viewRepository) {
      super();
      this.viewRepository = viewRepository;
      this.items = new G_2();
      this.queryInput = (new ObservableFlag());
      this.isLoading = (new ObservableFlag());
      // Seeded with an all-null FilterInput, so the pipeline has a value before any filter is set.
      this.inputFlow = StateHolder.withValue((new FilterInput(null, null, null, null, null, null)));
      // Raised before the pipeline is subscribed, so the first load already shows as loading.
      isLoading.set(true);
      FilterFunctions selector = FilterFunctions.inputSelector;
      // switchMap drops the in-flight request when a newer input arrives, so only the latest
      // filter's result is delivered.
      Stream filtered = new ObservableTransform(this.inputFlow, selector, 2).switchMap(new ScheduleFilteredMapper(this));
      ScheduleFilteredResultHandler errorHandler = new ScheduleFilteredResultHandler(this, 0);
      CompletionCallbacks completion = CompletionCallbacks.homeCompleted;
      ScheduleFilteredResultHandler resultHandler = new ScheduleFilteredResultHandler(this, 1);
      // Work runs on thirdScheduler and handlers run on the main thread. The disposable is tied to
      // this view model.
      this.addDisposable(j_2.v0(filtered.share().subscribeOn(SchedulerHolder.thirdScheduler).observeOn(MainThreadScheduler.get()),
            errorHandler, completion, resultHandler));
   }
}
