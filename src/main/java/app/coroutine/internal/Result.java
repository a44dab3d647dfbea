package app.coroutine.internal;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * Helpers for result values that may hold a {@link Failure}.
 */
public abstract class Result implements Serializable {
    public static final int CLASS_TAG = 0;

    /**
     * Any value that is not a Failure, null included, yields null.
     */
    public static final @Nullable Throwable exceptionOrNull(@Nullable Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }
}
