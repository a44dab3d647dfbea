/*
 * LinearLayout that shows one ItemMetric as a text label and an optional icon; setMetric stores
 * the value and pushes it into whichever of label and icon have been assigned.
 */
package app.ui.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.zenvarix.model.ItemMetric;

public final class ItemMetricView extends LinearLayout {
    public ItemMetric metric;
    public ImageView icon;
    public TextView label;

    public ItemMetricView(Context context) {
        super(context);
    }

    public final ItemMetric getMetric() {
        return this.metric;
    }

    /**
     * A null metric clears the label and hides the icon; a label or icon that is still null is
     * skipped.
     */
    public final void setMetric(ItemMetric value) {
        Integer num;
        this.metric = value;
        TextView textView = this.label;
        if (textView != null) {
            ItemMetric metric = this.metric;
            textView.setText(metric != null ? metric.getText() : null);
        }
        ImageView imageView = this.icon;
        if (imageView != null) {
            ItemMetric metric2 = this.metric;
            // 8 is GONE and 0 is VISIBLE, so a metric with no icon takes no space.
            imageView.setVisibility((metric2 != null ? metric2.getIcon() : null) == null ? 8 : 0);
        }
        ItemMetric metric3 = this.metric;
        // When there is no icon, the previous image stays set but hidden.
        if (metric3 != null && (num = metric3.getIcon()) != null) {
            int icon = num.intValue();
            ImageView imageView2 = this.icon;
            if (imageView2 != null) {
                imageView2.setImageResource(icon);
            }
        }
    }
}
