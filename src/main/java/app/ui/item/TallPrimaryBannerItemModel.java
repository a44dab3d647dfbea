/*
 * Epoxy model for a full-width banner built as a LogoTitleView, with portrait-first main image
 * types and a logo image type. It binds five properties: item, playing state, play listener, click
 * listener and explore listener. A full bind runs resetView, which applies these five and clears
 * the rest of the card, including the text badge. A diff bind against a previous model of this
 * class touches only the properties that changed. The play listener is compared with equals, while
 * the click and explore listeners count only by nullness.
 */
package app.ui.item;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import kotlin.collections.CollectionsKt;

import org.zenvarix.model.Item;

public final class TallPrimaryBannerItemModel extends EpoxyModel<View> implements GeneratedModel<View> {

    /**
     * Compared with equals in equals, hashCode and the diff bind, unlike listener and
     * exploreListener.
     */
    public View.OnClickListener playListener;
    public Item item;
    /**
     * Null, true and false are three distinct states for equals and the diff bind.
     */
    public Boolean isPlaying;
    public View.OnClickListener listener;
    public View.OnClickListener exploreListener;

    @Override
    public final void handlePostBind(View view, int i) {
        ItemCardView itemCardView = (LogoTitleView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Runs after all properties are applied, so the view wires its listeners against the final
        // values.
        itemCardView.bindListeners();
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Lets Epoxy check in the pre-bind and post-bind hooks that the model was not changed
        // after it was added.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public final void bind(View view) {
        resetView((LogoTitleView) view);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TallPrimaryBannerItemModel) || !super.equals(obj)) {
            return false;
        }
        TallPrimaryBannerItemModel tallPrimaryBannerItemModel = (TallPrimaryBannerItemModel) obj;
        View.OnClickListener onClickListener = this.playListener;
        // Play listeners must be equal, not just both set, for two models to match.
        if (onClickListener == null ? tallPrimaryBannerItemModel.playListener != null : !onClickListener.equals(tallPrimaryBannerItemModel.playListener)) {
            return false;
        }
        Item thisItem = this.item;
        if (thisItem == null ? tallPrimaryBannerItemModel.item != null : !thisItem.equals(tallPrimaryBannerItemModel.item)) {
            return false;
        }
        Boolean playing = this.isPlaying;
        if (playing == null ? tallPrimaryBannerItemModel.isPlaying != null : !playing.equals(tallPrimaryBannerItemModel.isPlaying)) {
            return false;
        }
        // Click and explore listeners match when both are null or both are set.
        if ((this.listener == null) != (tallPrimaryBannerItemModel.listener == null)) {
            return false;
        }
        return (this.exploreListener == null) == (tallPrimaryBannerItemModel.exploreListener == null);
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        LogoTitleView logoTitleView = (LogoTitleView) view;
        // Without a previous model of this class, every property is applied from scratch.
        if (!(epoxyModel instanceof TallPrimaryBannerItemModel)) {
            resetView(logoTitleView);
            return;
        }
        TallPrimaryBannerItemModel tallPrimaryBannerItemModel = (TallPrimaryBannerItemModel) epoxyModel;
        Item thisItem = this.item;
        if (thisItem == null ? tallPrimaryBannerItemModel.item != null : !thisItem.equals(tallPrimaryBannerItemModel.item)) {
            logoTitleView.updateItem(this.item);
        }
        Boolean playing = this.isPlaying;
        // setPlayingState is called only when the Boolean differs, with null counting as its own
        // value.
        if (playing == null ? tallPrimaryBannerItemModel.isPlaying != null : !playing.equals(tallPrimaryBannerItemModel.isPlaying)) {
            logoTitleView.setPlayingState(this.isPlaying);
        }
        View.OnClickListener onClickListener = this.playListener;
        if (onClickListener == null ? tallPrimaryBannerItemModel.playListener != null : !onClickListener.equals(tallPrimaryBannerItemModel.playListener)) {
            logoTitleView.setPlayListener(this.playListener);
        }
        View.OnClickListener itemListener = this.listener;
        // A non-null click listener that replaces another non-null one is not pushed here, because
        // only nullness is compared.
        if ((itemListener == null) != (tallPrimaryBannerItemModel.listener == null)) {
            logoTitleView.setListener(itemListener);
        }
        View.OnClickListener exploreClickListener = this.exploreListener;
        if ((exploreClickListener == null) != (tallPrimaryBannerItemModel.exploreListener == null)) {
            logoTitleView.setExploreListener(exploreClickListener);
        }
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        Context context = recyclerView.getContext();
        LogoTitleView logoTitleView = new LogoTitleView(context, null, 0);
        // Focus point (0.5, 0) keeps the top center of the main image in view when the image is
        // cropped.
        logoTitleView.setMainImageFocusPoint(new PointF(0.5f, 0.0f));
        // The main image candidates go to the view as this list; the logo uses only the logo type,
        // which is also set on logoImageTypes3.
        logoTitleView.setMainImageTypes(CollectionsKt.listOf(new String[]{"content-portrait", "banner", "content", "content-alternate", "content-branded"}));
        logoTitleView.setLogoImageTypes(CollectionsKt.listOf("logo"));
        logoTitleView.logoImageTypes3 = CollectionsKt.listOf("logo");
        // Inflates the layout with the view as its root; findViews then looks up the inflated
        // children.
        View.inflate(context, 2131558611, logoTitleView);
        logoTitleView.findViews();
        logoTitleView.setOrientation(1);
        // -1 makes the banner as wide as its parent, and -2 lets its height wrap its content.
        logoTitleView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return logoTitleView;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Combines the super hash with the play listener, item and playing state hashes, plus one
        // bit each for the other two listeners, matching what equals compares.
        int base = super.hashCode() * 887503681;
        View.OnClickListener onClickListener = this.playListener;
        int withPlayListener = (base + (onClickListener != null ? onClickListener.hashCode() : 0)) * 31;
        Item thisItem = this.item;
        int withItem = (withPlayListener + (thisItem != null ? thisItem.hashCode() : 0)) * 31;
        Boolean playing = this.isPlaying;
        return ((withItem + (playing != null ? playing.hashCode() : 0)) * -196513505 + (this.listener != null ? 1 : 0)) * 28629151
                + (this.exploreListener != null ? 1 : 0);
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // Returns the total span count passed in, so the banner fills a whole row.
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
        // Clears all seven listeners so a recycled view keeps none of this model's callbacks.
        ItemCardView itemCardView = (LogoTitleView) view;
        itemCardView.setPlayListener(null);
        itemCardView.setListener(null);
        itemCardView.setMoreListener(null);
        itemCardView.setDeleteListener(null);
        itemCardView.setVisibleListener(null);
        itemCardView.setOpenShowListener(null);
        itemCardView.setExploreListener(null);
    }

    /**
     * Applies the five model properties and resets every other property to zero or null.
     */
    public final void resetView(LogoTitleView logoTitleView) {
        logoTitleView.updateItem(this.item);
        logoTitleView.setPlayingState(this.isPlaying);
        logoTitleView.setIndex(0);
        logoTitleView.setColor(null);
        logoTitleView.setEpisodeColor(null);
        logoTitleView.setDeleteListener(null);
        logoTitleView.loadImageLogo(null);
        logoTitleView.setVisibleListener(null);
        logoTitleView.loadImageMain(null);
        logoTitleView.setPlayListener(this.playListener);
        logoTitleView.setMoreListener(null);
        logoTitleView.setTitle(null);
        logoTitleView.setListener(this.listener);
        // Clears the category badge.
        TextView textBadge = logoTitleView.getTextBadge();
        if (textBadge != null) {
            textBadge.setText(null);
        }
        logoTitleView.setExploreListener(this.exploreListener);
        logoTitleView.setSubtitle(null);
        logoTitleView.setOpenShowListener(null);
    }

    @Override
    public final String toString() {
        // Only the five bound properties print live values; the rest are the fixed values that
        // resetView applies.
        StringBuilder sb = new StringBuilder("TallPrimaryBannerItemViewModel_{category_String=null, playListener_OnClickListener=");
        sb.append(this.playListener);
        sb.append(", item_Item=");
        sb.append(this.item);
        sb.append(", isPlaying_Boolean=");
        sb.append(this.isPlaying);
        sb.append(", index_Int=0, color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener=");
        sb.append(this.listener);
        sb.append(", moreListener_OnClickListener=null, deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=null, openShowListener_OnClickListener=null, exploreListener_OnClickListener=");
        sb.append(this.exploreListener);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }
}
