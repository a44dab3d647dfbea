/*
 * Turns a list of ActionItems into Epoxy models, at most one per entry, and keys each model by its
 * list position. The entry's display type picks a title, a primary-action row or a
 * secondary-action tile. The listener held here is read while models are built and handed to rows
 * and tiles.
 */
package org.zenvarix.controller;

import app.page.ActionsListener;

import com.airbnb.epoxy.TypedEpoxyController;

import app.ui.item.ItemTitleModel;
import app.ui.item.PrimaryActionsModel;
import app.ui.item.SecondaryActionModel;

import java.util.List;

import org.zenvarix.model.ActionItem;
import org.zenvarix.model.Item;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

public final class ActionsController extends TypedEpoxyController<List<ActionItem>> {
    public static final int $stable = 8;
    /**
     * Read during buildModels, so replacing it reaches the models only on the next build; a
     * listener that was never set is passed on as null.
     */
    private ActionsListener listener;

    public final ActionsListener getListener() {
        return this.listener;
    }

    public final void setListener(ActionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void buildModels(List<ActionItem> list) {
        // A null list leaves the controller with no models.
        if (list != null) {
            for (IndexedValue<ActionItem> indexedValue : CollectionsKt.withIndex(list)) {
                int index = indexedValue.getIndex();
                ActionItem actionItem = (ActionItem) indexedValue.getValue();
                // The enum position picks the model: 0 gives a title, 1 a primary row and 2 a
                // secondary tile; any other ordinal adds nothing for that entry.
                int ordinal = actionItem.getDisplayType().ordinal();
                if (ordinal == 0) {
                    ItemTitleModel itemTitleModel = new ItemTitleModel();
                    // The id is the list index, so moving an entry changes its id; inserting one
                    // at the front shifts every later id by one.
                    itemTitleModel.id((long) index);
                    Item item = actionItem.getItem();
                    // The fields are written before the model is added, so there is no change to
                    // report to Epoxy (onMutation is the models' own business).
                    itemTitleModel.item = item;
                    String title = actionItem.getItem().getTitle();
                    itemTitleModel.title = title;
                    add(itemTitleModel);
                } else if (ordinal == 1) {
                    PrimaryActionsModel actionRowModel = new PrimaryActionsModel();
                    actionRowModel.id((long) index);
                    actionRowModel.actionItem = actionItem;
                    // Rows and tiles report their clicks to this controller's listener.
                    actionRowModel.listener = this.listener;
                    add(actionRowModel);
                } else if (ordinal == 2) {
                    SecondaryActionModel actionTileModel = new SecondaryActionModel();
                    actionTileModel.id((long) index);
                    actionTileModel.actionItem = actionItem;
                    actionTileModel.listener = this.listener;
                    add(actionTileModel);
                }
            }
        }
    }
}
