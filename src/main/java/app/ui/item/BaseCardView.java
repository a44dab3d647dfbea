/*
 * Abstract card base that passes its constructor arguments to ItemCardView and leaves
 * injectDependencies to each subclass.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseCardView extends ItemCardView {
    public BaseCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public abstract void injectDependencies();
}
