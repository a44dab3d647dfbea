/*
 * Implements a three-argument suspend block whose dispatchKind decides how its arguments are cast:
 * kind 0 expects a TaskScope, any other kind a VideoData, and both expect a Position and a
 * Continuation. invoke builds a fresh block of the same kind around the given continuation and
 * runs its invokeSuspend at once with Unit. invokeSuspend behaves the same for every kind: it
 * rethrows a failed result and otherwise returns Unit.
 */
package app.coroutine;

import app.continuation.Continuation;
import app.core.Unit;
import app.coroutine.internal.CoroutineSingletons;
import app.function.TriFunction;
import app.geometry.Position;
import app.scope.TaskScope;
import app.suspend.SuspendBlock;
import kotlin.ResultKt;

public final class DispatchSuspend
extends SuspendBlock
implements TriFunction {
    public final int dispatchKind;

    public DispatchSuspend(int n, Continuation continuation) {
        super(3, continuation);
        this.dispatchKind = n;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        Unit unit = Unit.INSTANCE;
        switch (this.dispatchKind) {
            case 0: {
                TaskScope scope = (TaskScope) object;
                // A second argument that is not a Position throws ClassCastException at this cast.
                long position = ((Position) object2).packed;
                Continuation continuation = (Continuation) object3;
                new DispatchSuspend(0, continuation).invokeSuspend(unit);
                return unit;
            }
            default: {
                VideoData data = (VideoData) object;
                long position = ((Position) object2).packed;
                Continuation continuation = (Continuation) object3;
                new DispatchSuspend(1, continuation).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Unit unit = Unit.INSTANCE;
        switch (this.dispatchKind) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failure result is rethrown here; any other value returns Unit without
                // suspending.
                ResultKt.throwOnFailure(object);
                return unit;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                return unit;
            }
        }
    }
}
