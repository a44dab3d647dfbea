/*
 * Continuation that stores the resumed value and re-enters the delegate's emit with itself, so a
 * suspended emit can go on.
 */
package app.playback;

import continuations.Continuation;
import coroutines.ContinuationBase;
import flows.ContinuationDelegate;

public final class PlayerVolumeContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final ContinuationDelegate delegate;

    public PlayerVolumeContinuation(ContinuationDelegate continuationDelegate, Continuation continuation) {
        super(continuation);
        this.delegate = continuationDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit of label is set, so any lower bits already in label survive the resume.
        this.label |= 0x80000000;
        return this.delegate.emit(null, this);
    }
}
