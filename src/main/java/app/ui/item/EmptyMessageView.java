/*
 * An ItemCardView subtype adding no behaviour; EmptyMessageViewModel builds it to show one title
 * line.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;

public final class EmptyMessageView extends ItemCardView {
    public EmptyMessageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
