/*
 * Epoxy model for a playlist row in the player. It holds an item, its playing state, an on-air
 * flag and two click listeners, and applies them to an ItemDetailView inflated from a layout
 * resource. bind(view) resets the whole card through q, while bind(view, previous) writes only
 * what changed; handlePostBind then calls bindListeners on the card. equals and hashCode cover the
 * item, both flags and whether each listener is null, and unbind clears seven card listeners.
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

public class PlayerPlaylistItemModel extends EpoxyModel<View> implements GeneratedModel<View> {
    public boolean isOnAir;
    /**
     * Boxed, so null is a distinct state that equals, hashCode and setPlayingState all pass
     * through.
     */
    public Boolean isPlaying;
    public Item item;
    public View.OnClickListener listener;
    public View.OnClickListener moreListener;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int i) {
        ItemDetailView itemDetailView = (ItemDetailView) view;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        // Called after either bind path, so the card attaches its click handlers once all fields
        // are set.
        ItemCardView itemCardView = (ItemDetailView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        itemCardView.bindListeners();
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public final void bind(View view) {
        q((ItemDetailView) view);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PlayerPlaylistItemModel) || !super.equals(obj)) {
            return false;
        }
        PlayerPlaylistItemModel playerPlaylistItemModel = (PlayerPlaylistItemModel) obj;
        playerPlaylistItemModel.getClass();
        if (this.isOnAir != playerPlaylistItemModel.isOnAir) {
            return false;
        }
        Item item = this.item;
        if (item == null ? playerPlaylistItemModel.item != null : !item.equals(playerPlaylistItemModel.item)) {
            return false;
        }
        Boolean bool = this.isPlaying;
        if (bool == null ? playerPlaylistItemModel.isPlaying != null : !bool.equals(playerPlaylistItemModel.isPlaying)) {
            return false;
        }
        // Listeners count only by whether they are null: two models with different non-null
        // listeners compare equal and do not cause a rebind.
        if ((this.listener == null) != (playerPlaylistItemModel.listener == null)) {
            return false;
        }
        return (this.moreListener == null) == (playerPlaylistItemModel.moreListener == null);
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        ItemDetailView itemDetailView = (ItemDetailView) view;
        // A previous model of another class gives no basis for a diff, so the full bind runs.
        if (!(epoxyModel instanceof PlayerPlaylistItemModel)) {
            q(itemDetailView);
            return;
        }
        PlayerPlaylistItemModel playerPlaylistItemModel = (PlayerPlaylistItemModel) epoxyModel;
        Item item = this.item;
        if (item == null ? playerPlaylistItemModel.item != null : !item.equals(playerPlaylistItemModel.item)) {
            itemDetailView.updateItem(this.item);
        }
        Boolean bool = this.isPlaying;
        if (bool == null ? playerPlaylistItemModel.isPlaying != null : !bool.equals(playerPlaylistItemModel.isPlaying)) {
            itemDetailView.setPlayingState(this.isPlaying);
        }
        boolean z = this.isOnAir;
        if (z != playerPlaylistItemModel.isOnAir) {
            // isOnAir maps straight to the badge's visibility.
            itemDetailView.setBadgeVisible(z);
        }
        // A listener is re-applied only when its null-ness differs from the previous model's,
        // matching equals.
        View.OnClickListener onClickListener = this.moreListener;
        if ((onClickListener == null) != (playerPlaylistItemModel.moreListener == null)) {
            itemDetailView.setMoreListener(onClickListener);
        }
        View.OnClickListener onClickListener2 = this.listener;
        if ((onClickListener2 == null) != (playerPlaylistItemModel.listener == null)) {
            itemDetailView.setListener(onClickListener2);
        }
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        ItemDetailView itemDetailView = new ItemDetailView(context, null, 0);
        // The card is inflated into itself from a layout resource, and findViews must run after
        // the inflate because the children only exist from then on.
        View.inflate(context, 2131558629, itemDetailView);
        itemDetailView.findViews();
        // 1 is VERTICAL; -1 and -2 make the card full width and as tall as its content.
        itemDetailView.setOrientation(1);
        itemDetailView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return itemDetailView;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Combines isOnAir, item, isPlaying and the null-ness of both listeners with super's hash.
        int i = ((super.hashCode() * 28629151) + (this.isOnAir ? 1 : 0)) * 961;
        int i2 = (i + (this.item != null ? this.item.hashCode() : 0)) * 31;
        return ((((i2 + (this.isPlaying != null ? this.isPlaying.hashCode() : 0)) * -196513505) + (this.listener != null ? 1 : 0)) * 31 + (this.moreListener != null ? 1 : 0)) * 923521;
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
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
        ItemCardView itemCardView = (ItemDetailView) view;
        // Clears seven card listeners, not only the two this model sets, so a recycled card keeps
        // no callbacks.
        itemCardView.setPlayListener(null);
        itemCardView.setListener(null);
        itemCardView.setMoreListener(null);
        itemCardView.setDeleteListener(null);
        itemCardView.setVisibleListener(null);
        itemCardView.setOpenShowListener(null);
        itemCardView.setExploreListener(null);
    }

    /**
     * Full bind, used when the previous model is of another class. Besides the model's own fields,
     * it resets index to 0 and title, subtitle, description, images, tint and the other listeners
     * to null, so nothing left from an earlier model shows on a recycled card.
     */
    public final void q(ItemDetailView itemDetailView) {
        itemDetailView.updateItem(this.item);
        itemDetailView.setPlayingState(this.isPlaying);
        itemDetailView.setIndex(0);
        itemDetailView.setDescription(null);
        itemDetailView.setTitle(null);
        itemDetailView.setDeleteListener(null);
        itemDetailView.loadImageLogo(null);
        itemDetailView.setVisibleListener(null);
        itemDetailView.setBadgeVisible(this.isOnAir);
        itemDetailView.setSubtitle(null);
        itemDetailView.setPlayListener(null);
        itemDetailView.setMoreListener(this.moreListener);
        itemDetailView.applyTintColor(null);
        itemDetailView.setListener(this.listener);
        itemDetailView.setExploreListener(null);
        itemDetailView.loadImageMain(null);
        itemDetailView.setOpenShowListener(null);
    }

    public final String toString() {
        // The fixed null and 0 entries mirror the properties q always resets.
        return "PlayerPlaylistItemViewModel_{isOnAir_Boolean=" + this.isOnAir + ", playListener_OnClickListener=" + ((Object) null) + ", item_Item=" + this.item + ", isPlaying_Boolean=" + this.isPlaying + ", index_Int=" + 0 + ", color_String=" + ((Object) null) + ", episodeColor_String=" + ((Object) null) + ", mainImageUrl_String=" + ((Object) null) + ", logoImageUrl_String=" + ((Object) null) + ", title_String=" + ((Object) null) + ", subtitle_String=" + ((Object) null) + ", description_String=" + ((Object) null) + ", listener_OnClickListener=" + this.listener + ", moreListener_OnClickListener=" + this.moreListener + ", deleteListener_OnClickListener=" + ((Object) null) + ", visibleListener_OnItemVisibleListener=" + ((Object) null) + ", openShowListener_OnClickListener=" + ((Object) null) + ", exploreListener_OnClickListener=" + ((Object) null) + "}" + super.toString();
    }
}
