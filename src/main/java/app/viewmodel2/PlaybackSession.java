package app.viewmodel2;

import android.content.Context;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.zenvarix.R;
import org.zenvarix.model.ActionItem;
import org.zenvarix.model.ActionType;
import org.zenvarix.model.Item;

/**
 * Starts the action list of a newly selected item with its play action, then lets
 * ActionsViewModel.refreshActions add the my-list and download entries. An empty item (no id)
 * clears the list.
 */
public final class PlaybackSession implements Function1 {
    public final ActionsViewModel viewModel;

    public PlaybackSession(ActionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object value) {
        Item item = (Item) value;
        ArrayList actions = new ArrayList();
        if (item.getId() != null) {
            Context context = viewModel.application;
            actions.add(new ActionItem(item, ActionItem.DisplayType.PRIMARY, CollectionsKt.listOf(ActionType.PLAY_PAUSE),
                    context.getString(R.string.action_play)));
        }
        viewModel.actionItems.setValue(actions);
        ActionsViewModel.refreshActions(viewModel);
        return Unit.INSTANCE;
    }
}
