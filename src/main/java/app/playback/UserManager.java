package app.playback;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.zenvarix.model.User;

import com.google.firebase.messaging.j_2;

import app.api.mapping.UserRepository;
import app.collections.MultiCallback;
import app.relay.StateHolder;
import app.rx.PublishSubject;
import app.rx.android.MainScheduler;
import app.rx.core.Stream;
import app.rx.core.TaskScheduler;
import app.rx.disposables.DisposableBag;
import app.rx.operators.TimedStream;
import app.scope.TaskScope;
import app.services.SchedulerHolder;

/**
 * Holds the current user and runs user refresh and device deletion off the main thread.
 */
public final class UserManager {
    public final AppSettings settings;
    public final UserRepository accountRepository;
    public final StateHolder currentUser;
    public final TaskScope ioScope;
    public final PublishSubject userChanges;

    public UserManager(AppSettings appSettings, UserRepository userRepository, TaskScope scope) {
        j_2.o(appSettings, "settings");
        j_2.o(userRepository, "accountRepository");
        j_2.o(scope, "ioScope");
        this.settings = appSettings;
        this.accountRepository = userRepository;
        this.ioScope = scope;
        // Starts from a new User rather than null.
        this.currentUser = StateHolder.create(new User());
        this.userChanges = new PublishSubject();
        Stream deleteRequests = new PublishSubject();
        DisposableBag disposableBag = new DisposableBag(0);
        TimeUnit unit = TimeUnit.SECONDS;
        TaskScheduler timerScheduler = SchedulerHolder.timerScheduler;
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(timerScheduler, "scheduler is null");
        // Refreshes are driven by userChanges passed through a two-second TimedStream on the timer
        // scheduler.
        Stream timedChanges = new TimedStream(this.userChanges, 2L, unit, timerScheduler, 1);
        TaskScheduler backgroundScheduler = SchedulerHolder.backgroundScheduler;
        // switchMap drops an unfinished refresh when a newer change arrives. Results reach
        // MultiCallback on the main thread.
        j_2.e0(disposableBag,
                j_2.v0(timedChanges.subscribeOn(backgroundScheduler).switchMap(new UserTaskSwitch(this, 0))
                        .observeOn(MainScheduler.get()).share(), UserErrorHandler.REFRESH_ERROR_HANDLER,
                        LogStep.USER_TEST_REFRESH, new MultiCallback(this, 5)));
        j_2.e0(disposableBag,
                j_2.v0(deleteRequests.subscribeOn(backgroundScheduler).switchMap(new UserTaskSwitch(this, 1))
                        .observeOn(MainScheduler.get()).share(), UserErrorHandler.DELETE_ERROR_HANDLER,
                        LogStep.USER_TEST_DELETE_DEVICE, UserErrorHandler.DELETE_RESULT_HANDLER));
    }
}
