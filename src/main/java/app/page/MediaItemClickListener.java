/*
 * Routes a click to a MediaController action chosen by the variant fixed at construction: 0 is
 * item click, 1 is item play, and anything else opens the item directly on the controller. The
 * item and container arrive as IndexedEntry holders whose value fields carry the Item and the
 * ItemContainer.
 */
package app.page;

import android.view.View;

import collections.IndexedEntry;


import org.zenvarix.controller.MediaController;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItemClickListener implements View.OnClickListener {
    public final int variant;
    public final MediaController controller;
    public final IndexedEntry item;
    public final IndexedEntry container;

    public MediaItemClickListener(MediaController controller, IndexedEntry item, IndexedEntry container, int variant) {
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
                MediaController.invokeItemClick(controller, item, container, v);
                return;
            case 1:
                MediaController.invokeItemPlay(controller, item, container, v);
                return;
            default:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(container, "$container");
                // The casts assume item.value is an Item and container.value is an ItemContainer;
                // any other type throws ClassCastException. The container's list is passed along
                // with the item.
                controller.onItemClicked((Item) item.value, ((ItemContainer) container.value).getList());
                return;
        }
    }
}
