/*
 * Continuation for SettingReader.readSetting that records the resumed value, marks the label and
 * calls back into the reader.
 */
package app.playback;

import continuations.ContinuationBase;
import coroutines.Continuation;

public final class StepHContinuation extends ContinuationBase {
    public final SettingReader owner;
    public int label;
    public Object result;

    public StepHContinuation(SettingReader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign-bit OR keeps the step number: label 4 becomes -2147483644.
        this.label |= Integer.MIN_VALUE;
        return owner.readSetting(null, this);
    }
}
