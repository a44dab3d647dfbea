/*
 * Keeps resumption state for InjectedFragment.resolve, with source and handle slots: on resumption
 * it stores the value, sets the top bit of label and calls resolve with two nulls and itself.
 */
package app.coroutine;

import app.continuation.Continuation;
import app.input.InputHandle;
import app.input.InputSource;
import app.suspend.ContinuationBase;

public final class ResolveContinuation
extends ContinuationBase {
    public InputSource source;
    public InputHandle handle;
    public Object value;
    public int label;

    public ResolveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.value = object;
        this.label |= Integer.MIN_VALUE;
        return InjectedFragment.resolve(null, null, this);
    }
}
