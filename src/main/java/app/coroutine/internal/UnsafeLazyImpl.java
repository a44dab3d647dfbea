/*
 * Computes a value on the first getValue from the producer in initializer and caches it, with no
 * locking. The uninitialized marker in value is what tells the two states apart.
 */
package app.coroutine.internal;


import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.function.Producer;
import kotlin.jvm.internal.Intrinsics;

public final class UnsafeLazyImpl implements Lazy, Serializable {
    public @Nullable Producer initializer;
    public @Nullable Object value = UninitializedValue.UNINITIALIZED;

    @Override
    public Object getValue() {
        if (value == UninitializedValue.UNINITIALIZED) {
            Producer producer = initializer;
            // No constructor takes a producer, so initializer must be assigned before the first
            // getValue or this check throws.
            Intrinsics.checkNotNull(producer);
            value = producer.invoke();
            initializer = null;
        }
        return value;
    }

    @Override
    public @NotNull String toString() {
        return value != UninitializedValue.UNINITIALIZED
                ? String.valueOf(getValue())
                : "Lazy value not initialized yet.";
    }
}
