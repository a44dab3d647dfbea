/*
 * Plain ItemCardView; LoadingItemModel.buildView inflates item_loading into it.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;

public final class LoadingItemView extends ItemCardView {
    public LoadingItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
