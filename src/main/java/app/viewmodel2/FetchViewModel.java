/*
 * Runs requests for FetchViewModel through one Rx pipeline. A value pushed into subscriptions is
 * switchMapped to an inner Observable, worked on the IO scheduler, and delivered on the main
 * thread to FetchResultHandler. That handler clears loadingEvent and sets successLiveData and
 * messageLiveData. The constructor makes the only subscription, and BaseViewModel.onCleared
 * disposes it.
 */
package app.viewmodel2;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import app.api.mapping.UserRepository;
import app.ui.MultiHandler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class FetchViewModel extends BaseViewModel {
    public final UserRepository accountRepository;
    public final ObservableBoolean loadingEvent;
    public final MutableLiveData messageLiveData;
    public final MutableLiveData resultLiveData;
    /**
     * A PublishSubject replays nothing, so only values pushed after construction reach the
     * pipeline.
     */
    public final PublishSubject subscriptions;
    public final MutableLiveData successLiveData;

    public FetchViewModel(UserRepository accountRepository) {
        super();
        Intrinsics.checkNotNullParameter(accountRepository, "accountRepository");
        this.accountRepository = accountRepository;

        this.resultLiveData = new MutableLiveData();
        this.loadingEvent = new ObservableBoolean();
        this.messageLiveData = new MutableLiveData();
        this.successLiveData = new MutableLiveData();

        this.subscriptions = PublishSubject.create();

        // A newer request cancels the inner stream of the previous one through switchMap. An equal
        // consecutive result is dropped by distinctUntilChanged. Delivery on the main thread lets
        // the handler call LiveData.setValue.
        Observable fetchStream = this.subscriptions.switchMap(new MultiHandler(this, 14)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged();

        // Disposed by the base onCleared(). Branch 0 gets errors and branch 1 gets results.
        addDisposable(SubscribersKt.subscribeBy(fetchStream, new FetchResultHandler(this, 0),
                (Function0<Unit>) () -> {
                    // The stream completed: loading is cleared as on the other two paths.
                    loadingEvent.set(false);
                    return Unit.INSTANCE;
                }, new FetchResultHandler(this, 1)));
    }
}
