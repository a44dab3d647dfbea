/*
 * Epoxy model that builds and binds a full-width LowerCaseTitleItemView from an item, a background
 * color string and one click listener. Epoxy calls buildView to create a view, then binds it.
 * bind(view) does a full bind, while bind(view, previous) pushes only the fields that changed.
 * handlePreBind and handlePostBind run around the bind and check that the model was not modified
 * meanwhile. Equality, hashing and the diff use the item and color by value but the listener only
 * by whether it is null. unbind detaches the listeners so a recycled view keeps no callbacks.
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
import kotlin.jvm.internal.Intrinsics;

public final class FullCategoryItemViewModel extends EpoxyModel<View> implements GeneratedModel<View> {
    public Item item;
    public String color;
    public View.OnClickListener listener;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int i) {
        // The cast fails fast on a view of the wrong type. It runs before Epoxy's debug check that
        // the model was not modified after being added to the controller.
        LowerCaseTitleItemView view2 = (LowerCaseTitleItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        // bindListeners runs only after the validation, once bindView or the diff bind has already
        // placed the listener on the view.
        ItemCardView _this = (LowerCaseTitleItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        _this.bindListeners();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(View view) {
        LowerCaseTitleItemView view2 = (LowerCaseTitleItemView) view;
        bindView(view2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FullCategoryItemViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        FullCategoryItemViewModel fullCategoryItemViewModel = (FullCategoryItemViewModel) obj;
        fullCategoryItemViewModel.getClass();
        Item item = this.item;
        // This is a null-safe comparison: two null items count as equal, while a null item and a
        // non-null item do not.
        if (item == null ? fullCategoryItemViewModel.item != null : !item.equals(fullCategoryItemViewModel.item)) {
            return false;
        }
        String str = this.color;
        if (str == null ? fullCategoryItemViewModel.color != null : !str.equals(fullCategoryItemViewModel.color)) {
            return false;
        }
        // Only the presence of a listener is compared, so two models holding different non-null
        // listeners are equal.
        return (this.listener == null) == (fullCategoryItemViewModel.listener == null);
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        LowerCaseTitleItemView view2 = (LowerCaseTitleItemView) view;
        // A previous model of another class has no field values to diff against, so the whole view
        // is bound instead.
        boolean z = epoxyModel instanceof FullCategoryItemViewModel;
        if (!z) {
            bindView(view2);
            return;
        }
        FullCategoryItemViewModel fullCategoryItemViewModel = (FullCategoryItemViewModel) epoxyModel;
        Item item = this.item;
        if (item == null ? fullCategoryItemViewModel.item != null : !item.equals(fullCategoryItemViewModel.item)) {
            view2.updateItem(this.item);
        }
        String str = this.color;
        if (str == null ? fullCategoryItemViewModel.color != null : !str.equals(fullCategoryItemViewModel.color)) {
            view2.applyBackgroundColor(this.color);
        }
        View.OnClickListener onClickListener = this.listener;
        // Because only nullness is compared, a change from one non-null listener to another is not
        // pushed to the view by this method.
        if ((onClickListener == null) != (fullCategoryItemViewModel.listener == null)) {
            view2.setListener(onClickListener);
        }
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        // The layout is inflated into the new view, so findViews must follow the inflate for its
        // child lookups to succeed. Orientation 1 stacks the children vertically.
        ItemCardView view = new LowerCaseTitleItemView(context, null, 0);
        View.inflate(context, 2131558617, view);
        view.findViews();
        view.setOrientation(1);
        // In MarginLayoutParams, -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The card spans the row
        // width, and its height fits its content.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public final int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource id to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Combines the same fields that equals compares, with the listener counted as 1 or 0 for
        // present or absent. This keeps models that are equal hashing to the same value.
        int hashCode = super.hashCode() * 887503681;
        Item item = this.item;
        int hashCode2 = (hashCode + (item != null ? item.hashCode() : 0)) * 29791;
        String str = this.color;
        return ((hashCode2 + (str != null ? str.hashCode() : 0)) * 1742810335 + (this.listener != null ? 1 : 0)) * 28629151;
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // Returns the whole span count it is given, so in a grid the model fills a full row, for
        // example 3 of 3 spans.
        return i;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel<View> id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final void unbind(View view) {
        // Clears the seven listener slots, including ones this model never sets, so a view reused
        // by another model starts with no callbacks.
        ItemCardView view2 = (LowerCaseTitleItemView) view;
        view2.setPlayListener(null);
        view2.setListener(null);
        view2.setMoreListener(null);
        view2.setDeleteListener(null);
        view2.setVisibleListener(null);
        view2.setOpenShowListener(null);
        view2.setExploreListener(null);
    }

    /**
     * Sets each view field, using fixed null or 0 for the ones this model does not carry. This way
     * no state from a model previously bound to the recycled view survives a full bind.
     */
    public final void bindView(LowerCaseTitleItemView view) {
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

    @Override
    public final String toString() {
        return "FullCategoryItemViewModel_{playListener_OnClickListener=null, item_Item=" + this.item + ", isPlaying_Boolean=null, index_Int=0, color_String=" + this.color + ", episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener=" + this.listener + ", moreListener_OnClickListener=null, deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=null, openShowListener_OnClickListener=null, exploreListener_OnClickListener=null}" + super.toString();
    }
}
