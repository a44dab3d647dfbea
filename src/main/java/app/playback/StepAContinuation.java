/*
 * Resumes ConfigReader.readConfigValue after a suspension, holding the resumed result and a step
 * label for that call.
 */
package app.playback;

import continuations.ContinuationBase;
import coroutines.Continuation;

public final class StepAContinuation extends ContinuationBase {
    public final ConfigReader owner;
    public int label;
    public Object result;

    public StepAContinuation(ConfigReader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing with Integer.MIN_VALUE sets the sign bit and keeps the low bits, so label 1
        // becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return owner.readConfigValue(null, this);
    }
}
