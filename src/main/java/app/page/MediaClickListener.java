/*
 * One click listener class serves three MediaController actions, chosen by the variant fixed at
 * construction. onClick passes the stored controller, item and container, plus the clicked view,
 * to the matching static handler.
 */
package app.page;

import android.view.View;

import collections.IndexedEntry;

import org.zenvarix.controller.MediaController;
import org.zenvarix.model.Item;

public final class MediaClickListener implements View.OnClickListener {
    public final int variant;
    public final MediaController controller;
    public final Item item;
    public final IndexedEntry container;

    public MediaClickListener(MediaController controller, Item item, IndexedEntry container, int variant) {
        super();
        this.variant = variant;
        this.controller = controller;
        this.item = item;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        switch (variant) {
            case 0:
                MediaController.invokePlay(controller, item, container, view);
                return;
            case 1:
                MediaController.invokeMore(controller, item, container, view);
                return;
            // Any variant other than 0 or 1, including negative values, opens details.
            default:
                MediaController.invokeDetails(controller, item, container, view);
                return;
        }
    }
}
