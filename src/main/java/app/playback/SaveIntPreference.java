/*
 * A suspend block that stores the chosen video download quality in editable preferences and copies
 * the same number onto AppSettings. apply makes a per-call copy through create and runs the body
 * immediately. The body never suspends and always returns UnitValue.INSTANCE.
 */
package app.playback;

import app.continuation.ContinuationHandle;
import app.core.UnitValue;
import app.coroutine.SuspendBlock;
import app.function.Combiner;
import app.intrinsics.CoroutineState;
import app.preferences.EditablePreferences;
import kotlin.ResultKt;

public final class SaveIntPreference extends SuspendBlock implements Combiner {
    public final AppSettings keys;
    public final int preferenceValue;
    public Object value;

    public SaveIntPreference(int preferenceValue, AppSettings keys, ContinuationHandle $completion) {
        super(2, $completion);
        this.preferenceValue = preferenceValue;
        this.keys = keys;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle $completion) {
        SaveIntPreference call = new SaveIntPreference(preferenceValue, keys, $completion);
        call.value = value;
        return call;
    }

    @Override
    public final Object apply(Object p1, Object p2) {
        EditablePreferences preferences = (EditablePreferences) p1;
        SaveIntPreference call = (SaveIntPreference) create(preferences, (ContinuationHandle) p2);
        UnitValue unit = UnitValue.INSTANCE;
        call.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
        // Rethrows a failed Result before anything is written.
        ResultKt.throwOnFailure(obj);
        ((EditablePreferences) this.value).set(AppSettings.videoDownloadQualityKey, new Integer(this.preferenceValue));
        // Set after the preference write, so a failing write leaves the field unchanged.
        keys.videoDownloadQuality = new Integer(this.preferenceValue);
        return UnitValue.INSTANCE;
    }
}
