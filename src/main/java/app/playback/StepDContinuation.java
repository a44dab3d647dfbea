/*
 * Continuation for SettingReader.readSetting that stores the value it resumes with and the label
 * of the step reached.
 */
package app.playback;

import continuations.ContinuationBase;
import coroutines.Continuation;

public final class StepDContinuation extends ContinuationBase {
    public final SettingReader owner;
    public int label;
    public Object result;

    public StepDContinuation(SettingReader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Clearing the sign bit again with & Integer.MAX_VALUE gives back the original step, for
        // example 3.
        this.label |= Integer.MIN_VALUE;
        return owner.readSetting(null, this);
    }
}
