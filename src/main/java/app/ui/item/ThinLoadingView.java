/*
 * ShimmerContainer subclass with no behavior of its own, giving the loading model a concrete view
 * type.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;

public final class ThinLoadingView extends ShimmerContainer {
    public ThinLoadingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
