/*
 * Represents one fixed version as a single packed integer, so ordering, equality and hashing all
 * reduce to integer operations on code. CURRENT is the shared instance.
 */
package app.coroutine.internal;


import org.jetbrains.annotations.NotNull;

import ranges.NumberRange;
import kotlin.jvm.internal.Intrinsics;

/**
 * The version of the Kotlin runtime, "1.9.22".
 */
public final class KotlinVersion implements Comparable<KotlinVersion> {
    /**
     * The current version of runtime.
     */
    public static final @NotNull KotlinVersion CURRENT = new KotlinVersion();

    /**
     * The version packed as major << 16 | minor << 8 | patch, used in comparisons.
     */
    public final int code;

    public KotlinVersion() {
        // Each component must fall in 0..255 to fit its 8-bit slot; the components here are the
        // constants 1, 9 and 22, so the check always passes.
        if (!new NumberRange(0, 255, 1).includes(1) || !new NumberRange(0, 255, 1).includes(9)
                || !new NumberRange(0, 255, 1).includes(22)) {
            throw new IllegalArgumentException("Version components are out of range: 1.9.22".toString());
        }
        // Packed as the field comment describes: 1<<16 + 9<<8 + 22 = 65536 + 2304 + 22 = 67862.
        this.code = 67862;
    }

    @Override
    public int compareTo(KotlinVersion other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // The sign of the difference gives the ordering; every instance comes from the one
        // constructor with the same code, so the result here is 0.
        return this.code - other.code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        KotlinVersion other = o instanceof KotlinVersion ? (KotlinVersion) o : null;
        if (other == null) {
            return false;
        }
        return this.code == other.code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public @NotNull String toString() {
        return "1.9.22";
    }
}
