package app.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Model for a full-width loading row. It has no fields of its own, so two instances differ only in
 * what super.equals compares.
 */
public final class FullLoadingViewModel extends com.airbnb.epoxy.E_2 implements com.airbnb.epoxy.K_2 {

    @Override
    public final void a(View view, int position) {
        p(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, View view) {
        p(position, "The model was changed during the bind call.");
    }

    @Override
    public final void c(com.airbnb.epoxy.x_2 controller) {
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final void e(View view) {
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
    public final void f(com.airbnb.epoxy.E_2 previousModel, View view) {
        if (previousModel instanceof FullLoadingViewModel) {
            FullLoadingViewModel that = (FullLoadingViewModel) previousModel;
        }
    }

    /**
     * The loading layout is inflated into a DefaultItemView, and setupViews runs only after that
     * so the inflated children exist. The width fills the parent and the height wraps the content.
     */
    @Override
    public final View g(RecyclerView parent) {
        Context context = parent.getContext();
        com.google.firebase.messaging.j_2.o(context, "context");
        DefaultItemView itemView = new DefaultItemView(context, null, 0);

        View.inflate(context, R.layout.item_loading_full, itemView);
        itemView.setupViews();
        itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));

        return itemView;
    }

    /**
     * Always throws, because the view is built in code by g rather than from a layout resource.
     */
    @Override
    public final int h() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // 923521 is 31^4. With no fields of its own, only the super hash varies.
        return super.hashCode() * 923521;
    }

    @Override
    public final int i(int spanCount) {
        return spanCount;
    }

    @Override
    public final int j() {
        return 0;
    }

    @Override
    public final com.airbnb.epoxy.E_2 k(long id) {
        super.k(id);
        return this;
    }

    @Override
    public final void o(View view) {
    }

    @Override
    public final String toString() {
        return "FullLoadingViewModel_{}" + super.toString();
    }
}
