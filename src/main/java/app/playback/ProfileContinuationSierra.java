/*
 * Saved state that lets ConfigReader.readConfigValue resume after it suspends; result holds the
 * resume value and label the resume point.
 */
package app.playback;

import app.coroutine.SuspendCallback;
import app.coroutine.jvm.ContinuationBase;

public final class ProfileContinuationSierra extends ContinuationBase {
    public Object result;
    public int label;
    public final ConfigReader reader;

    public ProfileContinuationSierra(ConfigReader configReader, SuspendCallback continuation) {
        super(continuation);
        this.reader = configReader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // The sign bit is set without touching the lower label bits, then readConfigValue is
        // re-entered with null and this frame.
        return this.reader.readConfigValue(null, this);
    }
}
