/*
 * A card that reuses ItemCardView binding, then tints the more button, limits the metrics row to
 * one duration metric, ignores background colors and shows or hides a badge.
 */
package app.ui.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.zenvarix.model.Item;
import org.zenvarix.model.ItemMetric;
import org.zenvarix.view.MetricsView;

import kotlin.collections.CollectionsKt;
import colors.ColorResolver;

public final class ItemDetailView extends ItemCardView {
    @Override
    public final void bindItem() {
        // Base binding runs first so the tint and metrics set below replace whatever it applied.
        super.bindItem();
        View buttonMore = getButtonMore();
        if (buttonMore != null) {
            buttonMore.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(getContext(), 2131099686)));
        }
        Item item = getItem();
        if (item != null) {
            // Only the duration metric is shown for this item
            List metrics = CollectionsKt.listOf(new ItemMetric(item, ItemMetric.Type.DURATION, null));
            MetricsView viewMetrics = getViewMetrics();
            if (viewMetrics != null) {
                viewMetrics.setMetrics(metrics);
            }
        }
    }

    /**
     * Left empty, so colors passed in never change this card's background.
     */
    @Override
    public final void applyBackgroundColor(String color) {
    }

    /**
     * Showing sets the badge text before making it visible (0 is VISIBLE); hiding uses GONE (8),
     * so the badge takes no space.
     */
    public final void setBadgeVisible(boolean visible) {
        if (visible) {
            TextView textBadge = getTextBadge();
            if (textBadge != null) {
                textBadge.setText(getContext().getString(2132017673));
            }
            TextView textBadge2 = getTextBadge();
            if (textBadge2 != null) {
                textBadge2.setVisibility(0);
                return;
            }
            return;
        }
        TextView textBadge3 = getTextBadge();
        if (textBadge3 != null) {
            textBadge3.setVisibility(8);
        }
    }

    public ItemDetailView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
