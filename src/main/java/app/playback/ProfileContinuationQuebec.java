/*
 * Saved state that lets SettingReader.readSetting resume after it suspends; result holds the
 * resume value and label the resume point.
 */
package app.playback;

import app.coroutine.SuspendCallback;
import app.coroutine.jvm.ContinuationBase;

public final class ProfileContinuationQuebec extends ContinuationBase {
    public Object result;
    public int label;
    public final SettingReader reader;

    public ProfileContinuationQuebec(SettingReader settingReader, SuspendCallback continuation) {
        super(continuation);
        this.reader = settingReader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // The sign bit is set without touching the lower label bits, then readSetting is
        // re-entered with null and this frame.
        return this.reader.readSetting(null, this);
    }
}
