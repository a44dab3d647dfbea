/*
 * Static pass-through that returns the set of int arrays from b_2.w().
 */
package app.util;

import java.util.Set;

public abstract class NativeRanges {
    public static Set<int[]> nativeRanges() {
        return com.facebook.imagepipeline.nativecode.b_2.w();
    }
}
