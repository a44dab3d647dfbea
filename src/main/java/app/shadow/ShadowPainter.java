/*
 * Holds the paints, path and colours for drawing a shadow. The umbra, penumbra and ambient colours
 * are black at fixed alphas, and gradient position arrays are shared statically with colour arrays
 * sized to match. An instance initializer sets the stroke to the umbra colour, makes the fill
 * transparent, and builds a dithered fill paint plus a copy of it.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {

    private static final int PENUMBRA_ALPHA = 20;

    /**
     * Alpha is on a 0 to 255 scale, so 68 is about 27% opaque and the penumbra's 20 is about 8%.
     */
    private static final int UMBRA_ALPHA = 68;

    /**
     * Alpha 0 makes the ambient colour fully transparent black.
     */
    private static final int AMBIENT_ALPHA = 0;

    public static final float[] shadowPositions = {0f, 0.5f, 1f};

    /**
     * Has one slot per entry of shadowPositions. Each slot starts as 0, which is transparent
     * black.
     */
    public static final int[] shadowColors = new int[3];

    public static final float[] ambientPositions = {0f, 0f, 0.5f, 1f};

    /**
     * Has one slot per entry of ambientPositions, whose first two stops are both at 0.
     */
    public static final int[] ambientColors = new int[4];

    public final Path shadowPath = new Path();

    public final Paint fillPaint = new Paint();

    public final Paint strokePaint = new Paint();

    public final Paint blurPaint;

    public final Paint blurPaintCopy;

    public int umbraColor = ColorUtils.setAlphaComponent(Color.BLACK, UMBRA_ALPHA);

    public int penumbraColor = ColorUtils.setAlphaComponent(Color.BLACK, PENUMBRA_ALPHA);

    public int ambientColor = ColorUtils.setAlphaComponent(Color.BLACK, AMBIENT_ALPHA);

    {
        // Runs after the colour field initializers above because Java applies initializers in
        // source order, so umbraColor is already set here.
        strokePaint.setColor(umbraColor);
        fillPaint.setColor(Color.TRANSPARENT);
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        // The copy is made after the dither flag and fill style are set, so it starts with both.
        blurPaintCopy = new Paint(blurPaint);
    }

}
