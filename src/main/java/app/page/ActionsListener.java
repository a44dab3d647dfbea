/*
 * Callback contract for page events: section and container changes, an item viewed at a position,
 * a title with a count, and an action on an item with an optional list.
 */
package app.page;

import org.zenvarix.model.ActionType;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.model.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActionsListener {
    void onSectionChanged(String title, @Nullable String url, @NotNull ItemContainer container);
    void onItemViewed(@NotNull Item item, int position, @NotNull ItemContainer container);
    void onContainerChanged(@NotNull ItemContainer container);
    void onTitleSet(@NotNull String title, int count);
    void onItemAction(@NotNull Item item, @NotNull ActionType action, @Nullable List list);
}
