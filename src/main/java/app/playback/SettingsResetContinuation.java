/*
 * Continuation for SettingsTask.run: each resumption keeps the incoming value and calls run again,
 * passing null and itself.
 */
package app.playback;

import app.coroutine.Continuation;
import app.coroutine.impl.BaseContinuation;
import app.store.SettingsTask;

public final class SettingsResetContinuation extends BaseContinuation {
    /**
     * Value from the most recent resumption, stored before run is re-entered.
     */
    public Object result;
    public int label;
    public final SettingsTask owner;

    public SettingsResetContinuation(SettingsTask task, Continuation continuation) {
        super(continuation);
        this.owner = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
