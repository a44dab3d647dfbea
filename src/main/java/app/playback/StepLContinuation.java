/*
 * Resumes ConfigReader.readConfigValue with this object, after keeping the resumed value and
 * setting the label's sign bit.
 */
package app.playback;

import continuations.ContinuationBase;
import coroutines.Continuation;

public final class StepLContinuation extends ContinuationBase {
    public final ConfigReader owner;
    public int label;
    public Object result;

    public StepLContinuation(ConfigReader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With label 0, the OR yields exactly Integer.MIN_VALUE, which is -2147483648.
        this.label |= Integer.MIN_VALUE;
        return owner.readConfigValue(null, this);
    }
}
