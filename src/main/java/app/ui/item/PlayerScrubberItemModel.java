/*
 * Epoxy model for the player's scrubber row. It carries the current item, playing and live flags
 * and a PlaybackState, and applies them to a PlayerScrubberItemView built in code. bind(view)
 * writes every field through q and bind(view, previous) writes only those that changed. In both
 * paths each change to the live flag or playback state is followed by updateVisibility, because
 * the view's controls depend on both. handlePostBind then calls bindListeners, which connects the
 * view to the media player view model's player; equals and hashCode cover all four fields.
 */
package app.ui.item;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import org.zenvarix.model.Item;

import app.player.PlaybackState;

public class PlayerScrubberItemModel extends EpoxyModel<View> implements GeneratedModel<View> {
    /**
     * Boxed flag: null counts as not live in updateVisibility, which compares it with TRUE.
     */
    public Boolean isLive;
    public Item item;
    public Boolean isPlaying;
    public PlaybackState playbackState;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int i) {
        PlayerScrubberItemView playerScrubberItemView = (PlayerScrubberItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        PlayerScrubberItemView playerScrubberItemView = (PlayerScrubberItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Attaches the player controls on each bind, after the fields are set.
        playerScrubberItemView.bindListeners();
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public final void bind(View view) {
        q((PlayerScrubberItemView) view);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PlayerScrubberItemModel) || !super.equals(obj)) {
            return false;
        }
        PlayerScrubberItemModel playerScrubberItemModel = (PlayerScrubberItemModel) obj;
        playerScrubberItemModel.getClass();
        Boolean bool = this.isLive;
        if (bool == null ? playerScrubberItemModel.isLive != null : !bool.equals(playerScrubberItemModel.isLive)) {
            return false;
        }
        PlaybackState playbackState = this.playbackState;
        if (playbackState == null ? playerScrubberItemModel.playbackState != null : !playbackState.equals(playerScrubberItemModel.playbackState)) {
            return false;
        }
        Item item = this.item;
        if (item == null ? playerScrubberItemModel.item != null : !item.equals(playerScrubberItemModel.item)) {
            return false;
        }
        Boolean bool2 = this.isPlaying;
        Boolean bool3 = playerScrubberItemModel.isPlaying;
        // Unlike the card models, this one has no listener fields, so every field compares by
        // value.
        return bool2 == null ? bool3 == null : bool2.equals(bool3);
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        PlayerScrubberItemView playerScrubberItemView = (PlayerScrubberItemView) view;
        // A previous model of another class leaves nothing to diff against, so the full bind runs.
        if (!(epoxyModel instanceof PlayerScrubberItemModel)) {
            q(playerScrubberItemView);
            return;
        }
        PlayerScrubberItemModel playerScrubberItemModel = (PlayerScrubberItemModel) epoxyModel;
        Item item = this.item;
        if (item == null ? playerScrubberItemModel.item != null : !item.equals(playerScrubberItemModel.item)) {
            playerScrubberItemView.updateItem(this.item);
        }
        Boolean bool = this.isPlaying;
        if (bool == null ? playerScrubberItemModel.isPlaying != null : !bool.equals(playerScrubberItemModel.isPlaying)) {
            playerScrubberItemView.setPlayingState(this.isPlaying);
        }
        Boolean bool2 = this.isLive;
        if (bool2 == null ? playerScrubberItemModel.isLive != null : !bool2.equals(playerScrubberItemModel.isLive)) {
            // setLive alone does not refresh the controls, so updateVisibility must follow each
            // change to the live flag or playback state. If both change, it runs twice and the
            // second run sees both new values.
            playerScrubberItemView.setLive(this.isLive);
            playerScrubberItemView.updateVisibility();
        }
        PlaybackState playbackState = this.playbackState;
        if (playbackState == null ? playerScrubberItemModel.playbackState != null : !playbackState.equals(playerScrubberItemModel.playbackState)) {
            playerScrubberItemView.setPlaybackState(this.playbackState);
            playerScrubberItemView.updateVisibility();
        }
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        PlayerScrubberItemView playerScrubberItemView = new PlayerScrubberItemView(recyclerView.getContext());
        // -2, -2 is WRAP_CONTENT both ways; the view inflates its own layout in its constructor,
        // so no inflate happens here.
        playerScrubberItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return playerScrubberItemView;
    }

    @Override
    public final int getDefaultLayout() {
        // No layout resource exists to return, because the view comes from buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Combines isLive, playbackState, item and isPlaying with super's hash using factors of 31
        // (28629151 is 31 to the fifth, 961 is 31 squared).
        int i = super.hashCode() * 28629151;
        int i2 = (i + (this.isLive != null ? this.isLive.hashCode() : 0)) * 31;
        int i3 = (i2 + (this.playbackState != null ? this.playbackState.hashCode() : 0)) * 961;
        int i4 = (i3 + (this.item != null ? this.item.hashCode() : 0)) * 31;
        return (i4 + (this.isPlaying != null ? this.isPlaying.hashCode() : 0)) * 1507551809;
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // Takes the full span count it is given.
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
        // The scrubber view is an ItemCardView, so its inherited listeners are cleared for
        // recycling even though this model sets none of them.
        ItemCardView itemCardView = (PlayerScrubberItemView) view;
        itemCardView.setPlayListener(null);
        itemCardView.setListener(null);
        itemCardView.setMoreListener(null);
        itemCardView.setDeleteListener(null);
        itemCardView.setVisibleListener(null);
        itemCardView.setOpenShowListener(null);
        itemCardView.setExploreListener(null);
    }

    /**
     * Full bind: it resets the inherited card properties to null or 0 so a recycled view shows
     * nothing from an earlier model. The first updateVisibility runs with the new live flag but
     * the old playback state, and only the second, after setPlaybackState, reflects both. Example:
     * with old state LOADING, new state READY and not live, the first call hides the time bar and
     * the second shows it.
     */
    public final void q(PlayerScrubberItemView playerScrubberItemView) {
        playerScrubberItemView.updateItem(this.item);
        playerScrubberItemView.setPlayingState(this.isPlaying);
        playerScrubberItemView.setIndex(0);
        playerScrubberItemView.setDescription(null);
        playerScrubberItemView.setTitle(null);
        playerScrubberItemView.setDeleteListener(null);
        playerScrubberItemView.loadImageLogo(null);
        playerScrubberItemView.setVisibleListener(null);
        playerScrubberItemView.setLive(this.isLive);
        playerScrubberItemView.updateVisibility();
        playerScrubberItemView.setSubtitle(null);
        playerScrubberItemView.setPlaybackState(this.playbackState);
        playerScrubberItemView.updateVisibility();
        playerScrubberItemView.setPlayListener(null);
        playerScrubberItemView.setMoreListener(null);
        playerScrubberItemView.applyTintColor(null);
        playerScrubberItemView.setListener(null);
        playerScrubberItemView.setExploreListener(null);
        playerScrubberItemView.loadImageMain(null);
        playerScrubberItemView.setOpenShowListener(null);
    }

    public final String toString() {
        // The fixed null and 0 entries mirror what q always resets.
        return "PlayerScrubberItemViewModel_{isLive_Boolean=" + this.isLive + ", playbackState_PlaybackState=" + this.playbackState + ", playListener_OnClickListener=" + ((Object) null) + ", item_Item=" + this.item + ", isPlaying_Boolean=" + this.isPlaying + ", index_Int=" + 0 + ", color_String=" + ((Object) null) + ", episodeColor_String=" + ((Object) null) + ", mainImageUrl_String=" + ((Object) null) + ", logoImageUrl_String=" + ((Object) null) + ", title_String=" + ((Object) null) + ", subtitle_String=" + ((Object) null) + ", description_String=" + ((Object) null) + ", listener_OnClickListener=" + ((Object) null) + ", moreListener_OnClickListener=" + ((Object) null) + ", deleteListener_OnClickListener=" + ((Object) null) + ", visibleListener_OnItemVisibleListener=" + ((Object) null) + ", openShowListener_OnClickListener=" + ((Object) null) + ", exploreListener_OnClickListener=" + ((Object) null) + "}" + super.toString();
    }
}
