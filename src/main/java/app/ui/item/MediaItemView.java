/*
 * Item card that adds an isLive flag, a fullListener and a playback-speed popup, which
 * MediaItemModel.buildView assigns. bindItem runs the base binding, sets the speed button's
 * visibility from isLive, and hands the metrics view three metrics built for the current item.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

import org.zenvarix.model.Item;
import org.zenvarix.model.ItemMetric;
import org.zenvarix.view.MetricsView;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItemView extends ItemCardView {
    public static final int DEFAULT_INDEX = 0;
    public View.OnClickListener fullListener;
    public Boolean isLive;
    public PopupMenu speedMenu;

    public MediaItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final View.OnClickListener getFullListener() {
        return this.fullListener;
    }

    public final void setFullListener(View.OnClickListener onClickListener) {
        this.fullListener = onClickListener;
    }

    public final void setLive(Boolean bool) {
        // Only stores the flag; the speed button changes on the next bindItem or when the model
        // sets its visibility directly.
        this.isLive = bool;
    }

    @Override
    public final void bindItem() {
        super.bindItem();
        View buttonPlaybackSpeed = getButtonPlaybackSpeed();
        if (buttonPlaybackSpeed != null) {
            // The playback speed button is only shown for items that are not live
            buttonPlaybackSpeed.setVisibility(Intrinsics.areEqual(this.isLive, Boolean.FALSE) ? 0 : 4);
        }
        Item item = getItem();
        if (item != null) {
            // The metrics are built in the order CREATED, CHILDREN, DURATION, each with a null
            // third argument; with no item, the metrics view keeps its previous list.
            List metrics = kotlin.collections.CollectionsKt.listOf(new ItemMetric[]{new ItemMetric(item, ItemMetric.Type.CREATED, null),
                    new ItemMetric(item, ItemMetric.Type.CHILDREN, null),
                    new ItemMetric(item, ItemMetric.Type.DURATION, null)});
            MetricsView viewMetrics = getViewMetrics();
            if (viewMetrics != null) {
                viewMetrics.setMetrics(metrics);
            }
        }
    }
}
