/*
 * Epoxy list model that shows one Item as a BannerItemView with a single click listener. buildView
 * creates the view in code. bind then runs either the full bindView or a diff that compares with
 * the previously bound model and touches only the fields that differ. handlePostBind calls the
 * view's bindListeners once the state check passes, and unbind nulls seven listener slots. equals
 * and hashCode cover only the item and whether the listener is null, and these are what the pre-
 * and post-bind state checks compare.
 */
package app.ui.item;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyController;

import org.zenvarix.model.Item;

public final class BannerItemModel extends EpoxyModel<View> implements GeneratedModel<View> {
    /**
     * Compared with equals, so two models whose items are equal count as unchanged even when the
     * items are distinct objects.
     */
    public Item item;
    /**
     * Only null versus non-null counts in equals and hashCode, so swapping one non-null listener
     * for another is not seen as a change and the diff bind does not re-set it.
     */
    public View.OnClickListener listener;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int i) {
        // Epoxy compares the model's current hash with the one recorded when it was added, so a
        // field mutated after adding fails here with this message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        BannerItemView bannerItemView = (BannerItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Runs after the bind, so the listener set by bindView or the diff bind is already on the
        // view.
        bannerItemView.bindListeners();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(View view) {
        bindView((BannerItemView) view);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BannerItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BannerItemModel bannerItemModel = (BannerItemModel) o;
        Item item = this.item;
        if (item != null ? !item.equals(bannerItemModel.item) : bannerItemModel.item != null) {
            return false;
        }
        return (this.listener == null) == (bannerItemModel.listener == null);
    }

    public final void bindView(BannerItemView bannerItemView) {
        // Full bind: the item goes to updateItem and the listener to setListener, while the other
        // slots listed here are reset to null or 0 so a recycled view keeps none of them.
        bannerItemView.updateItem(this.item);
        bannerItemView.setPlayingState(null);
        bannerItemView.setIndex(0);
        bannerItemView.setDescription(null);
        bannerItemView.setTitle(null);
        bannerItemView.setDeleteListener(null);
        bannerItemView.loadImageLogo(null);
        bannerItemView.setVisibleListener(null);
        bannerItemView.setSubtitle(null);
        bannerItemView.setPlayListener(null);
        bannerItemView.setMoreListener(null);
        bannerItemView.applyTintColor(null);
        bannerItemView.setListener(this.listener);
        // GONE (8); BannerItemView.bindItem makes the title VISIBLE again when the item's list
        // entry has a non-empty tag.
        bannerItemView.titleView.setVisibility(8);
        bannerItemView.setExploreListener(null);
        bannerItemView.loadImageMain(null);
        bannerItemView.setOpenShowListener(null);
    }

    @Override
    public final int getDefaultLayout() {
        // Views come from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Combines the base hash, the item's hash (0 for null) and 1 or 0 for the listener, the
        // same fields equals compares.
        return ((((super.hashCode() * -1807454463) + (this.item != null ? this.item.hashCode() : 0)) * -196513505) + (this.listener != null ? 1 : 0)) * 28629151;
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // Returning the total span count makes the banner fill a whole row in a grid.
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
        // Only listeners are cleared here; the item and images stay on the view until the next
        // bind replaces them.
        BannerItemView bannerItemView = (BannerItemView) view;
        bannerItemView.setPlayListener(null);
        bannerItemView.setListener(null);
        bannerItemView.setMoreListener(null);
        bannerItemView.setDeleteListener(null);
        bannerItemView.setVisibleListener(null);
        bannerItemView.setOpenShowListener(null);
        bannerItemView.setExploreListener(null);
    }

    @Override
    public final String toString() {
        // Only item and listener are live values; the other entries are fixed null or 0.
        return "BannerItemViewModel_{tag_String=" + ((Object) null) + ", subtitle_String=" + ((Object) null) + ", playListener_OnClickListener=" + ((Object) null) + ", item_Item=" + this.item + ", isPlaying_Boolean=" + ((Object) null) + ", index_Int=0, color_String=" + ((Object) null) + ", episodeColor_String=" + ((Object) null) + ", mainImageUrl_String=" + ((Object) null) + ", logoImageUrl_String=" + ((Object) null) + ", title_String=" + ((Object) null) + ", description_String=" + ((Object) null) + ", listener_OnClickListener=" + this.listener + ", moreListener_OnClickListener=" + ((Object) null) + ", deleteListener_OnClickListener=" + ((Object) null) + ", visibleListener_OnItemVisibleListener=" + ((Object) null) + ", openShowListener_OnClickListener=" + ((Object) null) + ", exploreListener_OnClickListener=" + ((Object) null) + "}" + super.toString();
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        BannerItemView bannerItemView = new BannerItemView(recyclerView.getContext());
        // Full width (MATCH_PARENT, -1) and height that wraps the content (WRAP_CONTENT, -2).
        bannerItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return bannerItemView;
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        BannerItemView bannerItemView = (BannerItemView) view;
        // A previous model of another class says nothing about the view's state, so everything is
        // rebound.
        if (!(epoxyModel instanceof BannerItemModel)) {
            bindView(bannerItemView);
            return;
        }
        BannerItemModel bannerItemModel = (BannerItemModel) epoxyModel;
        Item item = this.item;
        // An item equal to the previous one skips updateItem.
        if (item != null ? !item.equals(bannerItemModel.item) : bannerItemModel.item != null) {
            bannerItemView.updateItem(this.item);
        }
        View.OnClickListener onClickListener = this.listener;
        // Re-set only when the listener flips between null and non-null, in step with equals.
        if ((onClickListener == null) != (bannerItemModel.listener == null)) {
            bannerItemView.setListener(onClickListener);
        }
    }
}
