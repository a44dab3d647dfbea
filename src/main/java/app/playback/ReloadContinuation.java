/*
 * Continuation for ConfigReader.readConfigValue: on resumption it keeps the incoming value and
 * calls that method again, passing null and itself.
 */
package app.playback;

import app.coroutine.Continuation;
import app.coroutine.impl.BaseContinuation;

public final class ReloadContinuation extends BaseContinuation {
    /**
     * Value from the most recent resumption.
     */
    public Object result;
    public final ConfigReader owner;
    public int label;

    public ReloadContinuation(ConfigReader configReader, Continuation continuation) {
        super(continuation);
        this.owner = configReader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readConfigValue(null, this);
    }
}
