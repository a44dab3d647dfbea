/*
 * Continuation for SettingReader.readSetting: invokeSuspend saves the value it is given and calls
 * that method again, passing null and itself.
 */
package app.playback;

import app.coroutine.Continuation;
import app.coroutine.impl.BaseContinuation;

public final class UserStoreContinuation extends BaseContinuation {
    /**
     * Value from the most recent resumption.
     */
    public Object result;
    public int label;
    public final SettingReader owner;

    public UserStoreContinuation(SettingReader settingReader, Continuation continuation) {
        super(continuation);
        this.owner = settingReader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readSetting(null, this);
    }
}
