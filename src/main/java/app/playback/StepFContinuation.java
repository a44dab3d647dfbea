/*
 * Re-enters SettingReader.readSetting when resumed, after saving the resumed value and marking the
 * label.
 */
package app.playback;

import continuations.ContinuationBase;
import coroutines.Continuation;

public final class StepFContinuation extends ContinuationBase {
    public final SettingReader owner;
    public int label;
    public Object result;

    public StepFContinuation(SettingReader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Label 1 OR Integer.MIN_VALUE is -2147483647. On a second resume the bit is already set,
        // so the value stays the same.
        this.label |= Integer.MIN_VALUE;
        return owner.readSetting(null, this);
    }
}
