/*
 * Forwards query edits and submissions from one page section to the controller's ActionsListener,
 * along with that section's ItemContainer.
 */
package app.page;

import kotlin.collections.IndexedValue;

import org.zenvarix.controller.PageController;
import org.zenvarix.model.ItemContainer;

import app.ui.item.QueryListener;

public final class ItemContainerListener implements QueryListener {
    public final PageController controller;
    public final IndexedValue container;

    public ItemContainerListener(PageController controller, IndexedValue container) {
        this.controller = controller;
        this.container = container;
    }

    @Override
    public final void onQueryChanged(String newQuery) {
        // When no listener is set, the event is dropped.
        ActionsListener listener = controller.getListener();
        if (listener != null) {
            // Edits put the query in the second argument and leave the first null. Submissions use
            // the opposite slots, so the receiver can tell the two apart.
            listener.onSectionChanged(null, newQuery, (ItemContainer) container.getValue());
        }
    }

    @Override
    public final void onQuerySubmitted(String query) {
        ActionsListener listener = controller.getListener();
        if (listener != null) {
            listener.onSectionChanged(query, null, (ItemContainer) container.getValue());
        }
    }
}
