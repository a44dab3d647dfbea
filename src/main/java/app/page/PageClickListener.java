/*
 * Click listener whose variant, fixed at construction, picks one of five PageController item
 * actions: 0 more, 1 brief, 2 primary, 3 secondary, and anything else the generic item action. The
 * stored controller, item and container, plus the clicked view, are forwarded unchanged.
 */
package app.page;

import android.view.View;

import collections.IndexedEntry;

import org.zenvarix.controller.PageController;
import org.zenvarix.model.Item;

public final class PageClickListener implements View.OnClickListener {
    public final int variant;
    public final PageController controller;
    public final Item item;
    public final IndexedEntry container;

    public PageClickListener(PageController controller, Item item, IndexedEntry container, int variant) {
        super();
        this.variant = variant;
        this.controller = controller;
        this.item = item;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0:
                PageController.invokeItemMore(controller, item, container, v);
                return;
            case 1:
                PageController.invokeBriefAction(controller, item, container, v);
                return;
            case 2:
                PageController.invokePrimaryAction(controller, item, container, v);
                return;
            case 3:
                PageController.invokeSecondaryAction(controller, item, container, v);
                return;
            // Values outside 0 to 3, such as 4 or -1, fall through to the generic item action.
            default:
                PageController.invokeItemAction(controller, item, container, v);
                return;
        }
    }

    /**
     * A second constructor that takes the item first. It fills the same fields, so only the
     * argument order selects it and the behaviour is identical.
     */
    public PageClickListener(Item item, PageController controller, IndexedEntry container, int variant) {
        super();
        this.variant = variant;
        this.item = item;
        this.controller = controller;
        this.container = container;
    }
}
