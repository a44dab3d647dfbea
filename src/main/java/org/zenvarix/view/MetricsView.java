/*
 * A LinearLayout that rebuilds its children from a list of ItemMetric on every setMetrics call,
 * adding one ItemMetricView for each metric whose text is non-null.
 */
package org.zenvarix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.item.ItemMetricView;

import java.util.Iterator;
import java.util.List;

import org.zenvarix.model.ItemMetric;

public final class MetricsView extends LinearLayout {
    public List metrics;

    public MetricsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(getContext(), 2131558643, this);
    }

    public final List<ItemMetric> getMetrics() {
        return this.metrics;
    }

    public final void setMetrics(List<ItemMetric> list) {
        this.metrics = list;
        // Clears the views from the previous list, along with any children inflated in the
        // constructor.
        removeAllViews();
        List list2 = this.metrics;
        // A null list leaves the view empty.
        if (list2 != null) {
            Iterator iterator = list2.iterator();
            while (iterator.hasNext()) {
                ItemMetric itemMetric = (ItemMetric) iterator.next();
                // Metrics without text get no view.
                if (itemMetric.getText() != null) {
                    Context context = getContext();
                    ItemMetricView itemMetricView = new ItemMetricView(context);
                    View.inflate(itemMetricView.getContext(), 2131558642, itemMetricView);
                    // The icon and label are looked up from the freshly inflated layout before
                    // setMetric is called on the view.
                    itemMetricView.icon = (ImageView) itemMetricView.findViewById(2131362209);
                    itemMetricView.label = (TextView) itemMetricView.findViewById(2131362678);
                    itemMetricView.setMetric(itemMetric);
                    addView(itemMetricView);
                }
            }
        }
    }
}
