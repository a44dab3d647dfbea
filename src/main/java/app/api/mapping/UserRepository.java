package app.api.mapping;

import android.app.Application;

import app.call.ApiCall;
import app.operator.Operator;
import app.playback.AppSettings;
import app.service.ApiService;
import app.text.StringUtils;

import org.zenvarix.model.User;

public final class UserRepository {
    public final Application application;
    public final ApiService service;
    public final AppSettings settings;

    public UserRepository(ApiService service, AppSettings settings, Application application) {
        com.google.firebase.messaging.j_2.o(service, "service");
        com.google.firebase.messaging.j_2.o(settings, "settings");
        this.service = service;
        this.settings = settings;
        this.application = application;
    }

    public final Operator loadCurrentUser() {
        String url = StringUtils.concat("https://", this.settings.apiAccountsBaseUrl, "/v1/public/users/me");
        ApiCall<User> call = this.service.getUser(url);
        // The successful result is mapped first, then failures are mapped to a fallback result
        Operator mapped = new Operator(call, ResultMapper.userSuccessAlt, 0);
        // Wraps the success-mapped call (mode 0) in an error-mapping operator (mode 2).
        return new Operator(mapped, ResultMapper.userErrorAlt, 2);
    }
}
