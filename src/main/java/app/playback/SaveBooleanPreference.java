package app.playback;

import app.continuation.ContinuationHandle;
import app.core.UnitValue;
import app.coroutine.SuspendBlock;
import app.function.Combiner;
import app.intrinsics.CoroutineState;
import app.preferences.EditablePreferences;

/**
 * Stores the Wi-Fi-only download flag in preferences and mirrors it into keys.wifiOnlyDownloads.
 */
public final class SaveBooleanPreference extends SuspendBlock implements Combiner {
    public final boolean enabled;
    public final AppSettings keys;
    public Object value;

    public SaveBooleanPreference(boolean enabled, AppSettings keys, ContinuationHandle $completion) {
        super(2, $completion);
        this.enabled = enabled;
        this.keys = keys;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle $completion) {
        SaveBooleanPreference call = new SaveBooleanPreference(enabled, keys, $completion);
        call.value = value;
        return call;
    }

    @Override
    public final Object apply(Object p1, Object p2) {
        EditablePreferences preferences = (EditablePreferences) p1;
        // The new instance from create, not this one, receives the preferences object and runs.
        SaveBooleanPreference call = (SaveBooleanPreference) create(preferences, (ContinuationHandle) p2);
        UnitValue unit = UnitValue.INSTANCE;
        call.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
        com.facebook.imagepipeline.producers.n_2.K(obj);
        ((EditablePreferences) this.value).set(AppSettings.wifiOnlyDownloadsKey, this.enabled);
        boolean enabled = this.enabled;
        keys.wifiOnlyDownloads = enabled;
        return UnitValue.INSTANCE;
    }
}
