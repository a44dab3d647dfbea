/*
 * Stores a resumed value and re-enters SettingReader.readSetting with this object as its
 * continuation.
 */
package app.playback;

import continuations.ContinuationBase;
import coroutines.Continuation;

public final class StepIContinuation extends ContinuationBase {
    public final SettingReader owner;
    public int label;
    public Object result;

    public StepIContinuation(SettingReader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The result is stored before the label change and the re-entry, so it is already in place
        // when readSetting runs again.
        this.label |= Integer.MIN_VALUE;
        return owner.readSetting(null, this);
    }
}
