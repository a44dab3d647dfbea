/*
 * Holds a non-null Throwable as a plain value that marks a failed outcome. Result.exceptionOrNull
 * unwraps it by type, and equality and hashing defer to the wrapped exception.
 */
package app.coroutine.internal;


import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(@NotNull Throwable exception) {
        // Null is rejected here, so hashCode and toString never need a null check.
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.exception = exception;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        return o instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure) o).exception);
    }

    @Override
    public int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public @NotNull String toString() {
        return "Failure(" + exception + ")";
    }
}
