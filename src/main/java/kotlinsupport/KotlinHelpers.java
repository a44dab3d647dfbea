package kotlinsupport;

import kotlin.jvm.internal.Intrinsics;

/** Intrinsics.areEqual, as the TV QR link screen names it. */
public final class KotlinHelpers {
    private KotlinHelpers() {}

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
