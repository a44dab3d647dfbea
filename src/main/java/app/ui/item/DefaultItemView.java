/*
 * A final ShimmerContainer subclass that adds no behavior; its constructor forwards all three
 * arguments unchanged.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;

public final class DefaultItemView extends ShimmerContainer {
    public DefaultItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
