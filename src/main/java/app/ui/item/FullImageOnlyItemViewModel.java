/*
 * Epoxy model that builds and binds a FullImageOnlyItemView in code, with no layout resource. Only
 * three values reach the view: the item, a click listener and a visibility listener. Every other
 * card property is reset to null or zero. A full bind pushes every property. A bind against a
 * previous model of the same class pushes only what differs. The checks in equals, hashCode and
 * the diff bind all use the same three values, so Epoxy's change detection and partial rebinds
 * agree. Once each bind finishes, the view wires its listeners, and unbind clears them so a
 * recycled view keeps none.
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
import kotlin.jvm.internal.Intrinsics;

public final class FullImageOnlyItemViewModel extends EpoxyModel<View> implements GeneratedModel<View> {
  /**
   * Compared only by whether it is null, never by identity, in equals, hashCode and the diff bind.
   */
  public View.OnClickListener listener;
  public Item item;
  public OnItemVisibleListener visibleListener;

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, View obj, int i) {
    FullImageOnlyItemView fullImageOnlyItemView = (FullImageOnlyItemView) obj;
    // Epoxy's check that the model was not mutated after being added; it must pass before any
    // bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  @Override
  public final void handlePostBind(View obj, int i) {
    ItemCardView itemCardView = (FullImageOnlyItemView) obj;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    // Listeners are wired only after validation and after every setter has run, so they see the
    // final state of the view.
    itemCardView.bindListeners();
  }

  @Override
  public final void addTo(EpoxyController epoxyController) {
    super.addTo(epoxyController);
    // Both steps are needed: the super call registers the model, and the second call arms Epoxy's
    // debug mutation check.
    addWithDebugValidation(epoxyController);
  }

  @Override
  public final void bind(View obj) {
    bindView((FullImageOnlyItemView) obj);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof FullImageOnlyItemViewModel)) {
      return false;
    }
    // Lets the base class compare its own state, such as the id, before the fields here are
    // checked.
    if (!super.equals(obj)) {
      return false;
    }
    FullImageOnlyItemViewModel fullImageOnlyItemViewModel = (FullImageOnlyItemViewModel) obj;
    fullImageOnlyItemViewModel.getClass();
    Item item2 = this.item;
    // Items are compared with Item.equals, so two equal but distinct items count as unchanged.
    if (item2 == null ? fullImageOnlyItemViewModel.item != null : !item2.equals(fullImageOnlyItemViewModel.item)) {
      return false;
    }
    // Listeners count as equal whenever both are set or both are null, so a new lambda on each
    // build does not mark the model as changed.
    if ((this.listener == null) != (fullImageOnlyItemViewModel.listener == null)) {
      return false;
    }
    if ((this.visibleListener == null) != (fullImageOnlyItemViewModel.visibleListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final void bind(View obj, EpoxyModel epoxyModel) {
    FullImageOnlyItemView fullImageOnlyItemView = (FullImageOnlyItemView) obj;
    // Without a previous model of the same class, there is nothing to diff against, so a full bind
    // runs.
    if (!(epoxyModel instanceof FullImageOnlyItemViewModel)) {
      bindView(fullImageOnlyItemView);
      return;
    }
    FullImageOnlyItemViewModel fullImageOnlyItemViewModel = (FullImageOnlyItemViewModel) epoxyModel;
    Item item2 = this.item;
    // Only fields that differ are pushed. For listeners, only a change between set and null
    // counts, which matches equals.
    if (item2 == null ? fullImageOnlyItemViewModel.item != null : !item2.equals(fullImageOnlyItemViewModel.item)) {
      fullImageOnlyItemView.updateItem(this.item);
    }
    if ((this.visibleListener == null) != (fullImageOnlyItemViewModel.visibleListener == null)) {
      fullImageOnlyItemView.setVisibleListener(this.visibleListener);
    }
    if ((this.listener == null) != (fullImageOnlyItemViewModel.listener == null)) {
      fullImageOnlyItemView.setListener(this.listener);
    }
  }

  @Override
  public final View buildView(ViewGroup viewGroup) {
    Context context = viewGroup.getContext();
    Intrinsics.checkNotNullParameter(context, "context");
    FullImageOnlyItemView fullImageOnlyItemView = new FullImageOnlyItemView(context, null, 0);
    // The layout is inflated into the new view as its parent, and findViews must run after that so
    // the child references exist before any bind.
    View.inflate(context, R.layout.card_item_view_full_img_only, fullImageOnlyItemView);
    fullImageOnlyItemView.findViews();
    fullImageOnlyItemView.setOrientation(1);
    // A width of -1 (MATCH_PARENT) and a height of -2 (WRAP_CONTENT) let the card fill the row and
    // size its height to its content.
    fullImageOnlyItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    return fullImageOnlyItemView;
  }

  @Override
  public final int getDefaultLayout() {
    // Views come only from buildView, so the layout-resource path is closed off on purpose.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final int hashCode() {
    // Mixes the super hash, the item hash and the two listener-present flags, so models that are
    // equal under equals hash the same.
    int super_hashCode = super.hashCode() * 887503681;
    Item item2 = this.item;
    return (((super_hashCode + (item2 != null ? item2.hashCode() : 0)) * -1796951359 + (this.listener != null ? 1 : 0)) * 29791
            + (this.visibleListener != null ? 1 : 0)) * 961;
  }

  @Override
  public final int getSpanSize(int i, int position, int itemCount) {
    // Returns the whole span count, so in a grid the card always takes a full row.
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
  public final void unbind(View obj) {
    ItemCardView itemCardView = (FullImageOnlyItemView) obj;
    // All seven listeners are cleared, not only the two this model sets, so a recycled view can
    // fire no stale callback.
    itemCardView.setPlayListener((View.OnClickListener) null);
    itemCardView.setListener((View.OnClickListener) null);
    itemCardView.setMoreListener((View.OnClickListener) null);
    itemCardView.setDeleteListener((View.OnClickListener) null);
    itemCardView.setVisibleListener((OnItemVisibleListener) null);
    itemCardView.setOpenShowListener((View.OnClickListener) null);
    itemCardView.setExploreListener((View.OnClickListener) null);
  }

  @Override
  public final String toString() {
    // Fields this model does not hold print as null or 0, which mirrors the fixed values that
    // bindView pushes.
    return "FullImageOnlyItemViewModel_{playListener_OnClickListener=" + ((Object) null) + ", item_Item=" + this.item + ", isPlaying_Boolean=" + ((Object) null) + ", index_Int=" + 0 + ", color_String=" + ((Object) null) + ", episodeColor_String=" + ((Object) null) + ", mainImageUrl_String=" + ((Object) null) + ", logoImageUrl_String=" + ((Object) null) + ", title_String=" + ((Object) null) + ", subtitle_String=" + ((Object) null) + ", description_String=" + ((Object) null) + ", listener_OnClickListener=" + this.listener + ", moreListener_OnClickListener=" + ((Object) null) + ", deleteListener_OnClickListener=" + ((Object) null) + ", visibleListener_OnItemVisibleListener=" + this.visibleListener + ", openShowListener_OnClickListener=" + ((Object) null) + ", exploreListener_OnClickListener=" + ((Object) null) + "}" + super.toString();
  }

  /**
   * Every card property is set, and the ones the model does not hold are forced to null, false-y
   * state or zero, so a reused view shows nothing from an earlier item.
   */
  public final void bindView(FullImageOnlyItemView fullImageOnlyItemView) {
    fullImageOnlyItemView.updateItem(this.item);
    fullImageOnlyItemView.setPlayingState((Boolean) null);
    fullImageOnlyItemView.setIndex(0);
    fullImageOnlyItemView.setDescription((String) null);
    fullImageOnlyItemView.setTitle((String) null);
    fullImageOnlyItemView.setDeleteListener((View.OnClickListener) null);
    fullImageOnlyItemView.loadImageLogo((String) null);
    fullImageOnlyItemView.setVisibleListener(this.visibleListener);
    fullImageOnlyItemView.setSubtitle((String) null);
    fullImageOnlyItemView.setPlayListener((View.OnClickListener) null);
    fullImageOnlyItemView.setMoreListener((View.OnClickListener) null);
    fullImageOnlyItemView.applyTintColor((String) null);
    fullImageOnlyItemView.setListener(this.listener);
    fullImageOnlyItemView.setExploreListener((View.OnClickListener) null);
    fullImageOnlyItemView.loadImageMain((String) null);
    fullImageOnlyItemView.setOpenShowListener((View.OnClickListener) null);
  }
}
