/*
 * Epoxy model for a shimmer placeholder, with no data of its own. buildView inflates the
 * placeholder layout and starts the shimmer. The bind and unbind steps only cast the view.
 * Equality and hashing rest only on the base model, so two placeholders with the same id are
 * interchangeable.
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
import kotlin.jvm.internal.Intrinsics;

public final class RectLoadingViewModel extends EpoxyModel<View> implements GeneratedModel<View> {
  @Override
  public final void handlePreBind(EpoxyViewHolder holder, View obj, int i) {
    RectLoadingView rectLoadingView = (RectLoadingView) obj;
    // Runs Epoxy's check that the model was not mutated after being added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  @Override
  public final void handlePostBind(View obj, int i) {
    RectLoadingView rectLoadingView = (RectLoadingView) obj;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
  }

  @Override
  public final void addTo(EpoxyController epoxyController) {
    super.addTo(epoxyController);
    addWithDebugValidation(epoxyController);
  }

  @Override
  public final void bind(View obj) {
    // There are no fields, so binding has nothing to push; the shimmer was set up at build time.
    RectLoadingView rectLoadingView = (RectLoadingView) obj;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof RectLoadingViewModel)) {
      return false;
    }
    if (!super.equals(obj)) {
      return false;
    }
    ((RectLoadingViewModel) obj).getClass();
    return true;
  }

  @Override
  public final void bind(View obj, EpoxyModel epoxyModel) {
    RectLoadingView rectLoadingView = (RectLoadingView) obj;
    // Any previous model, whether of this class or not, leaves nothing to update.
    if (!(epoxyModel instanceof RectLoadingViewModel)) {
      return;
    }
    RectLoadingViewModel rectLoadingViewModel = (RectLoadingViewModel) epoxyModel;
  }

  @Override
  public final View buildView(ViewGroup viewGroup) {
    Context context = viewGroup.getContext();
    Intrinsics.checkNotNullParameter(context, "context");
    RectLoadingView placeholderView = new RectLoadingView(context, null, 0);
    View.inflate(context, R.layout.rect_loading_item_view, placeholderView);
    // initShimmer runs after inflation, so the shimmer can find the inflated children.
    placeholderView.initShimmer();
    // A width and height of -2 (WRAP_CONTENT) size the placeholder to its inflated layout rather
    // than to the row.
    placeholderView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
    return placeholderView;
  }

  @Override
  public final int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final int hashCode() {
    // Only the base hash is scaled, which stays consistent with equals having no fields of its
    // own.
    return super.hashCode() * 923521;
  }

  @Override
  public final int getSpanSize(int i, int position, int itemCount) {
    // Returns the whole span count, so the placeholder always fills a grid row.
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
    RectLoadingView rectLoadingView = (RectLoadingView) obj;
  }

  @Override
  public final String toString() {
    return "RectLoadingViewModel_{}" + super.toString();
  }
}
