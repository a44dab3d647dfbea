/*
 * Epoxy model that builds a CategoryItemView in code and binds an Item, a color string and a click
 * listener to it. equals and hashCode compare item and color by value but the listener only by
 * whether it is null, and bind(view, previous) uses the same tests, so a new non-null listener
 * object replacing another one does not rebind. bind(view), and a previous model of another class,
 * go through resetView, which sets each listed view property. The pre- and post-bind hooks check
 * that the model was not mutated after addTo, and post-bind then calls bindListeners on the view.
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

public final class CategoryItemModel extends EpoxyModel<View> implements GeneratedModel<View> {
    /**
     * Passed as-is to applyBackgroundColor; compared with String.equals, where null equals only
     * null.
     */
    public String color;
    public Item item;
    public View.OnClickListener listener;

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CategoryItemModel)) {
            return false;
        }
        // The base Epoxy comparison runs first, so models with different ids are unequal before
        // any field is checked.
        if (!super.equals(other)) {
            return false;
        }
        CategoryItemModel categoryItemModel = (CategoryItemModel) other;
        Item item = this.item;
        if (item == null ? categoryItemModel.item != null : !item.equals(categoryItemModel.item)) {
            return false;
        }
        if (this.color == null ? categoryItemModel.color != null : !this.color.equals(categoryItemModel.color)) {
            return false;
        }
        // Two models holding different non-null listeners still count as equal here.
        return (this.listener == null) == (categoryItemModel.listener == null);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        Context context = parent.getContext();
        CategoryItemView categoryItemView = new CategoryItemView(context, null, 0);
        // The layout is inflated with the new view as its root, and findViews has to come after it
        // so the child lookups see the inflated views.
        View.inflate(context, R.layout.view_item, categoryItemView);
        categoryItemView.findViews();
        categoryItemView.setOrientation(1);
        // -2 is WRAP_CONTENT for both width and height.
        categoryItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return categoryItemView;
    }

    @Override
    public final int getDefaultLayout() {
        // Epoxy creates this view through buildView instead, so this method always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Mirrors equals: item and color add their hashes and the listener adds only 1 or 0, so
        // equal models hash alike.
        int hashCode = super.hashCode() * 887503681;
        Item item = this.item;
        int hashCode2 = (((hashCode + (item != null ? item.hashCode() : 0)) * 29791) + (this.color != null ? this.color.hashCode() : 0)) * 1742810335;
        View.OnClickListener onClickListener = this.listener;
        return ((hashCode2 + (onClickListener != null ? 1 : 0)) * 28629151) + 0;
    }

    @Override
    public final int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning the whole spanCount makes the item fill an entire row in a grid.
        return spanCount;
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
    public final String toString() {
        // Only item, color and listener are live values; the other entries are fixed text.
        return "CategoryItemViewModel_{playListener_OnClickListener=null, item_Item=" + this.item + ", isPlaying_Boolean=null, index_Int=0, color_String=" + this.color + ", episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener=" + this.listener + ", moreListener_OnClickListener=null, deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=null, openShowListener_OnClickListener=null, exploreListener_OnClickListener=null}" + super.toString();
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int position) {
        CategoryItemView categoryItemView = (CategoryItemView) view;
        // Throws if the model's hashCode no longer matches the one recorded in addTo, so the bound
        // data is the data that was diffed.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(View view, int position) {
        ItemCardView itemCard = (CategoryItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after validation and after bind has pushed the item and listener to the view.
        itemCard.bindListeners();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // addWithDebugValidation records the state that the validate calls in the bind hooks
        // compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(View view) {
        resetView((CategoryItemView) view);
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        CategoryItemView categoryItemView = (CategoryItemView) view;
        // A previous model of another class gives no usable diff, so the view is fully reset.
        if (!(epoxyModel instanceof CategoryItemModel)) {
            resetView(categoryItemView);
            return;
        }
        CategoryItemModel categoryItemModel = (CategoryItemModel) epoxyModel;
        Item item = this.item;
        if (item == null ? categoryItemModel.item != null : !item.equals(categoryItemModel.item)) {
            // Only fields that differ from the previously bound model are pushed; for example, the
            // same item with a new color calls only applyBackgroundColor.
            categoryItemView.updateItem(this.item);
        }
        String str = this.color;
        if (str == null ? categoryItemModel.color != null : !str.equals(categoryItemModel.color)) {
            categoryItemView.applyBackgroundColor(this.color);
        }
        View.OnClickListener onClickListener = this.listener;
        // The listener is set again only when it changes between null and non-null, which matches
        // equals.
        if ((onClickListener == null) != (categoryItemModel.listener == null)) {
            categoryItemView.setListener(onClickListener);
        }
    }

    @Override
    public final void unbind(View view) {
        // Clears the card's listeners so that a recycled view keeps no callbacks from this model.
        ItemCardView itemCard = (CategoryItemView) view;
        itemCard.setPlayListener(null);
        itemCard.setListener(null);
        itemCard.setMoreListener(null);
        itemCard.setDeleteListener(null);
        itemCard.setVisibleListener(null);
        itemCard.setOpenShowListener(null);
        itemCard.setExploreListener(null);
    }

    public final void resetView(CategoryItemView view) {
        // Sets item, color and listener from the model and the other listed properties to null or
        // 0, so a recycled view shows nothing left over from an earlier model.
        view.updateItem(this.item);
        view.setPlayingState(null);
        view.applyBackgroundColor(this.color);
        view.setIndex(0);
        view.setDescription(null);
        view.setTitle(null);
        view.setDeleteListener(null);
        view.loadImageLogo(null);
        view.setVisibleListener(null);
        view.setSubtitle(null);
        view.setPlayListener(null);
        view.setMoreListener(null);
        view.applyTintColor(null);
        view.setListener(this.listener);
        view.setExploreListener(null);
        view.loadImageMain(null);
        view.setOpenShowListener(null);
    }
}
