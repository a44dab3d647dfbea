/*
 * Epoxy Carousel that supplies its own snap helper factory and can paint a darkened copy of a
 * color string as its background.
 */
package app.ui.item;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.airbnb.epoxy.Carousel;

public final class ShadedCarousel extends Carousel {
    public ShadedCarousel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public SocialLinkCarouselConfig getSnapHelperFactory() {
        return new SocialLinkCarouselConfig();
    }

    // Uses the given color darkened to 80% of its RGB components as background
    public final void setDarkBackground(String color) {
        // A null color leaves the background unchanged; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (color != null) {
            int colorInt = Color.parseColor(color);
            int alpha = Color.alpha(colorInt);
            // Alpha is kept as it is; for example, #FF8040 gives the products 204, 102.4 and 51.2,
            // which pass through P5.e_2.H and are then capped at 255.
            int red = P5.e_2.H(Color.red(colorInt) * 0.8f);
            int green = P5.e_2.H(Color.green(colorInt) * 0.8f);
            int blue = P5.e_2.H(Color.blue(colorInt) * 0.8f);
            setBackgroundColor(Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255)));
        }
    }
}
