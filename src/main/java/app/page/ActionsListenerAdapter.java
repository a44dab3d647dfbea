/*
 * Implements ActionsListener by ignoring every event except item actions, which it relays to
 * whatever listener the controller holds at the moment of the call. The other callbacks only
 * validate their non-null arguments and then return.
 */
package app.page;


import org.zenvarix.controller.ActionsController;
import org.zenvarix.model.ActionType;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.model.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ActionsListenerAdapter implements ActionsListener {
    public final int variant;
    public final ActionsController controller;

    public ActionsListenerAdapter(ActionsController controller, int variant) {
        super();
        this.variant = variant;
        this.controller = controller;
    }

    @Override
    public void onSectionChanged(String title, @Nullable String url, @NotNull ItemContainer container) {
        // The event is dropped after validation; title and url are not checked and may be null.
        Intrinsics.checkNotNullParameter(container, "container");
    }

    @Override
    public void onItemViewed(@NotNull Item item, int position, @NotNull ItemContainer container) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(container, "container");
    }

    @Override
    public void onContainerChanged(@NotNull ItemContainer container) {
        Intrinsics.checkNotNullParameter(container, "container");
    }

    @Override
    public void onTitleSet(@NotNull String title, int count) {
        Intrinsics.checkNotNullParameter(title, "title");
    }

    @Override
    public void onItemAction(@NotNull Item item, @NotNull ActionType action, @Nullable List list) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(action, "action");
        // The listener is looked up on each call rather than stored, so a listener set or cleared
        // on the controller later takes effect at once. With no listener set, the action is
        // dropped.
        ActionsListener listener = controller.getListener();
        if (listener == null) {
            return;
        }
        listener.onItemAction(item, action, list);
    }
}
