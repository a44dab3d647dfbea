/*
 * Click handler for a header view's action buttons. The action code fixed at construction picks
 * the action: 0 is like, 1 is share, and any other value is the my-list toggle. Each click reports
 * the matching ActionType for the bound item to the owner's ActionsListener. With the owner's
 * instantFeedback setting on, the owner's own like or my-list state is toggled before the listener
 * hears of it.
 */
package app.ui.item;

import android.view.View;

import org.zenvarix.model.ActionType;
import org.zenvarix.model.Item;

import app.page.ActionsListener;

public final class ActionClickListener implements View.OnClickListener {
    public final Item item;
    /**
     * Only 0 and 1 have their own branches; every other int falls to the my-list branch.
     */
    public final int action;
    public final HeaderItemView owner;

    public ActionClickListener(HeaderItemView headerItemView, Item item, int i) {
        this.action = i;
        this.owner = headerItemView;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Item item = this.item;
        HeaderItemView headerItemView = this.owner;
        switch (i) {
            case 0:
                // The optimistic toggle happens even when no ActionsListener is attached, so the
                // view can change state with no event sent.
                if (headerItemView.getSettings().instantFeedback) {
                    headerItemView.toggleLike(true);
                }
                ActionsListener actionsListener = headerItemView.actionsListener;
                if (actionsListener != null) {
                    actionsListener.onItemAction(item, ActionType.LIKE, null);
                    return;
                }
                return;
            case 1:
                ActionsListener actionsListener2 = headerItemView.actionsListener;
                if (actionsListener2 != null) {
                    actionsListener2.onItemAction(item, ActionType.SHARE, null);
                    return;
                }
                return;
            default:
                if (headerItemView.getSettings().instantFeedback) {
                    headerItemView.toggleMyList(true);
                }
                // inMyList is read after the optional toggleMyList call, so with instantFeedback
                // on, whether REMOVE or ADD is sent rests on the state that call leaves behind.
                if (headerItemView.inMyList) {
                    ActionsListener actionsListener3 = headerItemView.actionsListener;
                    if (actionsListener3 != null) {
                        actionsListener3.onItemAction(item, ActionType.REMOVE_FROM_MY_LIST, null);
                        return;
                    }
                    return;
                }
                ActionsListener actionsListener4 = headerItemView.actionsListener;
                if (actionsListener4 != null) {
                    actionsListener4.onItemAction(item, ActionType.ADD_TO_MY_LIST, null);
                    return;
                }
                return;
        }
    }
}
