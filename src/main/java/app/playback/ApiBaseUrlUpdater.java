/*
 * Suspend block that writes the string passed to it into a PreferenceEditor under
 * AppSettings.locationKey and copies it into AppSettings.location. apply casts its two arguments
 * to the editor and a continuation, makes a copy bound to that editor through create, and runs it
 * at once. create stores the editor in scope, which invokeSuspend reads.
 */
package app.playback;

import app.coroutine.Continuation;
import app.coroutine.impl.SuspendBlock;
import app.core.NoValue;
import app.function.Combiner;
import app.prefs.PreferenceEditor;
import app.prefs.PreferenceKey;
import kotlin.ResultKt;

public final class ApiBaseUrlUpdater extends SuspendBlock implements Combiner {
    public final String apiBaseUrl;
    public final AppSettings settings;
    /**
     * Set only by create; the constructor leaves it null, so invokeSuspend must run on a created
     * copy or editor.set fails.
     */
    public Object scope;

    public ApiBaseUrlUpdater(String str, AppSettings appSettings, Continuation continuation) {
        super(2, continuation);
        this.apiBaseUrl = str;
        this.settings = appSettings;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ApiBaseUrlUpdater apiBaseUrlUpdater = new ApiBaseUrlUpdater(this.apiBaseUrl, this.settings, continuation);
        apiBaseUrlUpdater.scope = obj;
        return apiBaseUrlUpdater;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        ApiBaseUrlUpdater apiBaseUrlUpdater = (ApiBaseUrlUpdater) create((PreferenceEditor) obj, (Continuation) obj2);
        NoValue unit = NoValue.INSTANCE;
        apiBaseUrlUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure in the resume value is rethrown before anything is written.
        ResultKt.throwOnFailure(obj);
        PreferenceEditor editor = (PreferenceEditor) this.scope;
        PreferenceKey key = AppSettings.locationKey;
        String str = this.apiBaseUrl;
        editor.set(key, str);
        // Set after the editor write, so the stored preference and the in-memory field end up
        // holding the same string.
        this.settings.location = str;
        return NoValue.INSTANCE;
    }
}
