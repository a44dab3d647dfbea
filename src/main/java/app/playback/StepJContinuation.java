/*
 * Resume step for SettingReader.readSetting that holds the resumed value and the label between
 * suspensions.
 */
package app.playback;

import continuations.ContinuationBase;
import coroutines.Continuation;

public final class StepJContinuation extends ContinuationBase {
    public final SettingReader owner;
    public int label;
    public Object result;

    public StepJContinuation(SettingReader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE makes the label negative while keeping its low bits; for
        // example, 5 becomes -2147483643.
        this.label |= Integer.MIN_VALUE;
        return owner.readSetting(null, this);
    }
}
