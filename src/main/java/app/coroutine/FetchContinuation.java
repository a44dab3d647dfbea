/*
 * Keeps resumption state for GestureSupport.awaitGesture: it stores the resumed value, sets the
 * top bit of label and calls awaitGesture again with a null first argument and itself.
 */
package app.coroutine;

import app.continuation.Continuation;
import app.gesture.GestureSupport;
import app.input.InputSource;
import app.suspend.ContinuationBase;

public final class FetchContinuation
extends ContinuationBase {
    public InputSource source;
    public Object value;
    public int label;

    public FetchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.value = object;
        this.label |= Integer.MIN_VALUE;
        return GestureSupport.awaitGesture(null, this);
    }
}
