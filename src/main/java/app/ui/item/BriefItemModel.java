/*
 * Epoxy list model that shows an Item as a BriefItemView, with a subtitle supplied by the model
 * and no click listener. buildView inflates item_brief into a new BriefItemView and calls its
 * findViews. bind then either runs bindView in full or, given the previously bound model, updates
 * only the item or subtitle that differ. handlePostBind calls the view's bindListeners after the
 * state check, and unbind nulls the listener slots. equals and hashCode cover the item and the
 * subtitle, and these are what the state checks watch.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyController;

import org.zenvarix.R;
import org.zenvarix.model.Item;

public final class BriefItemModel extends EpoxyModel<View> implements GeneratedModel<View> {
    /**
     * Passed to updateItem; two null items compare as equal.
     */
    public Item item;
    /**
     * Set on the view by the model rather than read from the item; null is passed through as is.
     */
    public String subtitle;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int i) {
        // Fails with this message if the item or subtitle changed after the model was added,
        // because hashCode covers both.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        BriefItemView briefItemView = (BriefItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Runs after the bind, so the values bindView or the diff bind set are already on the
        // view.
        briefItemView.bindListeners();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(View view) {
        bindView((BriefItemView) view);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BriefItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BriefItemModel briefItemModel = (BriefItemModel) o;
        Item item = this.item;
        // Null-safe comparison: two nulls match, but a null and a non-null do not.
        if (item != null ? !item.equals(briefItemModel.item) : briefItemModel.item != null) {
            return false;
        }
        String str = this.subtitle;
        String str2 = briefItemModel.subtitle;
        if (str != null ? !str.equals(str2) : str2 != null) {
            return false;
        }
        return true;
    }

    /**
     * Sets the item and subtitle and resets the other slots shown to null or 0, including
     * setListener(null), so a brief row never keeps a listener from a recycled view.
     */
    public final void bindView(BriefItemView briefItemView) {
        briefItemView.updateItem(this.item);
        briefItemView.setPlayingState(null);
        briefItemView.setIndex(0);
        briefItemView.setDescription(null);
        briefItemView.setTitle(null);
        briefItemView.setDeleteListener(null);
        briefItemView.loadImageLogo(null);
        briefItemView.setVisibleListener(null);
        briefItemView.setSubtitle(this.subtitle);
        briefItemView.setPlayListener(null);
        briefItemView.setMoreListener(null);
        briefItemView.applyTintColor(null);
        briefItemView.setListener(null);
        briefItemView.setExploreListener(null);
        briefItemView.loadImageMain(null);
        briefItemView.setOpenShowListener(null);
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Base hash combined with the item and subtitle hashes (0 for null), in step with equals.
        return (((((super.hashCode() * 887503681) + (this.item != null ? this.item.hashCode() : 0)) * -1807454463) + (this.subtitle != null ? this.subtitle.hashCode() : 0)) * 1742810335) + 0;
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // The span size equals the total span count, so the row is full width.
        return i;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel<View> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final void unbind(View view) {
        // Nulls the listener slots, matching the null listeners that bindView sets.
        BriefItemView briefItemView = (BriefItemView) view;
        briefItemView.setPlayListener(null);
        briefItemView.setListener(null);
        briefItemView.setMoreListener(null);
        briefItemView.setDeleteListener(null);
        briefItemView.setVisibleListener(null);
        briefItemView.setOpenShowListener(null);
        briefItemView.setExploreListener(null);
    }

    @Override
    public final String toString() {
        // Only item and subtitle are live values; the other entries are fixed null or 0.
        return "BriefItemViewModel_{playListener_OnClickListener=" + ((Object) null) + ", item_Item=" + this.item + ", isPlaying_Boolean=" + ((Object) null) + ", index_Int=0, color_String=" + ((Object) null) + ", episodeColor_String=" + ((Object) null) + ", mainImageUrl_String=" + ((Object) null) + ", logoImageUrl_String=" + ((Object) null) + ", title_String=" + ((Object) null) + ", subtitle_String=" + this.subtitle + ", description_String=" + ((Object) null) + ", listener_OnClickListener=" + ((Object) null) + ", moreListener_OnClickListener=" + ((Object) null) + ", deleteListener_OnClickListener=" + ((Object) null) + ", visibleListener_OnItemVisibleListener=" + ((Object) null) + ", openShowListener_OnClickListener=" + ((Object) null) + ", exploreListener_OnClickListener=" + ((Object) null) + "}" + super.toString();
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        Context context = recyclerView.getContext();
        // Built with no attributes and style 0. The layout is inflated here, and findViews must
        // come after the inflate so it can find the children.
        BriefItemView briefItemView = new BriefItemView(context, null, 0);
        View.inflate(context, R.layout.item_brief, briefItemView);
        briefItemView.findViews();
        briefItemView.setOrientation(1);
        // Full width (-1) and height that wraps the content (-2).
        briefItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return briefItemView;
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        BriefItemView briefItemView = (BriefItemView) view;
        // A previous model of another class forces a full bind.
        if (!(epoxyModel instanceof BriefItemModel)) {
            bindView(briefItemView);
            return;
        }
        BriefItemModel briefItemModel = (BriefItemModel) epoxyModel;
        Item item = this.item;
        // Each field is pushed only if it differs from the previous model's value; when both are
        // equal, the view is left alone.
        if (item != null ? !item.equals(briefItemModel.item) : briefItemModel.item != null) {
            briefItemView.updateItem(this.item);
        }
        String str = this.subtitle;
        if (str != null ? !str.equals(briefItemModel.subtitle) : briefItemModel.subtitle != null) {
            briefItemView.setSubtitle(this.subtitle);
        }
    }
}
