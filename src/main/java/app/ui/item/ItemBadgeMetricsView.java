/*
 * Item card that replaces the base metrics with a sequence metric and a duration metric for the
 * bound item. It ignores background colours and can show or hide a fixed badge label.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.zenvarix.model.Item;
import org.zenvarix.model.ItemMetric;
import org.zenvarix.view.MetricsView;

import kotlin.collections.CollectionsKt;

public final class ItemBadgeMetricsView extends ItemCardView {
    @Override
    public final void applyBackgroundColor(String str) {
    }

    @Override
    public final void bindItem() {
        super.bindItem();
        Item item = getItem();
        if (item != null) {
            // Both metrics are built from the same item and the card's current index.
            List listOf = CollectionsKt.listOf(new ItemMetric[]{new ItemMetric(item, ItemMetric.Type.SEQUENCE, getIndex()), new ItemMetric(item, ItemMetric.Type.DURATION, getIndex())});
            MetricsView viewMetrics = getViewMetrics();
            if (viewMetrics != null) {
                viewMetrics.setMetrics(listOf);
            }
        }
    }

    public final void setBadgeVisible(boolean z) {
        // true sets the badge text from a string resource and makes it VISIBLE (0); false makes it
        // GONE (8), which frees its space.
        if (z) {
            TextView textBadge = getTextBadge();
            if (textBadge != null) {
                textBadge.setText(getContext().getString(2132017673));
            }
            View textBadge2 = getTextBadge();
            if (textBadge2 != null) {
                textBadge2.setVisibility(0);
                return;
            }
            return;
        }
        View textBadge3 = getTextBadge();
        if (textBadge3 != null) {
            textBadge3.setVisibility(8);
        }
    }

    public ItemBadgeMetricsView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
