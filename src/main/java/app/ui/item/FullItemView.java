/*
 * Card view for a full item row. On top of ItemCardView's binding, it chooses which metrics to
 * show for the bound item and then overwrites the description with an empty string. setBadgeStyle
 * maps a BadgeStyle through a shared switch table to a badge text resource and a background color,
 * and shows the badge only when a text was chosen.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.List;

import collections.CollectionUtils;
import compat.ColorResolver;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemMetric;
import org.zenvarix.model.ItemWatchType;
import org.zenvarix.view.MetricsView;

public final class FullItemView extends ItemCardView {
    public FullItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Metric choice: airing or live items get category, start time and duration. Other items with
     * an air date display get created, children and duration. An item that is neither airing nor
     * live and has no air date display gets a single duration metric. A null item leaves the
     * superclass binding as the only effect.
     */
    @Override // app.ui.item.ItemCardView
    public final void bindItem() {
        Object metrics;
        super.bindItem();
        Item item = getItem();
        if (item != null) {
            if (!item.isAiring() && !new ItemWatchType(item).isLive()) {
                if (item.hasAirDateDisplay()) {
                    metrics = CollectionUtils.asList(new ItemMetric[]{new ItemMetric(item, ItemMetric.Type.CREATED, null), new ItemMetric(item, ItemMetric.Type.CHILDREN, null), new ItemMetric(item, ItemMetric.Type.DURATION, null)});
                } else {
                    metrics = CollectionUtils.singletonList(new ItemMetric(item, ItemMetric.Type.DURATION, null));
                }
            } else {
                metrics = CollectionUtils.asList(new ItemMetric[]{new ItemMetric(item, ItemMetric.Type.CATEGORY, null), new ItemMetric(item, ItemMetric.Type.START_TIME, null), new ItemMetric(item, ItemMetric.Type.DURATION, null)});
            }
            MetricsView viewMetrics = getViewMetrics();
            // The metrics view may be absent; then the list is built but not shown.
            if (viewMetrics != null) {
                viewMetrics.setMetrics((List) metrics);
            }
            setDescription("");
        }
    }

    /**
     * Switch case 1 and case 2 each pick a badge text; any other case, or a null style, picks
     * none. The tint keeps the default color unless the case is 2. The badge is hidden first and
     * shown again only when a text was picked, so a null style leaves the badge gone but tinted
     * with the default color.
     */
    public final void setBadgeStyle(BadgeStyle badgeStyle) {
        Integer num;
        // -1 when no badge style is set
        int textCase = badgeStyle == null ? -1 : BadgeStyleMappings.SWITCH_MAP[badgeStyle.ordinal()];
        if (textCase != 1) {
            if (textCase != 2) {
                num = null;
            } else {
                num = Integer.valueOf(2132017673);
            }
        } else {
            num = Integer.valueOf(2132017670);
        }
        int colorRes = 2131099738;
        if (badgeStyle != null) {
            int colorCase = BadgeStyleMappings.SWITCH_MAP[badgeStyle.ordinal()];
            if (colorCase == 1) {
                colorRes = 2131099738;
            } else if (colorCase == 2) {
                colorRes = 2131099742;
            }
        }
        View textBadge = getTextBadge();
        if (textBadge != null) {
            Drawable background = textBadge.getBackground();
            // Only a GradientDrawable background is recolored; other drawables keep their color.
            if (background != null && (background instanceof GradientDrawable)) {
                ((GradientDrawable) background).setColor(ColorResolver.getColor(getContext(), colorRes));
            }
        }
        View textBadge2 = getTextBadge();
        if (textBadge2 != null) {
            textBadge2.setVisibility(8);
        }
        if (num != null) {
            int textRes = num.intValue();
            TextView textBadge3 = getTextBadge();
            if (textBadge3 != null) {
                textBadge3.setText(textRes);
            }
            View textBadge4 = getTextBadge();
            if (textBadge4 != null) {
                textBadge4.setVisibility(0);
            }
        }
    }
}
