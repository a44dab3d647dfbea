package app.playback;

import java.io.PrintStream;

import app.api.mapping.KeyedResultMapper;
import app.api.mapping.ResultMapper;
import app.api.mapping.UserRepository;
import app.concat.Join;
import app.http.HttpBody;
import app.rx.core.Stream;
import app.rx.core.StreamSource;
import app.rx.functions.ApiMapper;
import app.rx.operators.MappedStream;
import app.rx.operators.SingleValueStream;
import app.strings.Text;

/**
 * Chooses the stream for UserManager's switchMap. Type 0 reloads the current user, and any other
 * value deletes the registered device.
 */
public final class UserTaskSwitch implements ApiMapper {
    public final int taskType;
    public final UserManager userManager;

    public UserTaskSwitch(UserManager userManager, int i) {
        this.taskType = i;
        this.userManager = userManager;
    }

    public final StreamSource nextStream() {
        switch (this.taskType) {
            case 0:
                System.out.println((Object) "[USER_TEST] UserManager.refreshUser.switchMap");
                return this.userManager.accountRepository.loadCurrentUser();
            default: {
                String message = Text.join("[USER_TEST] UserManager.clearDevice: ",
                        this.userManager.settings.deviceRegistrationId);
                PrintStream printStream = System.out;
                printStream.println((Object) message);
                String deviceRegistrationId = this.userManager.settings.deviceRegistrationId;
                Stream stream;
                // Without a registration id no request is made. A single empty string is emitted
                // instead, so downstream still receives one value.
                if (deviceRegistrationId != null) {
                    UserRepository accountRepository = this.userManager.accountRepository;
                    String url = Join.of("https://", accountRepository.hostConfig.accountsHost, "/v1/public/devices/",
                            deviceRegistrationId);
                    printStream.println((Object) ("[DEL_TEST] deleteDevice: " + url));
                    Stream<HttpBody> request = accountRepository.api.deleteDevice(url);
                    KeyedResultMapper resultMapper = new KeyedResultMapper(url, 0);
                    MappedStream mapped = new MappedStream(request, resultMapper, 0);
                    stream = new MappedStream(mapped, ResultMapper.DEFAULT, 2);
                } else {
                    stream = new SingleValueStream("");
                }
                return stream;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        // The incoming value is ignored, and only taskType decides which stream is returned.
        return nextStream();
    }
}
