package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** ContextCompat.getColor, as the TV code's build (map B) names it. */
public final class ColorResolver {
    private ColorResolver() {}

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
