package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null check of an expression's value: the value, or a NullPointerException naming the
 * expression.
 */
public final class NullChecks {
    private NullChecks() {}

    public static <T> T requireValue(T value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
        return value;
    }
}
