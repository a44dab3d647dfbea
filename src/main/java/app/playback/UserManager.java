/*
 * Holds the current user and runs two background pipelines, all wired in the constructor. Values
 * pushed into userChanges are debounced, switchMapped through UserTaskSwitch(0) to load the
 * current user, and delivered on the main thread to MultiCallback(this, 5). Values in
 * deleteRequests go through UserTaskSwitch(1), which deletes the registered device, and
 * UserErrorHandler receives errors and results. The constructor also launches
 * CollectLocationCoroutine on the given scope. The subjects are created before the subscriptions
 * that use them.
 */
package app.playback;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.zenvarix.model.User;


import app.api.mapping.UserRepository;
import app.collections.MultiCallback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlinx.coroutines.CoroutineScope;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class UserManager {
    public final AppSettings settings;
    public final UserRepository accountRepository;
    /**
     * Starts with an empty User so subscribers get a value before any refresh completes.
     */
    public final BehaviorSubject currentUser;
    public final CoroutineScope ioScope;
    public final PublishSubject userChanges;
    public final PublishSubject deleteRequests;

    public UserManager(AppSettings appSettings, UserRepository userRepository, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(appSettings, "settings");
        Intrinsics.checkNotNullParameter(userRepository, "accountRepository");
        Intrinsics.checkNotNullParameter(scope, "ioScope");
        this.settings = appSettings;
        this.accountRepository = userRepository;
        this.ioScope = scope;
        this.currentUser = BehaviorSubject.createDefault(new User());
        this.userChanges = PublishSubject.create();
        this.deleteRequests = PublishSubject.create();
        CompositeDisposable disposableBag = new CompositeDisposable();
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler timerScheduler = Schedulers.computation();
        // Null checks with explicit messages on the unit and scheduler before debounce is built.
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(timerScheduler, "scheduler is null");
        // Refreshes are driven by userChanges debounced by two seconds on the timer
        // scheduler.
        Observable timedChanges = this.userChanges.debounce(2L, unit, timerScheduler);
        Scheduler backgroundScheduler = Schedulers.io();
        DisposableKt.plusAssign(disposableBag,
                SubscribersKt.subscribeBy(timedChanges.subscribeOn(backgroundScheduler).switchMap(new UserTaskSwitch(this, 0))
                        .observeOn(AndroidSchedulers.mainThread()).hide(), UserErrorHandler.REFRESH_ERROR_HANDLER,
                        LogStep.USER_TEST_REFRESH, new MultiCallback(this, 5)));
        DisposableKt.plusAssign(disposableBag,
                SubscribersKt.subscribeBy(deleteRequests.subscribeOn(backgroundScheduler).switchMap(new UserTaskSwitch(this, 1))
                        .observeOn(AndroidSchedulers.mainThread()).hide(), UserErrorHandler.DELETE_ERROR_HANDLER,
                        LogStep.USER_TEST_DELETE_DEVICE, UserErrorHandler.DELETE_RESULT_HANDLER));
        // The last step of the constructor, so every field is set before the coroutine can run. It
        // starts on the scope with an empty extra context and default start.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new CollectLocationCoroutine(this).run(c));
    }
}
