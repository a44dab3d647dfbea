/*
 * Keeps resumption state for a VideoData's awaitStream: it stores the resumed value, sets the top
 * bit of label and calls awaitStream on its owner again, passing itself.
 */
package app.coroutine;

import app.continuation.Continuation;
import app.suspend.ContinuationBase;

public final class StreamContinuation
extends ContinuationBase {
    public VideoData source;
    public Object value;
    public int label;
    public final VideoData owner;

    public StreamContinuation(VideoData owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.value = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitStream(this);
    }
}
