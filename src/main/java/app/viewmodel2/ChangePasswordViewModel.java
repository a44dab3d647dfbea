/*
 * Holds the change-password request state and runs each request through one Rx pipeline. Values
 * pushed into the subscriptions subject are switchMapped to an inner Observable, worked on the IO
 * scheduler and delivered on the main thread. There, ChangePasswordLoginHandler instances update
 * loadingEvent, successLiveData and messageLiveData. The subscription is made once in the
 * constructor and is disposed by BaseViewModel.onCleared.
 */
package app.viewmodel2;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import app.api.mapping.UserRepository;
import app.playback.AppSettings;
import app.ui.MultiHandler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class ChangePasswordViewModel extends BaseViewModel {
    public final UserRepository accountRepository;
    public final ObservableBoolean loadingEvent;
    public final MutableLiveData messageLiveData;
    public final MutableLiveData resultLiveData;
    public final MutableLiveData sessionLiveData;
    public final MutableLiveData successLiveData;
    /**
     * A PublishSubject replays nothing, so only values pushed after construction reach the
     * pipeline.
     */
    public final PublishSubject subscriptions;
    public final MutableLiveData tokenLiveData;

    public ChangePasswordViewModel(AppSettings settings, UserRepository accountRepository) {
        super();
        // settings must be non-null, though the constructor keeps no reference to it.
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(accountRepository, "accountRepository");
        this.accountRepository = accountRepository;

        this.resultLiveData = new MutableLiveData();
        this.tokenLiveData = new MutableLiveData();
        this.sessionLiveData = new MutableLiveData();
        this.loadingEvent = new ObservableBoolean();
        this.messageLiveData = new MutableLiveData();
        this.successLiveData = new MutableLiveData();

        this.subscriptions = PublishSubject.create();

        // switchMap drops the inner stream of an earlier request when a newer one arrives, so a
        // stale result never overwrites a newer one. distinctUntilChanged skips a result equal to
        // the last. The handlers run on the main thread, as LiveData.setValue requires.
        Observable loginStream = this.subscriptions.switchMap(new MultiHandler(this, 12)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged();

        // The subscription is added to the base bag so that onCleared() disposes it. Branch 0 receives
        // errors and branch 1 receives results.
        addDisposable(SubscribersKt.subscribeBy(loginStream, new ChangePasswordLoginHandler(this, 0),
                (Function0<Unit>) () -> {
                    // The stream completed: loading is cleared as on the other two paths.
                    loadingEvent.set(false);
                    System.out.println((Object) "[ChangePasswordViewModel] [login] Completed vm");
                    return Unit.INSTANCE;
                }, new ChangePasswordLoginHandler(this, 1)));
    }
}
