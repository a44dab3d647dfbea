package app.viewmodel2;

import app.api.mapping.ContentRepository;
import events.ObservableFlag;
import operators.StreamFilter;
import relay.StateHolder;
import schedulers.MainThreadSchedulers;

/**
 * View model for showing a day.
 */
public final class DayViewModel extends BundleViewModel {

    public final ContentRepository viewRepository;

    public final androidx.lifecycle.G_2 loadingState = new androidx.lifecycle.G_2();
    public final ObservableFlag retryEvent = new ObservableFlag();
    public final ObservableFlag refreshEvent = new ObservableFlag();

    public final StateHolder dayInputState = StateHolder.create(new DayInput(null, null, 0));

    public DayViewModel(ContentRepository viewRepository) {
        super();

        this.viewRepository = viewRepository;

        // The refresh flag starts out set.
        this.refreshEvent.set(true);

        // Unlike PageViewModel, this pipeline names no work scheduler. Results are still observed
        // on the main thread.
        addDisposable(com.google.firebase.messaging.j_2.v0(
                new StreamFilter(dayInputState, PageFunctions.dayInputFilter, 2).switchMap(new DayMapper(this)).share()
                        .observeOn(MainThreadSchedulers.mainThread()),
                new DayConsumer(this, 0), CompletionHandlers.onDayInputComplete, new DayConsumer(this, 1)));
    }

}
