/*
 * Card view that inflates its own layout into itself and then calls the inherited findViews, so
 * the children exist before they are looked up.
 */
package org.zenvarix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.item.ItemCardView;

@SuppressLint("SetTextI18n")
public final class LivestreamHeaderItemView extends ItemCardView {
    public LivestreamHeaderItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(context, 2131558624, this);
        findViews();
    }
}
