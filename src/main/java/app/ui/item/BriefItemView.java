/*
 * Plain ItemCardView; BriefItemModel.buildView inflates item_brief into it.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;

public final class BriefItemView extends ItemCardView {
    public BriefItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
