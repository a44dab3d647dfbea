/*
 * Epoxy model that builds an ImageOnlyItemView in code and binds three properties to it: the item,
 * the click listener and the visibility listener. A full bind goes through resetView, which sets
 * those three and returns every other card property to its empty value. A bind against a previous
 * model of the same class updates only what differs. Listeners count in equals, hashCode and the
 * diff bind only by whether they are null, so swapping one non-null listener for another does not
 * by itself cause a rebind.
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

import org.zenvarix.model.Item;

public final class ImageOnlyItemModel extends EpoxyModel<View> implements GeneratedModel<View> {
    /**
     * Compared only by nullness in equals, hashCode and the diff bind.
     */
    public View.OnClickListener listener = null;
    public Item item = null;
    public OnItemVisibleListener visibleListener = null;

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Lets Epoxy check in handlePreBind and handlePostBind that the model was not changed
        // after it was added.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        ItemCardView itemCardView = (ImageOnlyItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Listener wiring runs after all properties are applied, so bindListeners sees the final
        // item and listeners.
        itemCardView.bindListeners();
    }

    @Override
    public final void bind(View view) {
        resetView((ImageOnlyItemView) view);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ImageOnlyItemModel) || !super.equals(obj)) {
            return false;
        }
        ImageOnlyItemModel imageOnlyItemModel = (ImageOnlyItemModel) obj;
        Item thisItem = this.item;
        // Null-safe item comparison: two null items match, and a null item never matches a
        // non-null one.
        if (thisItem == null ? imageOnlyItemModel.item != null : !thisItem.equals(imageOnlyItemModel.item)) {
            return false;
        }
        // Listeners match when both are null or both are set.
        if ((this.listener == null) != (imageOnlyItemModel.listener == null)) {
            return false;
        }
        return (this.visibleListener == null) == (imageOnlyItemModel.visibleListener == null);
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        ImageOnlyItemView imageOnlyItemView = (ImageOnlyItemView) view;
        // A previous model of another class gives no baseline to diff against, so the view is
        // fully reset.
        if (!(epoxyModel instanceof ImageOnlyItemModel)) {
            resetView(imageOnlyItemView);
            return;
        }
        ImageOnlyItemModel imageOnlyItemModel = (ImageOnlyItemModel) epoxyModel;
        Item thisItem = this.item;
        // The item is pushed to the view only when it differs from the previous model's item.
        if (thisItem == null ? imageOnlyItemModel.item != null : !thisItem.equals(imageOnlyItemModel.item)) {
            imageOnlyItemView.updateItem(this.item);
        }
        OnItemVisibleListener onItemVisibleListener = this.visibleListener;
        if ((onItemVisibleListener == null) != (imageOnlyItemModel.visibleListener == null)) {
            imageOnlyItemView.setVisibleListener(onItemVisibleListener);
        }
        View.OnClickListener onClickListener = this.listener;
        if ((onClickListener == null) != (imageOnlyItemModel.listener == null)) {
            imageOnlyItemView.setListener(onClickListener);
        }
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        Context context = recyclerView.getContext();
        ImageOnlyItemView imageOnlyItemView = new ImageOnlyItemView(context, null, 0);
        // Inflates the layout with the new view as its root; findViews must come after this so the
        // children it looks up exist.
        View.inflate(context, 2131558623, imageOnlyItemView);
        imageOnlyItemView.findViews();
        // 1 sets vertical orientation; -2 makes both width and height WRAP_CONTENT.
        imageOnlyItemView.setOrientation(1);
        imageOnlyItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return imageOnlyItemView;
    }

    @Override
    public final int getDefaultLayout() {
        // Views come only from buildView, so there is no layout id to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Mixes the super hash with the item's hash and one bit for each listener's nullness, the
        // same fields that equals compares; overflow just wraps around.
        int base = super.hashCode() * -1807454463;
        Item thisItem = this.item;
        return (((base + (thisItem != null ? thisItem.hashCode() : 0)) * -1796951359 + (this.listener != null ? 1 : 0)) * 29791
                + (this.visibleListener != null ? 1 : 0)) * 961;
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // Returns the first argument, which Epoxy passes as the total span count, so the item
        // fills a whole row.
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
        ItemCardView itemCardView = (ImageOnlyItemView) view;
        // Clears every listener so a recycled view keeps no reference to this model's callbacks.
        itemCardView.setPlayListener(null);
        itemCardView.setListener(null);
        itemCardView.setMoreListener(null);
        itemCardView.setDeleteListener(null);
        itemCardView.setVisibleListener(null);
        itemCardView.setOpenShowListener(null);
        itemCardView.setExploreListener(null);
    }

    /**
     * Applies the item and both listeners from the model and clears each other property. Clearing
     * primaryImageType makes ImageOnlyItemView fall back to the item's own primary image type.
     */
    public final void resetView(ImageOnlyItemView imageOnlyItemView) {
        imageOnlyItemView.updateItem(this.item);
        imageOnlyItemView.setPlayingState(null);
        imageOnlyItemView.setIndex(0);
        imageOnlyItemView.setColor(null);
        imageOnlyItemView.setEpisodeColor(null);
        imageOnlyItemView.setDeleteListener(null);
        imageOnlyItemView.loadImageLogo(null);
        imageOnlyItemView.setVisibleListener(this.visibleListener);
        imageOnlyItemView.primaryImageType = null;
        imageOnlyItemView.loadImageMain(null);
        imageOnlyItemView.setPlayListener(null);
        imageOnlyItemView.setMoreListener(null);
        imageOnlyItemView.setTitle(null);
        imageOnlyItemView.setListener(this.listener);
        imageOnlyItemView.setExploreListener(null);
        imageOnlyItemView.setSubtitle(null);
        imageOnlyItemView.setOpenShowListener(null);
    }

    @Override
    public final String toString() {
        // Prints live values only for item, listener and visibleListener; the other entries are
        // the fixed values that resetView applies.
        StringBuilder sb = new StringBuilder("ImageOnlyItemViewModel_{mainImageWidth_Int=0, primaryImageType_String=null, playListener_OnClickListener=null, item_Item=");
        sb.append(this.item);
        sb.append(", isPlaying_Boolean=null, index_Int=0, color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener=");
        sb.append(this.listener);
        sb.append(", moreListener_OnClickListener=null, deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=");
        sb.append(this.visibleListener);
        sb.append(", openShowListener_OnClickListener=null, exploreListener_OnClickListener=null}");
        sb.append(super.toString());
        return sb.toString();
    }
}
