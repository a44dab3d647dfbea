/*
 * Continuation for the static AppSettings.update: each resumption stores the incoming value and
 * calls update again with the owning AppSettings and itself. It also has two AppSettings fields
 * that this class never touches.
 */
package app.playback;

import app.coroutine.Continuation;
import app.coroutine.impl.BaseContinuation;

public final class SettingsUpdateContinuation extends BaseContinuation {
    public AppSettings pendingSettings;
    public AppSettings savedSettings;
    /**
     * Value from the most recent resumption.
     */
    public Object result;
    public int label;
    public final AppSettings owner;

    public SettingsUpdateContinuation(AppSettings appSettings, Continuation continuation) {
        super(continuation);
        this.owner = appSettings;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return AppSettings.update(this.owner, this);
    }
}
