/*
 * Resumes SettingReader.readSetting after it suspends, keeping the value it is resumed with and
 * the step label.
 */
package app.playback;

import continuations.ContinuationBase;
import coroutines.Continuation;

public final class StepBContinuation extends ContinuationBase {
    public final SettingReader owner;
    public int label;
    public Object result;

    public StepBContinuation(SettingReader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit set here leaves the low 31 bits untouched, so label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return owner.readSetting(null, this);
    }
}
