package util;

import android.content.res.Resources;

/** Density-independent pixels to pixels, at the screen's density. */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
