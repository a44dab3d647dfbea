/*
 * Epoxy model with no properties that builds a full-width ThinLoadingView, inflates its layout and
 * calls initShimmer on it. Having no state, two instances are equal whenever super.equals agrees,
 * and both bind methods and unbind do nothing. Only the debug validation in addTo and the pre-bind
 * and post-bind hooks does any work.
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

public final class ThinLoadingModel extends EpoxyModel<View> implements GeneratedModel<View> {
    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public final void bind(View view) {
        // No properties to bind.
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
        // With no fields of its own, equality depends only on the class and super.equals.
        if (!(obj instanceof ThinLoadingModel) || !super.equals(obj)) {
            return false;
        }
        return true;
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        // There is nothing to diff, so the cast has no effect on the view.
        if (epoxyModel instanceof ThinLoadingModel) {
            ThinLoadingModel previousModel = (ThinLoadingModel) epoxyModel;
        }
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        Context context = recyclerView.getContext();
        ThinLoadingView thinLoadingView = new ThinLoadingView(context, null, 0);
        View.inflate(context, 2131558639, thinLoadingView);
        // Shimmer setup runs once, after the layout has been inflated into the view.
        thinLoadingView.initShimmer();
        // -1 makes the width match the parent, and -2 makes the height wrap its content.
        thinLoadingView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return thinLoadingView;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Only the super hash contributes, multiplied by a constant because there are no fields to
        // add.
        return super.hashCode() * 923521;
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // Returns the total span count passed in, so the loading row fills a whole row.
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
        // No listeners to clear.
    }

    @Override
    public final String toString() {
        return "ThinLoadingViewModel_{}" + super.toString();
    }
}
