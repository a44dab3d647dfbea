/*
 * Epoxy model that builds a MediaItemView in code, attaches a playback-speed popup to it, and
 * binds an Item plus isPlaying, isLive and three click listeners. equals and hashCode compare
 * item, isLive, isPlaying and playListener by value, but fullListener and moreListener only by
 * whether they are null. bind(view, previous) pushes only the fields that differ under those same
 * tests, while bind(view), and a previous model of another class, use resetView. The pre- and
 * post-bind hooks check that the model was not changed after addTo, and post-bind then calls
 * bindListeners.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import org.zenvarix.R;
import org.zenvarix.model.Item;

import app.player.PopupItemClickListener;
import kotlin.jvm.internal.Intrinsics;

public class MediaItemModel extends EpoxyModel<View> implements GeneratedModel<View> {
    public View.OnClickListener fullListener;
    public Boolean isLive;
    public Item item;
    public Boolean isPlaying;
    /**
     * Unlike the other two listeners, this one is compared with equals, so a new listener object
     * counts as a change and is set again in bind(view, previous).
     */
    public View.OnClickListener playListener;
    public View.OnClickListener moreListener;

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MediaItemModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        MediaItemModel mediaItemModel = (MediaItemModel) other;
        Boolean bool = this.isLive;
        if (bool == null ? mediaItemModel.isLive != null : !bool.equals(mediaItemModel.isLive)) {
            return false;
        }
        if ((this.fullListener == null) != (mediaItemModel.fullListener == null)) {
            return false;
        }
        View.OnClickListener onClickListener = this.playListener;
        if (onClickListener == null ? mediaItemModel.playListener != null : !onClickListener.equals(mediaItemModel.playListener)) {
            return false;
        }
        Item item = this.item;
        if (item == null ? mediaItemModel.item != null : !item.equals(mediaItemModel.item)) {
            return false;
        }
        Boolean bool2 = this.isPlaying;
        if (bool2 == null ? mediaItemModel.isPlaying != null : !bool2.equals(mediaItemModel.isPlaying)) {
            return false;
        }
        return (this.moreListener == null) == (mediaItemModel.moreListener == null);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        Context context = parent.getContext();
        MediaItemView mediaItemView = new MediaItemView(context, null, 0);
        // isLive starts as FALSE, so bindItem treats the card as not live until a model sets
        // another value.
        mediaItemView.setLive(Boolean.FALSE);
        View.inflate(context, R.layout.view_media, mediaItemView);
        mediaItemView.setOrientation(1);
        // findViews must follow inflation, because the popup below is anchored at the speed button
        // that it looks up.
        mediaItemView.findViews();
        PopupMenu popupMenu = new PopupMenu(mediaItemView.getContext(), mediaItemView.getButtonPlaybackSpeed());
        // Stored on the view so that the click lambda below reads the popup from there.
        mediaItemView.speedMenu = popupMenu;
        popupMenu.getMenuInflater().inflate(R.menu.menu_speed, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(mediaItemView, 2));
        View buttonPlaybackSpeed = mediaItemView.getButtonPlaybackSpeed();
        if (buttonPlaybackSpeed != null) {
            // A click opens the speed popup built above.
            buttonPlaybackSpeed.setOnClickListener(v -> mediaItemView.speedMenu.show());
        }
        // -1 and -2 give MATCH_PARENT width and WRAP_CONTENT height.
        mediaItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return mediaItemView;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Mirrors equals: value fields add their hashes, while fullListener and moreListener add
        // only 1 or 0, so equal models hash alike.
        int hashCode = super.hashCode() * 28629151;
        Boolean bool = this.isLive;
        int hashCode2 = (((hashCode + (bool != null ? bool.hashCode() : 0)) * 31) + (this.fullListener != null ? 1 : 0)) * 31;
        View.OnClickListener onClickListener = this.playListener;
        int hashCode3 = (((hashCode2 + (onClickListener != null ? onClickListener.hashCode() : 0)) * 31) + (this.item != null ? this.item.hashCode() : 0)) * 31;
        Boolean bool2 = this.isPlaying;
        return (((hashCode3 + (bool2 != null ? bool2.hashCode() : 0)) * -1796951359) + (this.moreListener != null ? 1 : 0)) * 923521;
    }

    @Override
    public final int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning the whole spanCount makes the item fill an entire grid row.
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
        return "MediaItemViewModel_{isLive_Boolean=" + this.isLive + ", fullListener_OnClickListener=" + this.fullListener + ", playListener_OnClickListener=" + this.playListener + ", item_Item=" + this.item + ", isPlaying_Boolean=" + this.isPlaying + ", index_Int=0, color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener=null, moreListener_OnClickListener=" + this.moreListener + ", deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=null, openShowListener_OnClickListener=null, exploreListener_OnClickListener=null}" + super.toString();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, View view, int position) {
        MediaItemView mediaItemView = (MediaItemView) view;
        // Throws if the model's hashCode no longer matches the one recorded when it was added to
        // the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(View view, int position) {
        ItemCardView itemCard = (MediaItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after validation, once bind has pushed the item, the state and the listeners to the
        // view.
        itemCard.bindListeners();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state that the validate calls in the bind hooks compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(View view) {
        resetView((MediaItemView) view);
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        MediaItemView mediaItemView = (MediaItemView) view;
        if (!(epoxyModel instanceof MediaItemModel)) {
            // A previous model of another class gives no usable diff, so everything is reset.
            resetView(mediaItemView);
            return;
        }
        MediaItemModel mediaItemModel = (MediaItemModel) epoxyModel;
        Item item = this.item;
        if (item == null ? mediaItemModel.item != null : !item.equals(mediaItemModel.item)) {
            mediaItemView.updateItem(this.item);
        }
        Boolean bool = this.isPlaying;
        if (bool == null ? mediaItemModel.isPlaying != null : !bool.equals(mediaItemModel.isPlaying)) {
            // isPlaying is compared by value: TRUE after FALSE calls setPlayingState, while TRUE
            // after TRUE skips it.
            mediaItemView.setPlayingState(this.isPlaying);
        }
        Boolean bool2 = this.isLive;
        if (bool2 == null ? mediaItemModel.isLive != null : !bool2.equals(mediaItemModel.isLive)) {
            // setLive only stores the flag, so the speed button's visibility is refreshed here as
            // well.
            mediaItemView.setLive(this.isLive);
            View buttonPlaybackSpeed = mediaItemView.getButtonPlaybackSpeed();
            if (buttonPlaybackSpeed != null) {
                // This follows the same rule as MediaItemView.bindItem: 0 (VISIBLE) when the Intrinsics.areEqual
                // check holds, and otherwise 4 (INVISIBLE).
                buttonPlaybackSpeed.setVisibility(Intrinsics.areEqual(mediaItemView.isLive, Boolean.FALSE) ? 0 : 4);
            }
        }
        View.OnClickListener onClickListener = this.playListener;
        if (onClickListener == null ? mediaItemModel.playListener != null : !onClickListener.equals(mediaItemModel.playListener)) {
            mediaItemView.setPlayListener(this.playListener);
        }
        View.OnClickListener onClickListener2 = this.moreListener;
        // The more and full listeners are set again only when they change between null and
        // non-null, which matches equals.
        if ((onClickListener2 == null) != (mediaItemModel.moreListener == null)) {
            mediaItemView.setMoreListener(onClickListener2);
        }
        View.OnClickListener onClickListener3 = this.fullListener;
        if ((onClickListener3 == null) != (mediaItemModel.fullListener == null)) {
            mediaItemView.setFullListener(onClickListener3);
        }
    }

    @Override
    public final void unbind(View view) {
        // Clears the listeners so that a recycled view holds no callbacks from this model; isLive,
        // speedMenu and the item are left as they are.
        MediaItemView mediaItemView = (MediaItemView) view;
        mediaItemView.setFullListener(null);
        mediaItemView.setPlayListener(null);
        mediaItemView.setListener(null);
        mediaItemView.setMoreListener(null);
        mediaItemView.setDeleteListener(null);
        mediaItemView.setVisibleListener(null);
        mediaItemView.setOpenShowListener(null);
        mediaItemView.setExploreListener(null);
    }

    public final void resetView(MediaItemView view) {
        // Sets item, isPlaying, isLive and the play, more and full listeners from the model, and
        // the other listed properties to null or 0.
        view.updateItem(this.item);
        view.setPlayingState(this.isPlaying);
        view.setIndex(0);
        view.setDescription(null);
        view.setTitle(null);
        view.setDeleteListener(null);
        view.loadImageLogo(null);
        view.setVisibleListener(null);
        view.setLive(this.isLive);
        View buttonPlaybackSpeed = view.getButtonPlaybackSpeed();
        if (buttonPlaybackSpeed != null) {
            // The same rule written negated: an isLive of null or TRUE gives 4 (INVISIBLE), and
            // only FALSE gives 0 (VISIBLE).
            buttonPlaybackSpeed.setVisibility(!Intrinsics.areEqual(view.isLive, Boolean.FALSE) ? 4 : 0);
        }
        view.setSubtitle(null);
        view.setPlayListener(this.playListener);
        view.setMoreListener(this.moreListener);
        view.applyTintColor(null);
        view.setListener(null);
        view.setExploreListener(null);
        view.loadImageMain(null);
        view.setOpenShowListener(null);
        view.setFullListener(this.fullListener);
    }
}
