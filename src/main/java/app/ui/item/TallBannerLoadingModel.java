/*
 * Epoxy model with no attributes for a full-width loading placeholder. buildView creates a
 * TallBannerLoadingView, inflates its content layout into it and sets up its shimmer, while bind
 * and unbind have nothing to apply. Two instances compare equal whenever the base EpoxyModel
 * equality holds, so only base state such as the id tells them apart.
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

public final class TallBannerLoadingModel extends EpoxyModel<View> implements GeneratedModel<View> {

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, View view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(View view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final void bind(View view) {
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TallBannerLoadingModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    return true;
  }

  @Override
  public final void bind(View view, EpoxyModel previousModel) {
  }

  @Override
  public final View buildView(ViewGroup parent) {
    Context context = parent.getContext();
    TallBannerLoadingView view = new TallBannerLoadingView(context, null, 0);
    View.inflate(context, 2131558636, view);
    // Called after inflation, so the inflated children are already inside the view when the
    // shimmer is set up.
    view.initShimmer();
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    return view;
  }

  @Override
  public final int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final int hashCode() {
    // Uses only the scaled base hash, since the model has no fields of its own.
    return super.hashCode() * 923521;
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
  }

  @Override
  public final String toString() {
    return "TallBannerLoadingViewModel_{}" + super.toString();
  }
}
