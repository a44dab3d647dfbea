/*
 * A two-argument suspend block that writes an Auth's tokens and expiry, plus a login flag, through
 * a settings editor, then copies the tokens and flag into the owning AppSettings. create binds a
 * fresh copy to the editor, and apply runs it at once without suspending. A null Auth clears all
 * three token entries but still stores the flag.
 */
package app.playback;

import continuations.SuspendLambdaBase;
import core.Unit;
import coroutines.Continuation;
import app.function.Combiner;
import java.util.Date;
import org.zenvarix.model.Auth;
import preferences.SettingKey;
import preferences.SettingsEditor;

public final class SaveAuthLambda extends SuspendLambdaBase implements Combiner {
    public final Auth $auth;
    public final boolean $isLoggedIn;
    public final AppSettings this$0;
    public Object collector;

    public SaveAuthLambda(Auth auth, boolean isLoggedIn, AppSettings appSettings, Continuation continuation) {
        super(2, continuation);
        this.$auth = auth;
        this.$isLoggedIn = isLoggedIn;
        this.this$0 = appSettings;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveAuthLambda saveAuthLambda = new SaveAuthLambda(this.$auth, this.$isLoggedIn, this.this$0, continuation);
        saveAuthLambda.collector = obj;
        return saveAuthLambda;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        SaveAuthLambda saveAuthLambda = (SaveAuthLambda) create((SettingsEditor) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveAuthLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str = null;
        SettingsEditor settingsEditor = (SettingsEditor) this.collector;
        Auth auth = this.$auth;
        String accessToken = auth != null ? auth.getAccessToken() : null;
        SettingKey accessTokenKey = AppSettings.accessTokenKey;
        // A missing token removes the stored key rather than leaving the old value; the refresh
        // token and the expiry follow the same rule.
        if (accessToken == null) {
            settingsEditor.remove(accessTokenKey);
        } else {
            settingsEditor.set(accessTokenKey, this.$auth.getAccessToken());
        }
        Auth auth2 = this.$auth;
        String refreshToken = auth2 != null ? auth2.getRefreshToken() : null;
        SettingKey refreshTokenKey = AppSettings.refreshTokenKey;
        if (refreshToken == null) {
            settingsEditor.remove(refreshTokenKey);
        } else {
            settingsEditor.set(refreshTokenKey, this.$auth.getRefreshToken());
        }
        Auth auth3 = this.$auth;
        // The absolute expiry is the current time in milliseconds plus expiresIn as given; for
        // example, 1,000,000 plus 3600 stores 1,003,600. It is null when there is no expiresIn.
        Long expiresAt = (auth3 != null ? auth3.getExpiresIn() : null) == null ? null : new Long((new Date().getTime()) + ((long) this.$auth.getExpiresIn().intValue()));
        Auth auth4 = this.$auth;
        Integer expiresIn = auth4 != null ? auth4.getExpiresIn() : null;
        SettingKey expiresAtKey = AppSettings.accessTokenExpiresAtKey;
        if (expiresIn == null) {
            settingsEditor.remove(expiresAtKey);
        } else {
            settingsEditor.set(expiresAtKey, expiresAt);
        }
        boolean z = this.$isLoggedIn;
        Boolean boolValue = Boolean.valueOf(z);
        // The login flag is written every time, whatever the Auth holds.
        settingsEditor.set(AppSettings.isLoggedInKey, boolValue);
        Auth auth5 = this.$auth;
        String accessToken2 = auth5 != null ? auth5.getAccessToken() : null;
        AppSettings appSettings = this.this$0;
        // The in-memory fields are updated after the editor writes and match what was stored: null
        // for a missing Auth or token.
        appSettings.accessToken = accessToken2;
        Auth auth6 = this.$auth;
        if (auth6 != null) {
            str = auth6.getRefreshToken();
        }
        appSettings.refreshToken = str;
        appSettings.isLoggedIn = z;
        return Unit.INSTANCE;
    }
}
