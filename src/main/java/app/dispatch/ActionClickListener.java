package app.dispatch;

import android.view.View;
import android.widget.ImageButton;

import app.page.ActionsListener;
import app.ui.item.ActionButtonsView;

import org.zenvarix.model.ActionItem;
import org.zenvarix.model.ActionType;

/**
 * Click on one icon button of an ActionButtonsView (kind 1): the icon flips at once to the state
 * the action leads to, and the action goes to the view's listener, if any.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ActionButtonsView view;
    public final ActionType actionType;
    public final ActionItem actionItem;
    public final ImageButton button;
    public final int kind;

    public ActionClickListener(ActionButtonsView view, ActionType actionType, ActionItem actionItem, ImageButton button, int kind) {
        this.view = view;
        this.actionType = actionType;
        this.actionItem = actionItem;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        this.view.setActionIcon(this.actionType, this.actionItem.getItem().getId(), this.button, true);
        ActionsListener listener = this.view.getListener();
        if (listener != null) {
            listener.onItemAction(this.actionItem.getItem(), this.actionType, null);
        }
    }
}
