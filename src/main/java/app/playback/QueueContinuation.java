/*
 * Continuation that stores the resumed value and re-enters the settings object's refresh with
 * itself, so a suspended refresh can go on.
 */
package app.playback;

import continuations.Continuation;
import coroutines.ContinuationBase;

public final class QueueContinuation extends ContinuationBase {
    public AppSettings first;
    public AppSettings second;
    public Object result;
    public int label;
    public final AppSettings queueRepository;

    public QueueContinuation(AppSettings appSettings, Continuation continuation) {
        super(continuation);
        this.queueRepository = appSettings;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit of label is set, so any lower bits already in label survive the resume.
        this.label |= 0x80000000;
        return this.queueRepository.refresh(null, this);
    }
}
