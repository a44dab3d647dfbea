/*
 * A suspend block that writes the Wi-Fi-only-downloads flag into a DataStore MutablePreferences
 * and mirrors it onto an AppSettings instance. invoke builds a fresh copy through create, which
 * carries over the captured flag and target, then runs the body at once. The body never suspends.
 */
package app.playback;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class SaveBooleanPreference extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final AppSettings keys;
    public Object value;

    public SaveBooleanPreference(boolean enabled, AppSettings keys, Continuation $completion) {
        super(2, $completion);
        this.enabled = enabled;
        this.keys = keys;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        SaveBooleanPreference call = new SaveBooleanPreference(enabled, keys, $completion);
        call.value = value;
        return call;
    }

    /**
     * Always returns Unit. The result of invokeSuspend is discarded.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        MutablePreferences preferences = (MutablePreferences) p1;
        SaveBooleanPreference call = (SaveBooleanPreference) create(preferences, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        call.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when obj is a failed Result, before any write happens.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.value).set(AppSettings.Companion.getWIFI_ONLY_DOWNLOADS(), this.enabled);
        boolean enabled = this.enabled;
        // Runs after the store entry is set, so if set throws, keys keeps its old value.
        keys.setWifiOnlyDownloads(enabled);
        return Unit.INSTANCE;
    }
}
