/*
 * Epoxy model for a placeholder row shown as a LoadingItemView. It has no fields of its own, so
 * equality and hashing come only from the base EpoxyModel. buildView inflates item_loading into
 * the view and calls findViews. A full bind resets the item, text, images and listeners to null or
 * 0, and unbind nulls the listeners again. Because there is no state, rebinding from another
 * LoadingItemModel does nothing.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;

import org.zenvarix.R;

public final class LoadingItemModel extends EpoxyModel<View> implements GeneratedModel<View> {
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, View view, int i) {
        // With no fields, this check can only fail on a change in the base model's state.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        LoadingItemView loadingItemView = (LoadingItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Runs after the bind and its state check.
        loadingItemView.bindListeners();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(View view) {
        bindView((LoadingItemView) view);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LoadingItemModel)) {
            return false;
        }
        return super.equals(o);
    }

    /**
     * Static because it reads no model state; every call puts the view into the same empty state,
     * with a null item and null listeners, whatever it showed before.
     */
    public static void bindView(LoadingItemView loadingItemView) {
        loadingItemView.updateItem(null);
        loadingItemView.setPlayingState(null);
        loadingItemView.setIndex(0);
        loadingItemView.setDescription(null);
        loadingItemView.setTitle(null);
        loadingItemView.setDeleteListener(null);
        loadingItemView.loadImageLogo(null);
        loadingItemView.setVisibleListener(null);
        loadingItemView.setSubtitle(null);
        loadingItemView.setPlayListener(null);
        loadingItemView.setMoreListener(null);
        loadingItemView.applyTintColor(null);
        loadingItemView.setListener(null);
        loadingItemView.setExploreListener(null);
        loadingItemView.loadImageMain(null);
        loadingItemView.setOpenShowListener(null);
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Only the base hash scaled by a constant, since there are no fields to add.
        return (super.hashCode() * -2038056289) + 0;
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // The span size equals the total span count, so the placeholder fills the row.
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
        // Nulls the same listener slots that bindView already left null.
        LoadingItemView loadingItemView = (LoadingItemView) view;
        loadingItemView.setPlayListener(null);
        loadingItemView.setListener(null);
        loadingItemView.setMoreListener(null);
        loadingItemView.setDeleteListener(null);
        loadingItemView.setVisibleListener(null);
        loadingItemView.setOpenShowListener(null);
        loadingItemView.setExploreListener(null);
    }

    @Override
    public final String toString() {
        // Every entry is a fixed null or 0, since the model carries no values.
        return "LoadingItemViewModel_{playListener_OnClickListener=" + ((Object) null) + ", item_Item=" + ((Object) null) + ", isPlaying_Boolean=" + ((Object) null) + ", index_Int=0, color_String=" + ((Object) null) + ", episodeColor_String=" + ((Object) null) + ", mainImageUrl_String=" + ((Object) null) + ", logoImageUrl_String=" + ((Object) null) + ", title_String=" + ((Object) null) + ", subtitle_String=" + ((Object) null) + ", description_String=" + ((Object) null) + ", listener_OnClickListener=" + ((Object) null) + ", moreListener_OnClickListener=" + ((Object) null) + ", deleteListener_OnClickListener=" + ((Object) null) + ", visibleListener_OnItemVisibleListener=" + ((Object) null) + ", openShowListener_OnClickListener=" + ((Object) null) + ", exploreListener_OnClickListener=" + ((Object) null) + "}" + super.toString();
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        Context context = recyclerView.getContext();
        LoadingItemView loadingItemView = new LoadingItemView(context, null, 0);
        // Created with no attributes and style 0, then filled from item_loading; findViews must
        // follow the inflate.
        View.inflate(context, R.layout.item_loading, loadingItemView);
        loadingItemView.findViews();
        loadingItemView.setOrientation(1);
        // Full width (-1) and height that wraps the content (-2).
        loadingItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return loadingItemView;
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        LoadingItemView loadingItemView = (LoadingItemView) view;
        // A previous LoadingItemModel means the view already matches, so nothing runs; any other
        // previous model triggers the full reset.
        if (!(epoxyModel instanceof LoadingItemModel)) {
            bindView(loadingItemView);
        }
    }
}
