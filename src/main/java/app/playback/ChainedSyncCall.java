/*
 * Resumption state for AppSettings.load. invokeSuspend saves the result in value, then calls load
 * again with null and this continuation.
 */
package app.playback;

import app.continuation.ContinuationHandle;
import app.coroutine.ContinuationBase;

public final class ChainedSyncCall extends ContinuationBase {
    public AppSettings first;
    public int label;
    public AppSettings second;
    public Object value;
    public final AppSettings owner;

    public ChainedSyncCall(AppSettings owner, ContinuationHandle $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        // Sets only the sign bit and keeps the low bits. For example, a label of 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
