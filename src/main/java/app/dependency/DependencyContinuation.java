/*
 * Keeps a suspended coroutine's state for DependencyOwner. Its public fields carry values such as
 * the mutex, result map, iterator and current QoSInfo from one suspension to the next.
 * invokeSuspend records the resumed value, sets the top bit of stateBits and hands this same
 * object back to owner.resume, which continues the work.
 */
package app.dependency;

import java.util.Iterator;
import java.util.Map;

import app.continuation.ContinuationImpl;
import app.coroutine.Continuation;
import app.sync.Mutex;

public final class DependencyContinuation extends ContinuationImpl {

    public int stateBits;

    public Object input;

    public Object lastValue;

    public Mutex mutexRef;

    public Map resultMap;

    public Iterator iterator;

    public Map pending;

    public QoSInfo current;

    public final DependencyOwner owner;

    public DependencyContinuation(DependencyOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    final @Override
    public Object invokeSuspend(Object programCounter) {
        input = programCounter;
        stateBits |= Integer.MIN_VALUE;
        return owner.resume(this);
    }

}
