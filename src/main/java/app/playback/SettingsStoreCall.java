/*
 * Resumption state for StoreUpdater.update. invokeSuspend saves the result, then calls update
 * again with null and this continuation.
 */
package app.playback;

import app.continuation.ContinuationHandle;
import app.coroutine.ContinuationBase;
import app.datastore.StoreUpdater;

public final class SettingsStoreCall extends ContinuationBase {
    public int label;
    public Object result;
    public final StoreUpdater store;

    public SettingsStoreCall(StoreUpdater store, ContinuationHandle $completion) {
        super($completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets only the sign bit and keeps the low bits. For example, a label of 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return store.update(null, this);
    }
}
