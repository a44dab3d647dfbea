/*
 * Implements a two-argument suspend block that marks its VideoData session closed and releases the
 * session's lock. invoke makes a copy through create with the given continuation and runs it
 * immediately with Unit, so the work finishes within the call.
 */
package app.coroutine;

import app.continuation.Continuation;
import app.core.Unit;
import app.coroutine.internal.CoroutineSingletons;
import app.function.Combiner;
import app.scope.TaskScope;
import app.suspend.SuspendBlock;
import kotlin.ResultKt;

public final class SessionCloseJob
extends SuspendBlock
implements Combiner {
    public final VideoData session;

    public SessionCloseJob(VideoData session, Continuation continuation) {
        super(2, continuation);
        this.session = session;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new SessionCloseJob(this.session, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        SessionCloseJob job = (SessionCloseJob) this.create((TaskScope) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        VideoData session = this.session;
        // closed is set before the lock is released, so whoever takes the lock next already sees
        // the flag; a failed result is rethrown first and leaves both untouched.
        session.closed = true;
        session.lock.unlock(null);
        return Unit.INSTANCE;
    }
}
