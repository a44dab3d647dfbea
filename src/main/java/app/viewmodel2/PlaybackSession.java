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
 * Starts the action list of a newly selected item (the "more" menu): its title, the row of like,
 * favourite and share buttons (share only for an item with a link to share) and its play action, then lets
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
            actions.add(new ActionItem(item, ActionItem.DisplayType.BRIEF, CollectionsKt.emptyList(), item.getTitle()));
            boolean shareable = item.getShareInfo() != null && item.getShareInfo().getUrl() != null && !item.getShareInfo().getUrl().isEmpty();
            actions.add(new ActionItem(item, ActionItem.DisplayType.PRIMARY, shareable
                    ? CollectionsKt.listOf(ActionType.LIKE, ActionType.FAVORITE, ActionType.SHARE)
                    : CollectionsKt.listOf(ActionType.LIKE, ActionType.FAVORITE), null));
            actions.add(new ActionItem(item, ActionItem.DisplayType.SECONDARY, CollectionsKt.listOf(ActionType.PLAY_PAUSE),
                    context.getString(R.string.action_play)));
        }
        viewModel.actionItems.setValue(actions);
        ActionsViewModel.refreshActions(viewModel);
        return Unit.INSTANCE;
    }
}
