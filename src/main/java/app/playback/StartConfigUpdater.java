/*
 * Suspend block that copies every base URL of a StartConfig into a PreferenceEditor. apply casts
 * its arguments, makes a copy bound to the editor through create, and runs invokeSuspend on it at
 * once. scope carries the editor from create to invokeSuspend. invokeSuspend logs the clients URL
 * and then writes nine keys in a fixed order, using the same default host for any value that is
 * null in the config.
 */
package app.playback;

import app.coroutine.Continuation;
import app.coroutine.impl.SuspendBlock;
import app.core.NoValue;
import app.function.Combiner;
import app.prefs.PreferenceEditor;
import app.prefs.PreferenceKey;
import app.strings.Text;
import org.zenvarix.model.StartConfig;
import kotlin.ResultKt;

public final class StartConfigUpdater extends SuspendBlock implements Combiner {
    /**
     * Set only by create; it stays null on an instance built by the constructor, which
     * invokeSuspend cannot run on.
     */
    public Object scope;
    public final StartConfig config;

    public StartConfigUpdater(StartConfig startConfig, Continuation continuation) {
        super(2, continuation);
        this.config = startConfig;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StartConfigUpdater startConfigUpdater = new StartConfigUpdater(this.config, continuation);
        startConfigUpdater.scope = obj;
        return startConfigUpdater;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        StartConfigUpdater startConfigUpdater = (StartConfigUpdater) create((PreferenceEditor) obj, (Continuation) obj2);
        NoValue unit = NoValue.INSTANCE;
        // Runs synchronously; the block's result is dropped and NoValue is returned instead.
        startConfigUpdater.invokeSuspend(unit);
        return unit;
    }

    // Stores every API base URL from the config, falling back to the default host.
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried in the resume value before anything is written.
        ResultKt.throwOnFailure(obj);
        PreferenceEditor editor = (PreferenceEditor) this.scope;
        StartConfig startConfig = this.config;
        // Only the clients URL is logged, and it is logged before any key is written.
        String message = Text.join("[SETUP] [REFRESH_TOKEN] AppSettings.updateFromConfig: clientsUrl: ",
                startConfig.getApiClientsBaseUrl());
        System.out.println((Object) message);
        String apiBaseUrl = startConfig.getApiBaseUrl();
        // Only null is replaced: an empty string from the config is stored as is, not swapped for
        // the default host.
        editor.set(AppSettings.apiBaseUrlKey, apiBaseUrl == null ? "https://api.stationapp.example" : apiBaseUrl);
        String apiClientsBaseUrl = startConfig.getApiClientsBaseUrl();
        editor.set(AppSettings.apiClientsBaseUrlKey, apiClientsBaseUrl == null ? "https://api.stationapp.example" : apiClientsBaseUrl);
        String apiViewsBaseUrl = startConfig.getApiViewsBaseUrl();
        editor.set(AppSettings.apiViewsBaseUrlKey, apiViewsBaseUrl == null ? "https://api.stationapp.example" : apiViewsBaseUrl);
        String apiContentBaseUrl = startConfig.getApiContentBaseUrl();
        editor.set(AppSettings.apiContentBaseUrlKey, apiContentBaseUrl == null ? "https://api.stationapp.example" : apiContentBaseUrl);
        String apiMediaBaseUrl = startConfig.getApiMediaBaseUrl();
        editor.set(AppSettings.apiMediaBaseUrlKey, apiMediaBaseUrl == null ? "https://api.stationapp.example" : apiMediaBaseUrl);
        String apiPersonalizationBaseUrl = startConfig.getApiPersonalizationBaseUrl();
        editor.set(AppSettings.apiPersonalizationBaseUrlKey, apiPersonalizationBaseUrl == null ? "https://api.stationapp.example" : apiPersonalizationBaseUrl);
        String apiPlaynextBaseUrl = startConfig.getApiPlaynextBaseUrl();
        editor.set(AppSettings.apiPlaynextBaseUrlKey, apiPlaynextBaseUrl == null ? "https://api.stationapp.example" : apiPlaynextBaseUrl);
        String apiAccountsBaseUrl = startConfig.getApiAccountsBaseUrl();
        editor.set(AppSettings.apiAccountsBaseUrlKey, apiAccountsBaseUrl == null ? "https://api.stationapp.example" : apiAccountsBaseUrl);
        String ssoAccountsBaseUrl = startConfig.getSsoAccountsBaseUrl();
        // Same null fallback as the other keys, but done as a separate step before the ninth and
        // last write.
        if (ssoAccountsBaseUrl == null) {
            ssoAccountsBaseUrl = "https://api.stationapp.example";
        }
        PreferenceKey ssoAccountsBaseUrlKey = AppSettings.ssoAccountsBaseUrlKey;
        editor.set(ssoAccountsBaseUrlKey, ssoAccountsBaseUrl);
        return NoValue.INSTANCE;
    }
}
