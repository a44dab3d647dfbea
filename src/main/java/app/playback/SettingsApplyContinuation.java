/*
 * Continuation for AppSettings.applyFrom: each resumption stores the incoming value and re-enters
 * applyFrom, passing null and itself. It also has two AppSettings fields that this class does not
 * read or set.
 */
package app.playback;

import app.coroutine.Continuation;
import app.coroutine.impl.BaseContinuation;

public final class SettingsApplyContinuation extends BaseContinuation {
    public AppSettings pendingSettings;
    public AppSettings savedSettings;
    /**
     * Value from the latest resumption.
     */
    public Object result;
    public int label;
    public final AppSettings owner;

    public SettingsApplyContinuation(AppSettings appSettings, Continuation continuation) {
        super(continuation);
        this.owner = appSettings;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.applyFrom(null, this);
    }
}
