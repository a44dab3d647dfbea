/*
 * Epoxy model that binds an Item to a DescriptionItemView built in code. Epoxy calls addTo when
 * the model joins a controller, then buildView, handlePreBind, one of the bind overloads and
 * handlePostBind in turn, and unbind when the view is released. The item field is the only model
 * state. equals, hashCode and the diffing bind compare only it, on top of the base model state.
 * resetView sets every other view property to null or 0.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import org.zenvarix.R;
import org.zenvarix.model.Item;

public final class DescriptionItemViewModel extends EpoxyModel<View> implements GeneratedModel<View> {
    public Item item;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int i) {
        // Compares the model's current state with what was recorded in addTo, so changing item
        // after the model was added is reported here rather than producing a stale view.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        ItemCardView itemCardView = (DescriptionItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Listeners are attached only after the check passes, once bind has set every property on
        // the view.
        itemCardView.bindListeners();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state that both validation calls compare against; it must run after
        // super.addTo has registered the model.
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(View view) {
        resetView((DescriptionItemView) view);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DescriptionItemViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        DescriptionItemViewModel that = (DescriptionItemViewModel) obj;
        Item thisItem = item;
        Item thatItem = that.item;
        // Null-aware comparison: two null items count as equal, and a null item never equals a
        // non-null one.
        if (thisItem != null ? !thisItem.equals(thatItem) : thatItem != null) {
            return false;
        }
        return true;
    }

    @Override
    public final void bind(View view, EpoxyModel previousModel) {
        DescriptionItemView descriptionItemView = (DescriptionItemView) view;
        // A previous model of another type, or a null one, gives nothing to compare against, so
        // the whole view is reset; otherwise only a changed item is pushed to the view.
        if (!(previousModel instanceof DescriptionItemViewModel)) {
            resetView(descriptionItemView);
        } else {
            DescriptionItemViewModel that = (DescriptionItemViewModel) previousModel;
            Item thisItem = item;
            Item thatItem = that.item;
            if (thisItem != null ? !thisItem.equals(thatItem) : thatItem != null) {
                descriptionItemView.updateItem(item);
            }
        }
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        Context context = recyclerView.getContext();
        DescriptionItemView descriptionItemView = new DescriptionItemView(context, null, 0);
        // The layout is inflated into the view itself before findViews, which looks up the
        // inflated children. Orientation 1 is vertical, and the params give the row the parent's
        // full width (-1) and a height that wraps its content (-2).
        View.inflate(context, R.layout.item_description, descriptionItemView);
        descriptionItemView.findViews();
        descriptionItemView.setOrientation(1);
        descriptionItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return descriptionItemView;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode() * 887503681;
        Item thisItem = item;
        return (result + (thisItem != null ? thisItem.hashCode() : 0)) * -510534177;
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // i is the total span count, so this model always fills a whole grid row.
        return i;
    }

    @Override
    public final int getViewType() {
        // A fixed type is returned because this model has no layout resource and getDefaultLayout
        // throws.
        return 0;
    }

    @Override
    public final EpoxyModel<View> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final void unbind(View view) {
        // Clears all seven listeners so a recycled view keeps no callbacks into the model it last
        // showed.
        ItemCardView itemCardView = (DescriptionItemView) view;
        itemCardView.setPlayListener(null);
        itemCardView.setListener(null);
        itemCardView.setMoreListener(null);
        itemCardView.setDeleteListener(null);
        itemCardView.setVisibleListener(null);
        itemCardView.setOpenShowListener(null);
        itemCardView.setExploreListener(null);
    }

    public final void resetView(DescriptionItemView descriptionItemView) {
        // Only item comes from the model; every other property is forced to null or 0, so nothing
        // from a previously bound model survives recycling.
        descriptionItemView.updateItem(item);
        descriptionItemView.setPlayingState(null);
        descriptionItemView.setIndex(0);
        descriptionItemView.setDescription(null);
        descriptionItemView.setTitle(null);
        descriptionItemView.setDeleteListener(null);
        descriptionItemView.setLogoImageUrl(null);
        descriptionItemView.setVisibleListener(null);
        descriptionItemView.setSubtitle(null);
        descriptionItemView.setPlayListener(null);
        descriptionItemView.setMoreListener(null);
        descriptionItemView.setColor(null);
        descriptionItemView.setListener(null);
        descriptionItemView.setExploreListener(null);
        descriptionItemView.setMainImageUrl(null);
        descriptionItemView.setOpenShowListener(null);
    }

    @Override
    public final String toString() {
        return "DescriptionItemViewModel_{playListener_OnClickListener=null, item_Item=" + item
                + ", isPlaying_Boolean=null, index_Int=0, color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener=null, moreListener_OnClickListener=null, deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=null, openShowListener_OnClickListener=null, exploreListener_OnClickListener=null}"
                + super.toString();
    }
}
