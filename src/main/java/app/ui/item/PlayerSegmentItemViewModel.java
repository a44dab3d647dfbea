/*
 * Epoxy model for an ItemBadgeMetricsView tile that carries an item, a play state, a position
 * index, an on-air flag that controls the badge, and one click listener. Epoxy creates the view
 * with buildView. It then either binds every field through bindView or diffs it against the
 * previous model, so that only changed values reach the view. equals, hashCode and the diff
 * compare every field by value except the listener, which counts only by whether it is null. Debug
 * checks around the bind verify the model was not changed meanwhile, and unbind detaches the
 * listeners.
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

public final class PlayerSegmentItemViewModel extends EpoxyModel<View> implements GeneratedModel<View> {
    /**
     * Controls badge visibility through setBadgeVisible. Being a primitive, it is false until set.
     */
    public boolean isOnAir;
    public Item item;
    public Boolean isPlaying;
    /**
     * Passed to setIndex and compared as a plain int.
     */
    public int index;
    public View.OnClickListener listener;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int i) {
        // The cast fails fast on a view of the wrong type, before Epoxy's check that the model was
        // not modified after being added.
        ItemBadgeMetricsView view2 = (ItemBadgeMetricsView) view;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        // bindListeners runs after the validation, once the bind has placed the listener on the
        // view.
        ItemCardView _this = (ItemBadgeMetricsView) view;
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
        ItemBadgeMetricsView view2 = (ItemBadgeMetricsView) view;
        bindView(view2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PlayerSegmentItemViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        PlayerSegmentItemViewModel playerSegmentItemViewModel = (PlayerSegmentItemViewModel) obj;
        playerSegmentItemViewModel.getClass();
        if (this.isOnAir != playerSegmentItemViewModel.isOnAir) {
            return false;
        }
        Item item = this.item;
        if (item == null ? playerSegmentItemViewModel.item != null : !item.equals(playerSegmentItemViewModel.item)) {
            return false;
        }
        Boolean bool = this.isPlaying;
        if (bool == null ? playerSegmentItemViewModel.isPlaying != null : !bool.equals(playerSegmentItemViewModel.isPlaying)) {
            return false;
        }
        if (this.index != playerSegmentItemViewModel.index) {
            return false;
        }
        // Only the presence of a listener is compared, so different non-null listeners leave the
        // models equal.
        return (this.listener == null) == (playerSegmentItemViewModel.listener == null);
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        ItemBadgeMetricsView view2 = (ItemBadgeMetricsView) view;
        boolean z = epoxyModel instanceof PlayerSegmentItemViewModel;
        // A previous model of another class gives nothing to diff against, so the full bind runs
        // instead.
        if (!z) {
            bindView(view2);
            return;
        }
        PlayerSegmentItemViewModel playerSegmentItemViewModel = (PlayerSegmentItemViewModel) epoxyModel;
        Item item = this.item;
        if (item == null ? playerSegmentItemViewModel.item != null : !item.equals(playerSegmentItemViewModel.item)) {
            view2.updateItem(this.item);
        }
        Boolean bool = this.isPlaying;
        if (bool == null ? playerSegmentItemViewModel.isPlaying != null : !bool.equals(playerSegmentItemViewModel.isPlaying)) {
            view2.setPlayingState(this.isPlaying);
        }
        // Only a changed position is pushed. For example, previous index 2 and new index 3 calls
        // setIndex(3), while equal indexes skip the call.
        int i = this.index;
        if (i != playerSegmentItemViewModel.index) {
            view2.setIndex(i);
        }
        boolean z2 = this.isOnAir;
        // The badge is shown or hidden only when the on-air flag differs from the previous model's
        // flag.
        if (z2 != playerSegmentItemViewModel.isOnAir) {
            view2.setBadgeVisible(z2);
        }
        View.OnClickListener onClickListener = this.listener;
        // A change between two non-null listeners is not pushed here, because only nullness is
        // compared.
        if ((onClickListener == null) != (playerSegmentItemViewModel.listener == null)) {
            view2.setListener(onClickListener);
        }
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        ItemCardView view = new ItemBadgeMetricsView(context, null, 0);
        // The layout is inflated into the new view, so findViews must come after it. Orientation 1
        // stacks the children vertically.
        View.inflate(context, 2131558631, view);
        view.findViews();
        view.setOrientation(1);
        // Both dimensions are WRAP_CONTENT (-2), so the tile sizes itself to its content instead
        // of filling the row.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public final int getDefaultLayout() {
        // The view is created in buildView, so there is no layout resource id to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order equals checks them. The flag and the listener
        // presence add 1 or 0, and the item and play state add their own hashCode, so equal models
        // get equal hashes.
        int hashCode = (((super.hashCode() * 28629151) + (this.isOnAir ? 1 : 0)) * 961) + (this.item != null ? this.item.hashCode() : 0);
        int hashCode2 = (hashCode * 31) + (this.isPlaying != null ? this.isPlaying.hashCode() : 0);
        return ((((hashCode2 * 31) + this.index) * -1807454463) + (this.listener != null ? 1 : 0)) * 28629151;
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // Returns the full span count it is given, so the tile fills a whole grid line.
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
        // Clears the seven listener slots, including ones this model never sets, so the recycled
        // view carries no callbacks.
        ItemCardView view2 = (ItemBadgeMetricsView) view;
        view2.setPlayListener(null);
        view2.setListener(null);
        view2.setMoreListener(null);
        view2.setDeleteListener(null);
        view2.setVisibleListener(null);
        view2.setOpenShowListener(null);
        view2.setExploreListener(null);
    }

    /**
     * A full bind sets each view field, applying the on-air flag to the badge and using null for
     * the fields this model does not carry.
     */
    public final void bindView(ItemBadgeMetricsView view) {
        view.updateItem(this.item);
        view.setPlayingState(this.isPlaying);
        view.setIndex(this.index);
        view.setDescription(null);
        view.setTitle(null);
        view.setDeleteListener(null);
        view.loadImageLogo(null);
        view.setVisibleListener(null);
        view.setBadgeVisible(this.isOnAir);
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
        return "PlayerSegmentItemViewModel_{isOnAir_Boolean=" + this.isOnAir + ", playListener_OnClickListener=null, item_Item=" + this.item + ", isPlaying_Boolean=" + this.isPlaying + ", index_Int=" + this.index + ", color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener=" + this.listener + ", moreListener_OnClickListener=null, deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=null, openShowListener_OnClickListener=null, exploreListener_OnClickListener=null}" + super.toString();
    }
}
