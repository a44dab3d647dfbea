/*
 * Resumes AppSettings.save after it suspends, storing the resumed value and a step label. It also
 * carries two AppSettings references and a boolean in L$0, L$1 and Z$0.
 */
package app.playback;

import continuations.ContinuationBase;
import coroutines.Continuation;

public final class StepGContinuation extends ContinuationBase {
    public final AppSettings owner;
    public AppSettings L$0;
    public AppSettings L$1;
    public boolean Z$0;
    public int label;
    public Object result;

    public StepGContinuation(AppSettings owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes false and null for save's first two arguments, together with this
        // object.
        return owner.save(false, null, this);
    }
}
