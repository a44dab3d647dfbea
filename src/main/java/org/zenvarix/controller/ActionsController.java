package org.zenvarix.controller;

import actions.ActionClickListener;
import app.page.ActionsListener;

import com.airbnb.epoxy.TypedEpoxyController;

import epoxymodels.ActionRowModel;
import epoxymodels.ActionTileModel;
import epoxymodels.ItemTitleModel;

import java.util.List;

import org.zenvarix.model.ActionItem;
import org.zenvarix.model.Item;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

public final class ActionsController extends TypedEpoxyController<List<ActionItem>> {
    public static final int $stable = 8;
    private ActionsListener listener;

    public final ActionsListener getListener() {
        return this.listener;
    }

    public final void setListener(ActionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void buildModels(List<ActionItem> list) {
        // A null list builds no models, leaving the list empty.
        if (list != null) {
            for (IndexedValue<ActionItem> indexedValue : CollectionsKt.withIndex(list)) {
                // The list position is the model id, so ids stay stable only while item order
                // does; reordering pairs an id with a different item.
                int index = indexedValue.getIndex();
                ActionItem actionItem = (ActionItem) indexedValue.getValue();
                // Ordinals 0, 1 and 2 map to title, row and tile; any other display type adds
                // nothing, and reordering that enum's constants changes the mapping.
                int ordinal = actionItem.getDisplayType().ordinal();
                if (ordinal == 0) {
                    ItemTitleModel itemTitleModel = new ItemTitleModel();
                    itemTitleModel.id((long) index);
                    Item item = actionItem.getItem();
                    // Epoxy expects onMutation before each field write on a model, so every
                    // assignment below is preceded by one.
                    itemTitleModel.onMutation();
                    itemTitleModel.item = item;
                    String title = actionItem.getItem().getTitle();
                    itemTitleModel.onMutation();
                    itemTitleModel.title = title;
                    add(itemTitleModel);
                } else if (ordinal == 1) {
                    ActionRowModel actionRowModel = new ActionRowModel();
                    actionRowModel.id((long) index);
                    actionRowModel.onMutation();
                    actionRowModel.actionItem = actionItem;
                    actionRowModel.onMutation();
                    // Rows and tiles get listeners built with different second arguments, 0 here
                    // and 1 for tiles.
                    actionRowModel.clickListener = new ActionClickListener(this, 0);
                    add(actionRowModel);
                } else if (ordinal == 2) {
                    ActionTileModel actionTileModel = new ActionTileModel();
                    actionTileModel.id((long) index);
                    actionTileModel.onMutation();
                    actionTileModel.actionItem = actionItem;
                    actionTileModel.onMutation();
                    actionTileModel.clickListener = new ActionClickListener(this, 1);
                    add(actionTileModel);
                }
            }
        }
    }
}
