/*
 * Epoxy model for an ItemSummaryView row that carries an item, a play state, a subtitle and four
 * listeners. Epoxy creates the view with buildView. It then either binds it fully through bindView
 * or diffs it against the previously bound model, pushing only the fields whose values differ.
 * playListener is compared with equals, while listener, visibleListener and openShowListener count
 * only by whether they are null. equals, hashCode and the diff bind all follow this same rule.
 * Debug checks before and after the bind verify that the model was not changed during it, and
 * unbind detaches the listeners.
 */
package app.ui.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import org.zenvarix.model.Item;

public final class FullDetailItemViewModel extends EpoxyModel<View> implements GeneratedModel<View> {
    public View.OnClickListener playListener;
    public Item item;
    /**
     * Boxed, so it has three states; null and false are different values in equals, hashCode and
     * the diff bind.
     */
    public Boolean isPlaying;
    public String subtitle;
    public View.OnClickListener listener;
    public OnItemVisibleListener visibleListener;
    public View.OnClickListener openShowListener;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int i) {
        // The cast fails fast on a view of the wrong type, before Epoxy's check that the model was
        // not modified after being added.
        ItemSummaryView view2 = (ItemSummaryView) view;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        // bindListeners runs after the validation, once the bind has placed the listeners on the
        // view.
        ItemCardView _this = (ItemSummaryView) view;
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
        ItemSummaryView view2 = (ItemSummaryView) view;
        bindView(view2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FullDetailItemViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        FullDetailItemViewModel fullDetailItemViewModel = (FullDetailItemViewModel) obj;
        fullDetailItemViewModel.getClass();
        View.OnClickListener onClickListener = this.playListener;
        // Unlike the other listeners, the play listener is compared with equals, so a different
        // listener object makes the models unequal.
        if (onClickListener == null ? fullDetailItemViewModel.playListener != null : !onClickListener.equals(fullDetailItemViewModel.playListener)) {
            return false;
        }
        Item item = this.item;
        if (item == null ? fullDetailItemViewModel.item != null : !item.equals(fullDetailItemViewModel.item)) {
            return false;
        }
        Boolean bool = this.isPlaying;
        if (bool == null ? fullDetailItemViewModel.isPlaying != null : !bool.equals(fullDetailItemViewModel.isPlaying)) {
            return false;
        }
        String str = this.subtitle;
        if (str == null ? fullDetailItemViewModel.subtitle != null : !str.equals(fullDetailItemViewModel.subtitle)) {
            return false;
        }
        // For these three listeners only nullness matters, so swapping one non-null listener for
        // another keeps the models equal.
        if ((this.listener == null) != (fullDetailItemViewModel.listener == null)) {
            return false;
        }
        if ((this.visibleListener == null) != (fullDetailItemViewModel.visibleListener == null)) {
            return false;
        }
        return (this.openShowListener == null) == (fullDetailItemViewModel.openShowListener == null);
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        ItemSummaryView view2 = (ItemSummaryView) view;
        boolean z = epoxyModel instanceof FullDetailItemViewModel;
        // A previous model of another class gives nothing to diff against, so every field is
        // bound.
        if (!z) {
            bindView(view2);
            return;
        }
        FullDetailItemViewModel fullDetailItemViewModel = (FullDetailItemViewModel) epoxyModel;
        Item item = this.item;
        if (item == null ? fullDetailItemViewModel.item != null : !item.equals(fullDetailItemViewModel.item)) {
            view2.updateItem(this.item);
        }
        Boolean bool = this.isPlaying;
        if (bool == null ? fullDetailItemViewModel.isPlaying != null : !bool.equals(fullDetailItemViewModel.isPlaying)) {
            view2.setPlayingState(this.isPlaying);
        }
        OnItemVisibleListener onItemVisibleListener = this.visibleListener;
        // z2 starts true and is cleared when the open-show listener's nullness is unchanged. As a
        // result, setOpenShowListener runs only when a listener appears or disappears, for example
        // null before and non-null now.
        boolean z2 = true;
        if ((onItemVisibleListener == null) != (fullDetailItemViewModel.visibleListener == null)) {
            view2.setVisibleListener(onItemVisibleListener);
        }
        String str = this.subtitle;
        if (str == null ? fullDetailItemViewModel.subtitle != null : !str.equals(fullDetailItemViewModel.subtitle)) {
            view2.setSubtitle(this.subtitle);
        }
        View.OnClickListener onClickListener = this.playListener;
        // The play listener is reapplied whenever it is not equal to the previous one, which
        // matches its equals check.
        if (onClickListener == null ? fullDetailItemViewModel.playListener != null : !onClickListener.equals(fullDetailItemViewModel.playListener)) {
            view2.setPlayListener(this.playListener);
        }
        View.OnClickListener onClickListener2 = this.listener;
        if ((onClickListener2 == null) != (fullDetailItemViewModel.listener == null)) {
            view2.setListener(onClickListener2);
        }
        View.OnClickListener onClickListener3 = this.openShowListener;
        if ((onClickListener3 == null) == (fullDetailItemViewModel.openShowListener == null)) {
            z2 = false;
        }
        if (z2) {
            view2.setOpenShowListener(onClickListener3);
        }
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        // The ItemSummaryView constructor inflates and finds its own children, so only layout
        // params are needed here. They give full width (-1) and a height that wraps the content
        // (-2).
        ItemSummaryView itemSummaryView = new ItemSummaryView(recyclerView.getContext());
        itemSummaryView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return itemSummaryView;
    }

    @Override
    public final int getDefaultLayout() {
        // The view is created in buildView, so there is no layout resource id to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order that equals checks them. Value-compared fields add
        // their own hashCode and nullness-only listeners add 1 or 0, so equal models get equal
        // hashes.
        int hashCode = super.hashCode() * 1742810335;
        View.OnClickListener onClickListener = this.playListener;
        int hashCode2 = (hashCode + (onClickListener != null ? onClickListener.hashCode() : 0)) * 31;
        Item item = this.item;
        int hashCode3 = (hashCode2 + (item != null ? item.hashCode() : 0)) * 31;
        Boolean bool = this.isPlaying;
        int hashCode4 = (hashCode3 + (bool != null ? bool.hashCode() : 0)) * 1742810335;
        String str = this.subtitle;
        return (((((((((hashCode4 + (str != null ? str.hashCode() : 0)) * 961) + (this.listener != null ? 1 : 0)) * 29791) + (this.visibleListener != null ? 1 : 0)) * 31) + (this.openShowListener != null ? 1 : 0)) * 31));
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // Returns the full span count it is given, so the row fills a whole grid line.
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
        ItemCardView view2 = (ItemSummaryView) view;
        view2.setPlayListener(null);
        view2.setListener(null);
        view2.setMoreListener(null);
        view2.setDeleteListener(null);
        view2.setVisibleListener(null);
        view2.setOpenShowListener(null);
        view2.setExploreListener(null);
    }

    /**
     * Performs a full bind. Fields this model does not carry are set to null or 0, so nothing left
     * from an earlier model remains on the view.
     */
    public final void bindView(ItemSummaryView view) {
        view.getClass();
        view.updateItem(this.item);
        view.setPlayingState(this.isPlaying);
        view.setIndex(0);
        view.setDescription(null);
        view.setTitle(null);
        view.setDeleteListener(null);
        view.loadImageLogo(null);
        view.setVisibleListener(this.visibleListener);
        view.setSubtitle(this.subtitle);
        view.setPlayListener(this.playListener);
        view.setMoreListener(null);
        view.applyTintColor(null);
        view.setListener(this.listener);
        // The text badge may be absent, so it is null-checked before its text is cleared.
        TextView badge = view.getTextBadge();
        if (badge != null) {
            badge.setText(null);
        }
        view.setExploreListener(null);
        view.loadImageMain(null);
        view.setOpenShowListener(this.openShowListener);
    }

    @Override
    public final String toString() {
        return "FullDetailItemViewModel_{category_String=null, categoryColor_String=null, playListener_OnClickListener=" + this.playListener + ", item_Item=" + this.item + ", isPlaying_Boolean=" + this.isPlaying + ", index_Int=0, color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=" + this.subtitle + ", description_String=null, listener_OnClickListener=" + this.listener + ", moreListener_OnClickListener=null, deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=" + this.visibleListener + ", openShowListener_OnClickListener=" + this.openShowListener + ", exploreListener_OnClickListener=null}" + super.toString();
    }
}
