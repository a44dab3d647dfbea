/*
 * Keeps login state for the UI and runs each login request through one Rx pipeline. Values pushed
 * into the subscriptions subject are mapped by switchMap to an inner Observable. The work is
 * subscribed on the IO scheduler and delivered on the main thread to AuthLoginHandler instances,
 * which write loadingEvent, userLiveData and messageLiveData. The single subscription is made in
 * the constructor and lives until BaseViewModel.onCleared disposes it.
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

public final class AuthViewModel extends BaseViewModel {
    public final UserRepository accountRepository;
    public final ObservableBoolean loadingEvent;
    public final MutableLiveData errorLiveData;
    public final MutableLiveData messageLiveData;
    public final MutableLiveData navigateLiveData;
    public final MutableLiveData resultLiveData;
    public final MutableLiveData stateLiveData;
    /**
     * Input of the pipeline. A PublishSubject replays nothing, so only values pushed after the
     * constructor's subscription exists reach the stream.
     */
    public final PublishSubject subscriptions;
    public final MutableLiveData successLiveData;
    public final MutableLiveData tokenLiveData;
    public final MutableLiveData userLiveData;
    public final MutableLiveData sessionLiveData;

    public AuthViewModel(UserRepository accountRepository) {
        super();
        Intrinsics.checkNotNullParameter(accountRepository, "accountRepository");
        this.accountRepository = accountRepository;

        this.resultLiveData = new MutableLiveData();
        this.tokenLiveData = new MutableLiveData();
        this.sessionLiveData = new MutableLiveData();
        this.stateLiveData = new MutableLiveData();
        this.errorLiveData = new MutableLiveData();
        this.successLiveData = new MutableLiveData();
        this.navigateLiveData = new MutableLiveData();
        this.loadingEvent = new ObservableBoolean();
        this.messageLiveData = new MutableLiveData();
        this.userLiveData = new MutableLiveData();

        this.subscriptions = PublishSubject.create();

        // switchMap disposes the inner Observable of an earlier request as soon as a newer value
        // arrives, so only the latest request's result reaches the handlers. distinctUntilChanged
        // then drops a result equal to the one just delivered. Delivering on the main thread
        // matters because the handlers call LiveData.setValue.
        Observable loginStream = this.subscriptions.switchMap(new MultiHandler(this, 13)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged();

        // Tracked by the base bag so onCleared() disposes it. Branch 0 gets errors, branch 1 gets results,
        // and the middle one handles completion.
        addDisposable(SubscribersKt.subscribeBy(loginStream, new AuthLoginHandler(this, 0),
                (Function0<Unit>) () -> {
                    // The stream completed: loading is cleared as on the other two paths.
                    loadingEvent.set(false);
                    System.out.println((Object) "[AUTH] [login] Completed vm");
                    return Unit.INSTANCE;
                }, new AuthLoginHandler(this, 1)));
    }
}
