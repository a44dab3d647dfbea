/*
 * Epoxy model that drives a DetailItemView built in code rather than from a layout. Epoxy calls
 * addTo, buildView, handlePreBind, a bind overload and handlePostBind in turn, and unbind when the
 * view is released. A full bind pushes every field into the view through resetView. A bind with a
 * previous DetailItemViewModel pushes only the fields that differ, using the same comparison rules
 * as equals.
 */
package app.ui.item;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import org.zenvarix.model.Item;

/**
 * Model for DetailItemView carrying the item, playing state, secondary flag and its listeners.
 * The other view properties are fixed at null or 0, as toString lists.
 */
public final class DetailItemViewModel extends EpoxyModel<View> implements GeneratedModel<View> {
    /**
     * Null is copied to the view as false.
     */
    public Boolean isSecondary = null;
    public View.OnClickListener playListener = null;
    public Item item = null;
    public Boolean isPlaying = null;
    /**
     * This and the following four listeners count only by whether they are null in equals and in
     * the diffing bind, whereas playListener is compared with equals.
     */
    public View.OnClickListener listener = null;
    public OnItemVisibleListener visibleListener = null;
    public View.OnClickListener openShowListener = null;
    public View.OnClickListener moreListener = null;
    public View.OnClickListener deleteListener = null;

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, final View view, final int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void handlePostBind(final View view, final int i) {
        ItemCardView itemCardView = (DetailItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Listeners are attached only after the validation passes, once every property is on the
        // view.
        itemCardView.bindListeners();
    }

    @Override
    public final void addTo(final EpoxyController controller) {
        super.addTo(controller);
        // Records the state that both validation calls later compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(View view) {
        resetView((DetailItemView) view);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DetailItemViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        final DetailItemViewModel that = (DetailItemViewModel) obj;
        Boolean isSecondary = this.isSecondary;
        // Null-aware comparison: two nulls match, and null never matches a non-null value.
        if (isSecondary != null ? !isSecondary.equals(that.isSecondary) : that.isSecondary != null) {
            return false;
        }
        View.OnClickListener playListener = this.playListener;
        if (playListener != null ? !playListener.equals(that.playListener) : that.playListener != null) {
            return false;
        }
        Item item = this.item;
        if (item != null ? !item.equals(that.item) : that.item != null) {
            return false;
        }
        Boolean isPlaying = this.isPlaying;
        if (isPlaying != null ? !isPlaying.equals(that.isPlaying) : that.isPlaying != null) {
            return false;
        }
        // Only presence is compared, so two models holding different non-null listener instances
        // still count as equal here.
        if ((this.listener == null) != (that.listener == null)) {
            return false;
        }
        if ((this.visibleListener == null) != (that.visibleListener == null)) {
            return false;
        }
        if ((this.moreListener == null) != (that.moreListener == null)) {
            return false;
        }
        if ((this.deleteListener == null) != (that.deleteListener == null)) {
            return false;
        }
        return (this.openShowListener == null) == (that.openShowListener == null);
    }

    @Override
    public final void bind(final View view, final EpoxyModel previousModel) {
        final DetailItemView detailItemView = (DetailItemView) view;
        // A previous model of another type, or a null one, leads to a full reset. Otherwise each
        // field is pushed only when it differs, and listeners are judged by nullness as in equals,
        // so swapping one non-null listener for another is not pushed here.
        if (!(previousModel instanceof DetailItemViewModel)) {
            this.resetView(detailItemView);
        } else {
            final DetailItemViewModel that = (DetailItemViewModel) previousModel;
            Item item = this.item;
            if (item != null ? !item.equals(that.item) : that.item != null) {
                detailItemView.updateItem(this.item);
            }
            Boolean isPlaying = this.isPlaying;
            if (isPlaying != null ? !isPlaying.equals(that.isPlaying) : that.isPlaying != null) {
                detailItemView.setPlayingState(this.isPlaying);
            }
            Boolean isSecondary = this.isSecondary;
            if (isSecondary != null ? !isSecondary.equals(that.isSecondary) : that.isSecondary != null) {
                Boolean value = this.isSecondary;
                boolean secondary;
                if (value != null) {
                    secondary = value;
                } else {
                    secondary = false;
                }
                detailItemView.secondary = secondary;
            }
            OnItemVisibleListener visibleListener = this.visibleListener;
            if ((visibleListener == null) != (that.visibleListener == null)) {
                detailItemView.setVisibleListener(visibleListener);
            }
            View.OnClickListener playListener = this.playListener;
            if (playListener != null ? !playListener.equals(that.playListener) : that.playListener != null) {
                detailItemView.setPlayListener(this.playListener);
            }
            View.OnClickListener listener = this.listener;
            if ((listener == null) != (that.listener == null)) {
                detailItemView.setListener(listener);
            }
            View.OnClickListener openShowListener = this.openShowListener;
            if ((openShowListener == null) != (that.openShowListener == null)) {
                detailItemView.setOpenShowListener(openShowListener);
            }
            if ((moreListener == null) != (that.moreListener == null)) {
                detailItemView.setMoreListener(moreListener);
            }
            if ((deleteListener == null) != (that.deleteListener == null)) {
                detailItemView.setDeleteListener(deleteListener);
            }
        }
    }

    @Override
    public final View buildView(final ViewGroup recyclerView) {
        final View detailItemView = new DetailItemView(recyclerView.getContext());
        // Wraps content in both directions, so the card's size comes from its own children.
        detailItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return detailItemView;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode() * 28629151;
        // Folds the compared fields into the hash; the listener fields included add only 1 or 0,
        // in line with their nullness-based equality.
        result = (result + (isSecondary != null ? isSecondary.hashCode() : 0)) * 961;
        result = (result + (playListener != null ? playListener.hashCode() : 0)) * 31;
        result = (result + (item != null ? item.hashCode() : 0)) * 31;
        return ((((result + (isPlaying != null ? isPlaying.hashCode() : 0)) * -196513505 + (listener != null ? 1 : 0)) * 29791
                + (visibleListener != null ? 1 : 0)) * 31 + (openShowListener != null ? 1 : 0)) * 31;
    }

    @Override
    public final int getSpanSize(final int i, int position, int itemCount) {
        // i is the total span count, so the card always fills a whole grid row.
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
        // Clears all seven listeners so a recycled view holds no callbacks into the model it last
        // showed.
        ItemCardView itemCardView = (DetailItemView) view;
        itemCardView.setPlayListener(null);
        itemCardView.setListener(null);
        itemCardView.setMoreListener(null);
        itemCardView.setDeleteListener(null);
        itemCardView.setVisibleListener(null);
        itemCardView.setOpenShowListener(null);
        itemCardView.setExploreListener(null);
    }

    public final void resetView(final DetailItemView detailItemView) {
        detailItemView.updateItem(this.item);
        detailItemView.setPlayingState(this.isPlaying);
        detailItemView.setIndex(0);
        detailItemView.setDescription(null);
        Boolean isSecondary = this.isSecondary;
        // A null isSecondary becomes false, which selects the primary mode in bindItem.
        detailItemView.secondary = isSecondary != null ? isSecondary.booleanValue() : false;
        detailItemView.setTitle(null);
        detailItemView.setDeleteListener(this.deleteListener);
        // Each full reset forces the image container's width to 0, the value toString reports as
        // detailsWidth; the write is skipped when the view or its params are missing.
        View detailsView = detailItemView.imageContainer;
        if (detailsView != null) {
            ViewGroup.LayoutParams params = detailsView.getLayoutParams();
            if (params != null) {
                params.width = 0;
                detailsView.setLayoutParams(params);
            }
        }
        detailItemView.setLogoImageUrl(null);
        detailItemView.setVisibleListener(this.visibleListener);
        detailItemView.setSubtitle(null);
        detailItemView.setPlayListener(this.playListener);
        detailItemView.setMoreListener(this.moreListener);
        detailItemView.setColor(null);
        detailItemView.setListener(this.listener);
        // This model has no explore listener field, so the view's explore listener is always
        // cleared here.
        detailItemView.setExploreListener(null);
        detailItemView.setMainImageUrl(null);
        detailItemView.setOpenShowListener(this.openShowListener);
    }

    @Override
    public final String toString() {
        return "DetailItemViewModel_{isSecondary_Boolean=" + isSecondary + ", detailsWidth_Int=0, playListener_OnClickListener="
                + playListener + ", item_Item=" + item + ", isPlaying_Boolean=" + isPlaying
                + ", index_Int=0, color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener="
                + listener
                + ", moreListener_OnClickListener=" + moreListener + ", deleteListener_OnClickListener=" + deleteListener + ", visibleListener_OnItemVisibleListener="
                + visibleListener + ", openShowListener_OnClickListener=" + openShowListener + ", exploreListener_OnClickListener=null}"
                + super.toString();
    }
}
