/*
 * Epoxy model that shows an ActionItem as a row of icon buttons in an ActionButtonsView. bind
 * copies the action item and listener onto the view. handlePostBind, which Epoxy runs after
 * binding, then rebuilds the row: it clears the container, shows the upper-cased title in the
 * count view and adds one transparent ImageButton per action type. The buttons are built from the
 * view's actionItem field, so that field must be set by bind before post-bind runs.
 */
package app.ui.item;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionClickListener;
import app.page.ActionsListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.List;
import java.util.Locale;

import org.zenvarix.model.ActionItem;
import org.zenvarix.model.ActionType;
import kotlin.jvm.internal.Intrinsics;

public final class PrimaryActionsModel extends EpoxyModel<View> implements GeneratedModel<View> {
    public ActionItem actionItem;
    public ActionsListener listener;

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, View view, int position) {
        ActionButtonsView view2 = (ActionButtonsView) view;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        ActionButtonsView actionButtonsView = (ActionButtonsView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Clearing all children first means a rebind replaces the buttons rather than adding a
        // second set.
        ViewGroup container = actionButtonsView.container;
        container.removeAllViews();
        ActionItem actionItem = actionButtonsView.actionItem;
        if (actionItem != null) {
            String title = actionItem.getTitle();
            String string;
            if (title != null) {
                // Locale.ROOT keeps the upper-casing the same whatever the device language; a null
                // title sets the count text to null.
                Locale locale = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                string = title.toUpperCase(locale);
                Intrinsics.checkNotNullExpressionValue(string, "toUpperCase(...)");
            } else {
                string = null;
            }
            actionButtonsView.countView.setText(string);
            for (ActionType actionType : (List<ActionType>) actionItem.getActions()) {
                // Each button is a square whose side comes from one dimension resource, with an
                // equal margin on all four sides from another.
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(actionButtonsView.getResources().getDimensionPixelSize(2131165266), actionButtonsView.getResources().getDimensionPixelSize(2131165266));
                int dimensionPixelSize = actionButtonsView.getResources().getDimensionPixelSize(2131165265);
                layoutParams.setMargins(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
                ImageButton actionButton = new ImageButton(actionButtonsView.getContext());
                actionButton.setLayoutParams(layoutParams);
                actionButton.setBackground(new ColorDrawable(actionButtonsView.getResources().getColor(android.R.color.transparent)));
                // The click listener receives the view, the action type, the action item and the
                // button itself.
                actionButton.setOnClickListener(new ActionClickListener(actionButtonsView, actionType, actionItem, actionButton, 1));
                // The icon is chosen from the action type and the inner item's id.
                actionButtonsView.setActionIcon(actionType, actionItem.getItem().getId(), actionButton, false);
                container.addView(actionButton);
            }
        }
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(View view) {
        ActionButtonsView view2 = (ActionButtonsView) view;
        view2.actionItem = actionItem;
        view2.setListener(listener);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PrimaryActionsModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        PrimaryActionsModel other = (PrimaryActionsModel) obj;
        other.getClass();
        ActionItem actionItem2 = actionItem;
        if (actionItem2 != null ? !actionItem2.equals(other.actionItem) : other.actionItem != null) {
            return false;
        }
        return (listener == null) == (other.listener == null);
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        ActionButtonsView view2 = (ActionButtonsView) view;
        if (!(epoxyModel instanceof PrimaryActionsModel)) {
            view2.actionItem = actionItem;
            view2.setListener(listener);
            return;
        }
        PrimaryActionsModel primaryActionsModel = (PrimaryActionsModel) epoxyModel;
        ActionItem actionItem2 = actionItem;
        if (actionItem2 != null ? !actionItem2.equals(primaryActionsModel.actionItem) : primaryActionsModel.actionItem != null) {
            view2.actionItem = actionItem;
        }
        if ((listener == null) != (primaryActionsModel.listener == null)) {
            view2.setListener(listener);
        }
    }

    @Override
    public final View buildView(ViewGroup view) {
        View actionButtonsView = new ActionButtonsView(view.getContext());
        actionButtonsView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return actionButtonsView;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = ((super.hashCode() * 28629151) + (actionItem != null ? actionItem.hashCode() : 0)) * 31;
        if (listener != null) {
            i = 1;
        }
        return hashCode + i;
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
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
    public final void unbind(View view) {
        ((ActionButtonsView) view).setListener(null);
    }

    @Override
    public final String toString() {
        return "PrimaryActionsViewModel_{actionItem_ActionItem=" + actionItem + ", listener_ItemListener=" + listener + "}" + super.toString();
    }
}
