package app.handlers;

import app.viewmodel2.ActionsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Follows the "my list" (queue) ids for the actions screen: any change rebuilds the action list,
 * so its add/remove entry matches the item's membership. kind names the subscription (9: the
 * queue ids of ActionsViewModel).
 */
public final class PlaylistHandler implements Function1 {
    public final ActionsViewModel viewModel;
    public final int kind;

    public PlaylistHandler(ActionsViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object ids) {
        ActionsViewModel.refreshActions(viewModel);
        return Unit.INSTANCE;
    }
}
