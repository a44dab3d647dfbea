/*
 * Epoxy model that builds a ScheduleItemView in code and binds item, playing state, colour, live
 * flag, subtitle and two click listeners to it. A full bind sets every property and resets the
 * unused ones to null. A bind against a previous model pushes only changed fields. The colour must
 * be stored on the view before setLive runs, because setLive reads it. equals and hashCode cover
 * the same seven fields; the main listener counts only by whether it is set, while the play
 * listener is compared with equals.
 */
package app.ui.item;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import org.zenvarix.model.Item;

public final class ScheduleItemViewModel extends EpoxyModel<View> implements GeneratedModel<View> {
  public String color;
  /**
   * Drives setLive, which also repaints the play button with the stored colour.
   */
  public boolean isLive;
  public Item item;
  public Boolean isPlaying;
  /**
   * Counted only as set or null in equals, hashCode and the diff bind.
   */
  public View.OnClickListener listener;
  /**
   * Compared with equals, so a new listener instance makes the model differ and is re-applied on
   * bind.
   */
  public View.OnClickListener playListener;
  public String subtitle;

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, View obj, int i) {
    ScheduleItemView scheduleItemView = (ScheduleItemView) obj;
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  @Override
  public final void handlePostBind(View obj, int i) {
    ItemCardView itemCardView = (ScheduleItemView) obj;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    // Listeners are wired after validation and after all setters have run.
    itemCardView.bindListeners();
  }

  @Override
  public final void addTo(EpoxyController epoxyController) {
    super.addTo(epoxyController);
    addWithDebugValidation(epoxyController);
  }

  @Override
  public final void bind(View obj) {
    bindView((ScheduleItemView) obj);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ScheduleItemViewModel)) {
      return false;
    }
    if (!super.equals(obj)) {
      return false;
    }
    ScheduleItemViewModel scheduleItemViewModel = (ScheduleItemViewModel) obj;
    scheduleItemViewModel.getClass();
    String str = this.color;
    if (str == null ? scheduleItemViewModel.color != null : !str.equals(scheduleItemViewModel.color)) {
      return false;
    }
    // isLive is compared as a primitive, so both models must hold the same value.
    if (this.isLive != scheduleItemViewModel.isLive) {
      return false;
    }
    View.OnClickListener onClickListener = this.playListener;
    if (onClickListener == null ? scheduleItemViewModel.playListener != null : !onClickListener.equals(scheduleItemViewModel.playListener)) {
      return false;
    }
    Item item2 = this.item;
    if (item2 == null ? scheduleItemViewModel.item != null : !item2.equals(scheduleItemViewModel.item)) {
      return false;
    }
    Boolean bool = this.isPlaying;
    if (bool == null ? scheduleItemViewModel.isPlaying != null : !bool.equals(scheduleItemViewModel.isPlaying)) {
      return false;
    }
    String str2 = this.subtitle;
    if (str2 == null ? scheduleItemViewModel.subtitle != null : !str2.equals(scheduleItemViewModel.subtitle)) {
      return false;
    }
    // Two different non-null main listeners still count as equal here.
    if ((this.listener == null) != (scheduleItemViewModel.listener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final void bind(View obj, EpoxyModel epoxyModel) {
    ScheduleItemView scheduleItemView = (ScheduleItemView) obj;
    // A previous model of another class gives nothing to diff against, so a full bind runs.
    if (!(epoxyModel instanceof ScheduleItemViewModel)) {
      bindView(scheduleItemView);
      return;
    }
    ScheduleItemViewModel scheduleItemViewModel = (ScheduleItemViewModel) epoxyModel;
    Item item2 = this.item;
    if (item2 == null ? scheduleItemViewModel.item != null : !item2.equals(scheduleItemViewModel.item)) {
      scheduleItemView.updateItem(this.item);
    }
    Boolean bool = this.isPlaying;
    // The playing state is pushed only when it changed, and null is a distinct value from false
    // here.
    if (bool == null ? scheduleItemViewModel.isPlaying != null : !bool.equals(scheduleItemViewModel.isPlaying)) {
      scheduleItemView.setPlayingState(this.isPlaying);
    }
    String str = this.color;
    // A color change stores the new value. The button is repainted only when setLive runs, so it
    // runs if either the color or isLive changed.
    boolean colorChanged = false;
    if (str == null ? scheduleItemViewModel.color != null : !str.equals(scheduleItemViewModel.color)) {
      scheduleItemView.color = this.color;
      colorChanged = true;
    }
    boolean z = this.isLive;
    if (z != scheduleItemViewModel.isLive || colorChanged) {
      scheduleItemView.setLive(z);
    }
    String str2 = this.subtitle;
    if (str2 == null ? scheduleItemViewModel.subtitle != null : !str2.equals(scheduleItemViewModel.subtitle)) {
      scheduleItemView.setSubtitle(this.subtitle);
    }
    View.OnClickListener onClickListener = this.playListener;
    if (onClickListener == null ? scheduleItemViewModel.playListener != null : !onClickListener.equals(scheduleItemViewModel.playListener)) {
      scheduleItemView.setPlayListener(this.playListener);
    }
    // Like equals, only a change between set and null re-applies the main listener.
    if ((this.listener == null) != (scheduleItemViewModel.listener == null)) {
      scheduleItemView.setListener(this.listener);
    }
  }

  @Override
  public final View buildView(ViewGroup viewGroup) {
    // The ScheduleItemView constructor already inflates its layout and finds its views, so only
    // the layout params are set here: a width of -1 (MATCH_PARENT) and a height of -2
    // (WRAP_CONTENT).
    ScheduleItemView scheduleItemView = new ScheduleItemView(viewGroup.getContext());
    scheduleItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    return scheduleItemView;
  }

  @Override
  public final int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final int hashCode() {
    // Hashes the same fields equals checks, with only a set-or-null flag for the main listener, so
    // equal models hash equally.
    int super_hashCode = super.hashCode() * 28629151;
    String str = this.color;
    int i2 = ((super_hashCode + (str != null ? str.hashCode() : 0)) * 31 + (this.isLive ? 1 : 0)) * 31;
    View.OnClickListener onClickListener = this.playListener;
    int hashCode = (i2 + (onClickListener != null ? onClickListener.hashCode() : 0)) * 31;
    Item item2 = this.item;
    int hashCode2 = (hashCode + (item2 != null ? item2.hashCode() : 0)) * 31;
    Boolean bool = this.isPlaying;
    int hashCode3 = (hashCode2 + (bool != null ? bool.hashCode() : 0)) * 887503681;
    String str2 = this.subtitle;
    return ((hashCode3 + (str2 != null ? str2.hashCode() : 0)) * 961 + (this.listener != null ? 1 : 0)) * 28629151;
  }

  @Override
  public final int getSpanSize(int i, int position, int itemCount) {
    // Returns the whole span count, so each schedule row fills a grid row.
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
    ItemCardView itemCardView = (ScheduleItemView) obj;
    // All seven listeners are cleared on unbind, so a recycled row cannot fire callbacks from its
    // old item.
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
    return "ScheduleItemViewModel_{color_String=" + this.color + ", isLive_Boolean=" + this.isLive + ", playListener_OnClickListener=" + this.playListener + ", item_Item=" + this.item + ", isPlaying_Boolean=" + this.isPlaying + ", index_Int=" + 0 + ", episodeColor_String=" + ((Object) null) + ", mainImageUrl_String=" + ((Object) null) + ", logoImageUrl_String=" + ((Object) null) + ", title_String=" + ((Object) null) + ", subtitle_String=" + this.subtitle + ", description_String=" + ((Object) null) + ", listener_OnClickListener=" + this.listener + ", moreListener_OnClickListener=" + ((Object) null) + ", deleteListener_OnClickListener=" + ((Object) null) + ", visibleListener_OnItemVisibleListener=" + ((Object) null) + ", openShowListener_OnClickListener=" + ((Object) null) + ", exploreListener_OnClickListener=" + ((Object) null) + "}" + super.toString();
  }

  /**
   * Resets every card property; those this model does not hold are set to null or zero so a reused
   * row shows nothing stale.
   */
  public final void bindView(ScheduleItemView scheduleItemView) {
    scheduleItemView.updateItem(this.item);
    scheduleItemView.setPlayingState(this.isPlaying);
    // The colour is assigned before setLive below, because setLive reads it to paint the idle play
    // button.
    scheduleItemView.color = this.color;
    scheduleItemView.setIndex(0);
    scheduleItemView.setDescription((String) null);
    scheduleItemView.setTitle((String) null);
    scheduleItemView.setDeleteListener((View.OnClickListener) null);
    scheduleItemView.loadImageLogo((String) null);
    scheduleItemView.setVisibleListener((OnItemVisibleListener) null);
    scheduleItemView.setLive(this.isLive);
    scheduleItemView.setSubtitle(this.subtitle);
    scheduleItemView.setPlayListener(this.playListener);
    scheduleItemView.setMoreListener((View.OnClickListener) null);
    scheduleItemView.applyTintColor((String) null);
    scheduleItemView.setListener(this.listener);
    scheduleItemView.setExploreListener((View.OnClickListener) null);
    scheduleItemView.loadImageMain((String) null);
    scheduleItemView.setOpenShowListener((View.OnClickListener) null);
  }
}
