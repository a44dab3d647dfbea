/*
 * Computes a value from its producer on the first getValue and caches it, using double-checked
 * locking. A lock-free read of the volatile field serves calls after initialization, and the lock
 * on this instance lets only one thread run the producer.
 */
package app.coroutine.internal;


import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.function.Producer;
import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazyImpl implements Lazy, Serializable {
    public @Nullable Producer initializer;
    public volatile @Nullable Object value;
    public final @NotNull Object lock;

    public SynchronizedLazyImpl(@NotNull Producer initializer) {
        this.initializer = initializer;
        this.value = UninitializedValue.UNINITIALIZED;
        this.lock = this;
    }

    @Override
    public Object getValue() {
        Object _v1 = value;
        if (_v1 != UninitializedValue.UNINITIALIZED) {
            return _v1;
        }
        synchronized(lock) {
            // The field is read again under the lock because another thread may have stored the
            // value between the first check and acquiring the lock.
            Object _v2 = value;
            if (_v2 != UninitializedValue.UNINITIALIZED) {
                return _v2;
            } else {
                Producer producer = this.initializer;
                Intrinsics.checkNotNull(producer);
                // If the producer throws, value stays uninitialized and the producer is kept, so
                // the next call retries.
                Object _v3 = producer.invoke();
                value = _v3;
                this.initializer = null;
                return _v3;
            }
        }
    }

    @Override
    public @NotNull String toString() {
        return value != UninitializedValue.UNINITIALIZED
                ? String.valueOf(getValue())
                : "Lazy value not initialized yet.";
    }
}
