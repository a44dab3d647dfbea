/*
 * Holds the state of a suspended DownloadManager.refresh call: on resumption it stores the result,
 * sets the top bit of label and calls refresh again with itself.
 */
package app.api.mapping;

import app.continuation.Continuation;
import app.suspend.ContinuationBase;

public final class RepositoryContinuation
extends ContinuationBase {
    public int label;
    public Object result;
    public final DownloadManager repository;

    public RepositoryContinuation(DownloadManager repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refresh(this);
    }
}
