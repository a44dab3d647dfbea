/*
 * Continuation that stores the resumed value and re-enters ConfigReader.readConfigValue with
 * itself, so a suspended read can go on.
 */
package app.playback;

import continuations.Continuation;
import coroutines.ContinuationBase;

public final class ViewRepositoryRetryContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final ConfigReader delegate;

    public ViewRepositoryRetryContinuation(ConfigReader configReader, Continuation continuation) {
        super(continuation);
        this.delegate = configReader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit of label is set, so any lower bits already in label survive.
        this.label |= 0x80000000;
        return this.delegate.readConfigValue(null, this);
    }
}
