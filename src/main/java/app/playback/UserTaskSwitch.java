/*
 * switchMap function for UserManager that ignores its input and returns the stream for one task.
 * Task 0 returns the repository's current-user load. Any other task builds a device-deletion URL
 * from the accounts base URL and the stored registration id, maps the response through
 * KeyedResultMapper, and turns errors into ResultMapper.deleteTestError. When no id is stored, it
 * emits an empty string instead.
 */
package app.playback;

import java.io.PrintStream;

import app.api.mapping.KeyedResultMapper;
import app.api.mapping.ResultMapper;
import app.api.mapping.UserRepository;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

public final class UserTaskSwitch implements Function {
    public final int taskType;
    public final UserManager userManager;

    public UserTaskSwitch(UserManager userManager, int i) {
        this.taskType = i;
        this.userManager = userManager;
    }

    public final ObservableSource nextStream() {
        switch (this.taskType) {
            case 0:
                System.out.println((Object) "[USER_TEST] UserManager.refreshUser.switchMap");
                return this.userManager.accountRepository.loadCurrentUser();
            default: {
                String message = "[USER_TEST] UserManager.clearDevice: "
                        + this.userManager.settings.getDeviceRegistrationId();
                PrintStream printStream = System.out;
                printStream.println((Object) message);
                String deviceRegistrationId = this.userManager.settings.getDeviceRegistrationId();
                Observable stream;
                // The id is read again after logging; only null skips the request, so an empty id
                // still produces a URL.
                if (deviceRegistrationId != null) {
                    UserRepository accountRepository = this.userManager.accountRepository;
                    String url = "https://" + accountRepository.settings.getApiAccountsBaseUrl() + "/v1/public/devices/"
                            + deviceRegistrationId;
                    printStream.println((Object) ("[DEL_TEST] deleteDevice: " + url));
                    Observable request = accountRepository.service.deleteDevice(url);
                    KeyedResultMapper resultMapper = new KeyedResultMapper(url, 0);
                    Observable mapped = request.map(resultMapper);
                    // Errors become a value, so a failed delete does not terminate the outer
                    // deleteRequests pipeline.
                    stream = mapped.onErrorReturn(ResultMapper.deleteTestError);
                } else {
                    // With no id, a single empty string is emitted so the result handler still
                    // receives a value.
                    stream = Observable.just("");
                }
                return stream;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        return nextStream();
    }
}
