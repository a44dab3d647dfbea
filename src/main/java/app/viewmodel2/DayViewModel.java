/*
 * Turns DayInput values into view results. Each value accepted by dayInputState that passes
 * PageFunctions.dayInputFilter is mapped through DayMapper with switchMap, so the mapping of an
 * older input is dropped when a newer one arrives. Results are delivered on the Android main
 * thread. subscribeBy takes the error handler, the completion handler and the value handler in
 * that order, so DayConsumer(this, 0) handles errors and DayConsumer(this, 1) handles values.
 */
package app.viewmodel2;

import app.api.mapping.ContentRepository;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.jakewharton.rxrelay3.BehaviorRelay;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

/**
 * View model for showing a day.
 */
public final class DayViewModel extends BundleViewModel {

    public final ContentRepository viewRepository;

    public final MutableLiveData loadingState = new MutableLiveData();
    public final ObservableBoolean retryEvent = new ObservableBoolean();
    public final ObservableBoolean refreshEvent = new ObservableBoolean();

    /**
     * The default input replays to the constructor's subscription at once and goes through the
     * filter like any later value.
     */
    public final BehaviorRelay dayInputState = BehaviorRelay.createDefault(new DayInput(null, null, 0));

    public DayViewModel(ContentRepository viewRepository) {
        super();

        this.viewRepository = viewRepository;

        this.refreshEvent.set(true);

        addDisposable(SubscribersKt.subscribeBy(
                dayInputState.filter(PageFunctions.dayInputFilter).switchMap(new DayMapper(this)).share()
                        .observeOn(AndroidSchedulers.mainThread()),
                new DayConsumer(this, 0), CompletionHandlers.onDayInputComplete, new DayConsumer(this, 1)));
    }

}
