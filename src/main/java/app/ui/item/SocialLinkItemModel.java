/*
 * Epoxy model that creates and binds a SocialLinkView for one item and one click listener. A full
 * bind goes through resetView, which pushes the item and listener and clears the other card
 * attributes. A diff bind against an earlier SocialLinkItemModel pushes only what changed. After
 * each bind, handlePostBind wires the listener onto the icon through bindListeners, and unbind
 * clears the card's listeners again.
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

public final class SocialLinkItemModel extends EpoxyModel<View> implements GeneratedModel<View> {

  /**
   * Compared with equals to detect changes; may be null.
   */
  public Item item;

  /**
   * Only its nullness counts in equals, hashCode and diff binding, so replacing one non-null
   * listener with another is not seen as a change.
   */
  public View.OnClickListener listener;

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, View view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(View view, int position) {
    SocialLinkView socialLinkView = (SocialLinkView) view;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // The icon receives the card listener only here, after bind has stored that listener on the
    // view.
    socialLinkView.bindListeners();
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final void bind(View view) {
    resetView((SocialLinkView) view);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SocialLinkItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SocialLinkItemModel that = (SocialLinkItemModel) o;
    if (this.item != null ? !this.item.equals(that.item) : that.item != null) {
      return false;
    }
    // Two models holding different non-null listeners still compare equal.
    return (this.listener == null) == (that.listener == null);
  }

  @Override
  public final void bind(View view, EpoxyModel previousModel) {
    SocialLinkView socialLinkView = (SocialLinkView) view;
    // A previous model of another type gives nothing to diff against, so the view is fully reset.
    if (!(previousModel instanceof SocialLinkItemModel)) {
      resetView(socialLinkView);
    } else {
      SocialLinkItemModel that = (SocialLinkItemModel) previousModel;
      if (this.item != null ? !this.item.equals(that.item) : that.item != null) {
        socialLinkView.updateItem(this.item);
      }
      // Only a switch between null and non-null is pushed; otherwise the view keeps the listener
      // object it already had.
      if ((this.listener == null) != (that.listener == null)) {
        socialLinkView.setListener(this.listener);
      }
    }
  }

  @Override
  public final View buildView(ViewGroup parent) {
    View view = new SocialLinkView(parent.getContext());
    // Wrap content in both directions (-2).
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
    return view;
  }

  @Override
  public final int getDefaultLayout() {
    // The view is built in buildView, so there is no layout resource id to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 887503681;
    // The listener adds 1 or 0, matching equals, so models that compare equal also hash alike.
    return ((result + (this.item != null ? this.item.hashCode() : 0)) * -1796951359 + (this.listener != null ? 1 : 0)) * 28629151;
  }

  @Override
  public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes the whole row in a grid.
    return totalSpanCount;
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
    // Drops every listener set here, so a recycled view keeps no callbacks from this model.
    ItemCardView itemCardView = (SocialLinkView) view;
    itemCardView.setPlayListener(null);
    itemCardView.setListener(null);
    itemCardView.setMoreListener(null);
    itemCardView.setDeleteListener(null);
    itemCardView.setVisibleListener(null);
    itemCardView.setOpenShowListener(null);
    itemCardView.setExploreListener(null);
  }

  /**
   * Sets each listed attribute, including ones this model does not hold, so values from a
   * previously bound model do not survive on a recycled view.
   */
  public final void resetView(SocialLinkView view) {
    view.updateItem(this.item);
    view.setPlayingState(null);
    view.setIndex(0);
    view.setColor(null);
    view.setEpisodeColor(null);
    view.setDeleteListener(null);
    view.setMainImageUrl(null);
    view.setVisibleListener(null);
    view.setLogoImageUrl(null);
    view.setPlayListener(null);
    view.setMoreListener(null);
    view.setTitle(null);
    view.setListener(this.listener);
    view.setExploreListener(null);
    view.setSubtitle(null);
    view.setOpenShowListener(null);
  }

  @Override
  public final String toString() {
    // Attributes the model does not hold are printed as fixed null or 0.
    return "SocialLinkItemViewModel_{playListener_OnClickListener=null, item_Item=" + item
        + ", isPlaying_Boolean=null, index_Int=0, color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener="
        + listener
        + ", moreListener_OnClickListener=null, deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=null, openShowListener_OnClickListener=null, exploreListener_OnClickListener=null}"
        + super.toString();
  }
}
