package app.api.mapping;

import android.app.Application;

import app.playback.AppSettings;
import app.obtavex.ByuApiService;
import app.obtavex.RefreshTokenRequest;
import org.zenvarix.api.ChangePasswordRequest;
import org.zenvarix.api.CreateAccountRequest;
import org.zenvarix.api.ForgotPasswordRequest;
import org.zenvarix.api.LoginRequest;
import io.reactivex.rxjava3.core.Observable;

import org.zenvarix.model.User;
import kotlin.jvm.internal.Intrinsics;

public final class UserRepository {
    public final Application application;
    public final ByuApiService service;
    public final AppSettings settings;

    public UserRepository(ByuApiService service, AppSettings settings, Application application) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(settings, "settings");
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

    /**
     * Signs in with email and password; a success carries the tokens (Auth). The paths of this and
     * the three calls below are this build's choice, after the accounts service of the other app
     * version (login, users, users/me, password-reset): the decompiled code kept no URL for them.
     */
    public final Observable login(String email, String password) {
        String url = "https://" + this.settings.getApiAccountsBaseUrl() + "/v1/public/login";
        return this.service.login(url, new LoginRequest(email, password)).map(ResultMapper.authSuccess)
                .onErrorReturn(ResultMapper.authError);
    }

    /** Creates an account; a success carries the new User. */
    public final Observable createAccount(String email, String password, String firstName, String lastName) {
        String url = "https://" + this.settings.getApiAccountsBaseUrl() + "/v1/public/users";
        return this.service.createAccount(url, new CreateAccountRequest(email, password, firstName, lastName))
                .map(ResultMapper.userSuccess3).onErrorReturn(ResultMapper.userError3);
    }

    /** Changes the signed-in user's password; a success carries the updated User. */
    public final Observable changePassword(String currentPassword, String newPassword) {
        String url = "https://" + this.settings.getApiAccountsBaseUrl() + "/v1/public/users/me";
        return this.service.changePassword(url, new ChangePasswordRequest(currentPassword, newPassword))
                .map(ResultMapper.userSuccess2).onErrorReturn(ResultMapper.userError2);
    }

    /** Asks the server to mail a password-reset link; a success carries an empty string. */
    public final Observable forgotPassword(String email) {
        String url = "https://" + this.settings.getApiAccountsBaseUrl() + "/v1/public/password-reset";
        return this.service.forgotPassword(url, new ForgotPasswordRequest(email)).map(ResultMapper.emptySuccess)
                .onErrorReturn(ResultMapper.messageError);
    }

    /** Asks for a sign-in code for this device (DeviceRegistration: id, code, retry interval and duration). */
    public final Observable requestLoginCode() {
        return this.service.requestLoginCode("https://" + this.settings.getApiAccountsBaseUrl() + "/v1/public/devices/codes");
    }

    /** The state of a sign-in code: its status, and the tokens once a signed-in device confirmed it. */
    public final Observable loginCodeStatus(String id) {
        return this.service.getLoginCodeStatus("https://" + this.settings.getApiAccountsBaseUrl() + "/v1/public/devices/codes/" + id);
    }
}
