/*
 * Epoxy model for a secondary action row. It stores an ActionItem and an ActionsListener and
 * copies them onto a SecondaryActionView during bind. After binding, it fills the view's label and
 * click handler from the action item the view now holds. The action item is compared by value and
 * the listener only by presence, in equals, hashCode and the diff bind alike.
 */
package app.ui.item;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.home.ItemActionListener;
import org.zenvarix.model.ActionItem;
import app.page.ActionsListener;

public final class SecondaryActionModel extends EpoxyModel<View> implements GeneratedModel<View> {
    public ActionItem actionItem;
    public ActionsListener listener;

    /**
     * Fails, with this message, if the model changed after it was added to a controller.
     */
    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, View view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Reads the action item back from the view, where bind has already put it, and only then sets
     * the label text and a click handler built from the view and that item. With a null action
     * item, the label and click handler are left as they were.
     */
    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePostBind(View view, int position) {
        SecondaryActionView secondaryActionView = (SecondaryActionView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        ActionItem actionItem = secondaryActionView.actionItem;
        if (actionItem != null) {
            secondaryActionView.label.setText(actionItem.getTitle());
            secondaryActionView.setOnClickListener(new ItemActionListener(3, secondaryActionView, actionItem));
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Full bind copies both fields onto the view; the label and click handler are left to
     * handlePostBind.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(View view) {
        SecondaryActionView secondaryActionView = (SecondaryActionView) view;
        secondaryActionView.actionItem = this.actionItem;
        secondaryActionView.setListener(this.listener);
    }

    /**
     * Two models with different non-null listeners compare equal when their action items are
     * equal, because the listener counts only by presence.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SecondaryActionModel) || !super.equals(obj)) {
            return false;
        }
        SecondaryActionModel secondaryActionModel = (SecondaryActionModel) obj;
        secondaryActionModel.getClass();
        ActionItem actionItem = this.actionItem;
        if (actionItem == null ? secondaryActionModel.actionItem == null : actionItem.equals(secondaryActionModel.actionItem)) {
            return (this.listener == null) == (secondaryActionModel.listener == null);
        }
        return false;
    }

    /**
     * Against a previous model of another class, both fields are copied. Otherwise the action item
     * is copied only when it differs, and the listener only when it changes between null and
     * non-null. Swapping one non-null listener for another therefore leaves the old one on the
     * view.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(View view, EpoxyModel epoxyModel) {
        SecondaryActionView secondaryActionView = (SecondaryActionView) view;
        if (!(epoxyModel instanceof SecondaryActionModel)) {
            secondaryActionView.actionItem = this.actionItem;
            secondaryActionView.setListener(this.listener);
            return;
        }
        SecondaryActionModel secondaryActionModel = (SecondaryActionModel) epoxyModel;
        ActionItem actionItem = this.actionItem;
        if (actionItem == null ? secondaryActionModel.actionItem != null : !actionItem.equals(secondaryActionModel.actionItem)) {
            secondaryActionView.actionItem = this.actionItem;
        }
        if (!((this.listener == null) != (secondaryActionModel.listener == null))) {
            return;
        }
        secondaryActionView.setListener(this.listener);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final View buildView(ViewGroup recyclerView) {
        SecondaryActionView secondaryActionView = new SecondaryActionView(recyclerView.getContext());
        secondaryActionView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return secondaryActionView;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Uses the action item's hash plus 0 or 1 for listener presence, matching equals.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final int hashCode() {
        int hash = ((super.hashCode() * 28629151) + (this.actionItem != null ? this.actionItem.hashCode() : 0)) * 31;
        return hash + (this.listener != null ? 1 : 0);
    }

    /**
     * Full width, whatever the position or item count.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getSpanSize(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getViewType() {
        return 0;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<View> id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Clears only the listener; the action item stays on the view until the next bind replaces it.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final void unbind(View view) {
        ((SecondaryActionView) view).setListener(null);
    }

    @Override
    public final String toString() {
        return "SecondaryActionViewModel_{actionItem_ActionItem=" + this.actionItem + ", listener_ItemListener=" + this.listener + "}" + super.toString();
    }
}
