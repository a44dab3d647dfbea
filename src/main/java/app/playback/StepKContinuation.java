/*
 * Carries the resumed value and label for a suspended SettingReader.readSetting call, and calls it
 * again on resume.
 */
package app.playback;

import continuations.ContinuationBase;
import coroutines.Continuation;

public final class StepKContinuation extends ContinuationBase {
    public final SettingReader owner;
    public int label;
    public Object result;

    public StepKContinuation(SettingReader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Whatever readSetting returns on re-entry is passed straight back as this method's
        // result.
        return owner.readSetting(null, this);
    }
}
