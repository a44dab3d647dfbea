/*
 * Section header that inflates its layout, exposes its title view and a settable view-all click
 * listener, and has two setters that paint the background as a darker version of a given color.
 */
package app.ui.item;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.math.MathKt;

public final class SectionHeaderView2 extends LinearLayout {
    public final TextView titleView;
    public View.OnClickListener viewAllListener;

    public SectionHeaderView2(Context context) {
        super(context, null, 0);
        // The layout must be inflated into this view before the title lookup so that findViewById
        // can find the title view.
        View.inflate(context, 2131558635, this);
        setOrientation(1);
        View findViewById = findViewById(2131362678);
        this.titleView = (TextView) findViewById;
    }

    public final View.OnClickListener getViewAllListener() {
        return this.viewAllListener;
    }

    // Darkens the given color to 80% for the background.
    public final void setBackgroundColorHex(String str) {
        if (str != null) {
            // Example: #FF6432 keeps its alpha and becomes red 204, green 80 and blue 40. A null
            // string leaves the background unchanged, and parseColor throws
            // IllegalArgumentException on text it cannot parse.
            int parseColor = Color.parseColor(str);
            int alpha = Color.alpha(parseColor);
            int red = MathKt.roundToInt(((float) Color.red(parseColor)) * 0.8f);
            int green = MathKt.roundToInt(((float) Color.green(parseColor)) * 0.8f);
            int blue = MathKt.roundToInt(((float) Color.blue(parseColor)) * 0.8f);
            setBackgroundColor(Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255)));
        }
    }

    /**
     * Same scaling as setBackgroundColorHex, applied to a color resource id; alpha is kept, and
     * null leaves the background unchanged.
     */
    public final void setBackgroundColorRes(Integer num) {
        if (num != null) {
            int intValue = num.intValue();
            int color = getContext().getResources().getColor(intValue);
            int alpha = Color.alpha(color);
            int red = MathKt.roundToInt(((float) Color.red(color)) * 0.8f);
            int green = MathKt.roundToInt(((float) Color.green(color)) * 0.8f);
            int blue = MathKt.roundToInt(((float) Color.blue(color)) * 0.8f);
            setBackgroundColor(Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255)));
        }
    }

    public final void setViewAllListener(View.OnClickListener onClickListener) {
        this.viewAllListener = onClickListener;
    }
}
