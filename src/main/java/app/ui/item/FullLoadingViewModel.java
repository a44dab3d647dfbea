/*
 * Epoxy model for a full-width loading row that has no state of its own. buildView creates a
 * DefaultItemView, inflates the full loading layout into it and starts its shimmer. Both bind
 * overloads and unbind leave the view unchanged. With no fields, equals and hashCode reduce to the
 * base model's comparison, so two instances equal at that level are treated as the same content.
 */
package app.ui.item;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyController;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class FullLoadingViewModel extends EpoxyModel<View> implements GeneratedModel<View> {

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int position) {
        // The Epoxy check fails the bind when the model's state changed after it was added to the
        // controller; position only goes into the error report.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(View view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The base addTo registers the model first, then the debug validation is attached so the
        // pre- and post-bind checks can run.
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(View view) {
        // Nothing to do
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FullLoadingViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    public final void bind(View view, EpoxyModel previousModel) {
        if (previousModel instanceof FullLoadingViewModel) {
            FullLoadingViewModel that = (FullLoadingViewModel) previousModel;
        }
    }

    @Override
    public final View buildView(ViewGroup parent) {
        Context context = parent.getContext();
        // The Kotlin intrinsic throws when the parent's context is null, before any view is built.
        Intrinsics.checkNotNullParameter(context, "context");
        DefaultItemView itemView = new DefaultItemView(context, null, 0);

        // The layout is inflated with itemView as its root, so its children sit directly in the
        // item view and are in place when initShimmer is called.
        View.inflate(context, org.zenvarix.R.layout.item_loading_full, itemView);
        itemView.initShimmer();
        itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));

        return itemView;
    }

    @Override
    public final int getDefaultLayout() {
        // Views come only from buildView, so a request for a layout resource id is rejected.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Without fields of its own, the hash changes only when the base model's hash does.
        return super.hashCode() * 923521;
    }

    @Override
    public final int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning the whole span count makes the row fill a grid line, e.g. all 3 columns when
        // spanCount is 3.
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
    public final void unbind(View view) {
    }

    @Override
    public final String toString() {
        return "FullLoadingViewModel_{}" + super.toString();
    }
}
