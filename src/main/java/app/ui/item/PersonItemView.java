/*
 * An ItemCardView subtype adding no behaviour; PersonItemViewModel builds and binds it.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;

public final class PersonItemView extends ItemCardView {
    public PersonItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
