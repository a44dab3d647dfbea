/*
 * Resumption state for ConfigReader.readConfigValue. invokeSuspend saves the result and calls
 * readConfigValue again with this continuation.
 */
package app.playback;

import app.continuation.ContinuationHandle;
import app.coroutine.ContinuationBase;

public final class UserSyncCallThird extends ContinuationBase {
    public int label;
    public Object result;
    public final ConfigReader owner;

    public UserSyncCallThird(ConfigReader owner, ContinuationHandle $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets only the sign bit and keeps the low bits. For example, 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return owner.readConfigValue(null, this);
    }
}
