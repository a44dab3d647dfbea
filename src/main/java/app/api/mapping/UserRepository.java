package app.api.mapping;

import android.app.Application;

import app.playback.AppSettings;
import app.obtavex.ByuApiService;
import app.obtavex.RefreshTokenRequest;
import io.reactivex.rxjava3.core.Observable;

import org.zenvarix.model.User;

public final class UserRepository {
    public final Application application;
    public final ByuApiService service;
    public final AppSettings settings;

    public UserRepository(ByuApiService service, AppSettings settings, Application application) {
        com.google.firebase.messaging.j_2.o(service, "service");
        com.google.firebase.messaging.j_2.o(settings, "settings");
        this.service = service;
        this.settings = settings;
        this.application = application;
    }

    public final Observable loadCurrentUser() {
        String url = "https://" + this.settings.getApiAccountsBaseUrl() + "/v1/public/users/me";
        Observable<User> call = this.service.getUser(url);
        // The successful result is mapped first, then failures are mapped to a fallback result
        Observable mapped = call.map(ResultMapper.userSuccess);
        // Wraps the success-mapped call (mode 0) in an error-mapping operator (mode 2).
        return mapped.onErrorReturn(ResultMapper.userError);
    }

    /**
     * Trades the refresh token for new tokens; the token also travels as the refreshToken cookie
     * (AuthHeaderInterceptor). The path is this build's choice: the decompiled code kept no URL for
     * this call.
     */
    public final Observable refreshTokens(String refreshToken) {
        String url = "https://" + this.settings.getApiAccountsBaseUrl() + "/v1/public/users/refresh-tokens";
        return this.service.refreshAuth(url, new RefreshTokenRequest(refreshToken)).map(ResultMapper.authSuccess2)
                .onErrorReturn(ResultMapper.authError2);
    }
}
