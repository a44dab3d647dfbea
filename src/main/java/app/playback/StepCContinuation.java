/*
 * Resume point for ConfigReader.readConfigValue that stores the resumed value and the step label
 * across the suspension.
 */
package app.playback;

import continuations.ContinuationBase;
import coroutines.Continuation;

public final class StepCContinuation extends ContinuationBase {
    public final ConfigReader owner;
    public int label;
    public Object result;

    public StepCContinuation(ConfigReader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Re-entry passes null as the first argument, together with this object; a label of 0
        // becomes exactly Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return owner.readConfigValue(null, this);
    }
}
