/*
 * Shimmer placeholder view that adds nothing to ShimmerContainer beyond passing its constructor
 * arguments through.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;

public final class TallBannerLoadingView extends ShimmerContainer {
    public TallBannerLoadingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
