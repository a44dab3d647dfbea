/*
 * Single click listener for page items; the variant fixed at construction chooses the action.
 * Variants 0 to 12 hand the work to separate static PageController handlers. The remaining
 * variants act directly on the controller, reading the Item from item.value and the list from the
 * ItemContainer in container.value. Those inline cases open, play, open the more menu for, or
 * delete the clicked item, or act on the item's "show" content.
 */
package app.page;

import android.view.View;

import collections.IndexedEntry;


import org.zenvarix.controller.PageController;
import org.zenvarix.model.ActionType;
import org.zenvarix.model.Content;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.model.ItemWatchType;
import org.zenvarix.model.WatchType;
import kotlin.jvm.internal.Intrinsics;

public final class PageItemClickListener implements View.OnClickListener {
    public final int variant;
    public final IndexedEntry item;
    public final PageController controller;
    public final IndexedEntry container;

    public PageItemClickListener(IndexedEntry item, PageController controller, IndexedEntry container, int variant) {
        super();
        this.variant = variant;
        this.item = item;
        this.controller = controller;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // Each case returns at once, so exactly one action runs per click. Unlisted values,
        // including negatives and anything above 27, take the default branch and open the item.
        switch (variant) {
            case 0:
                // Variants 0 to 12 pass the item entry, controller, container entry and view, in
                // that order, to static handlers.
                PageController.onBannerItemClicked(item, controller, container, v);
                return;
            case 1:
                PageController.onBannerItemPlayClicked(item, controller, container, v);
                return;
            case 2:
                PageController.onCarouselItemClicked(item, controller, container, v);
                return;
            case 3:
                PageController.onCarouselItemPlayClicked(item, controller, container, v);
                return;
            case 4:
                PageController.onGridItemClicked(item, controller, container, v);
                return;
            case 5:
                PageController.onGridItemPlayClicked(item, controller, container, v);
                return;
            case 6:
                PageController.onRowItemClicked(item, controller, container, v);
                return;
            case 7:
                PageController.onRowItemPlayClicked(item, controller, container, v);
                return;
            case 8:
                PageController.onRowItemMoreClicked(item, controller, container, v);
                return;
            case 9:
                PageController.onHeaderItemClicked(item, controller, container, v);
                return;
            case 10:
                PageController.onHeaderItemPlayClicked(item, controller, container, v);
                return;
            case 11:
                PageController.onScheduleItemClicked(item, controller, container, v);
                return;
            case 12:
                PageController.onScheduleItemPlayClicked(item, controller, container, v);
                return;
            case 13:
                {
                    // These checks throw if any captured argument is null, before any work is
                    // done.
                    Intrinsics.checkNotNullParameter(item, "$item");
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Intrinsics.checkNotNullParameter(container, "$container");
                    // Opens the Item built from the clicked item's "show" content instead of the
                    // clicked item. With no such content, or if toItem returns null, the click
                    // does nothing.
                    Content content = ((Item) item.value).getContent("show");
                    if (content != null) {
                        Item showItem = content.toItem();
                        if (showItem != null) {
                            controller.onItemClicked(showItem, ((ItemContainer) container.value).getList());
                        }
                    }
                    return;
                }
            case 14:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(container, "$container");
                // Plays the clicked item together with its container's list; the casts throw
                // ClassCastException if the entries hold other types.
                controller.onItemPlayClicked((Item) item.value, ((ItemContainer) container.value).getList());
                return;
            case 15:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(container, "$container");
                // Opens the clicked item as it is, with no lookup of related content.
                controller.onItemClicked((Item) item.value, ((ItemContainer) container.value).getList());
                return;
            case 16:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(container, "$container");
                controller.onItemClicked((Item) item.value, ((ItemContainer) container.value).getList());
                return;
            case 17:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(container, "$container");
                controller.onItemClicked((Item) item.value, ((ItemContainer) container.value).getList());
                return;
            case 18:
                {
                    Intrinsics.checkNotNullParameter(item, "$item");
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Intrinsics.checkNotNullParameter(container, "$container");
                    Item clicked = (Item) item.value;
                    Content content = clicked.getContent("show");
                    Object containerValue = container.value;
                    // With "show" content present, the click is reported to the controller's
                    // current listener as a VIEW_SHOW action, and nothing happens if no listener
                    // is set; without that content, the item itself is opened.
                    if (content != null) {
                        ActionsListener listener = controller.getListener();
                        if (listener != null) {
                            // The action carries the clicked item itself, not an item built from
                            // the show content as variants 13 and 22 use.
                            listener.onItemAction(clicked, ActionType.VIEW_SHOW, ((ItemContainer) containerValue).getList());
                        }
                    } else {
                        controller.onItemClicked(clicked, ((ItemContainer) containerValue).getList());
                    }
                    return;
                }
            case 19:
                {
                    Intrinsics.checkNotNullParameter(item, "$item");
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Intrinsics.checkNotNullParameter(container, "$container");
                    Item clicked = (Item) item.value;
                    // Playing needs both conditions: the item is not blocked and its watch type is
                    // not LIVE_SOON. For example, an unblocked LIVE_SOON item is opened, as is any
                    // blocked item.
                    boolean playBlocked = clicked.isPlayBlocked();
                    Object containerValue = container.value;
                    // Items that can't be played yet open their page instead
                    if (!playBlocked && new ItemWatchType(clicked).getWatchType() != WatchType.LIVE_SOON) {
                        // Passes the container's list with the item, as variants 14 and 23 do.
                        controller.onItemPlayClicked(clicked, ((ItemContainer) containerValue).getList());
                    } else {
                        controller.onItemClicked(clicked, ((ItemContainer) containerValue).getList());
                    }
                    return;
                }
            case 20:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(container, "$container");
                controller.onItemClicked((Item) item.value, ((ItemContainer) container.value).getList());
                return;
            case 21:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(container, "$container");
                controller.onItemClicked((Item) item.value, ((ItemContainer) container.value).getList());
                return;
            case 22:
                {
                    Intrinsics.checkNotNullParameter(item, "$item");
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Intrinsics.checkNotNullParameter(container, "$container");
                    // Same as variant 13: only the Item derived from the "show" content is opened,
                    // and missing content or a null conversion makes the click a no-op.
                    Content content = ((Item) item.value).getContent("show");
                    if (content != null) {
                        Item showItem = content.toItem();
                        if (showItem != null) {
                            controller.onItemClicked(showItem, ((ItemContainer) container.value).getList());
                        }
                    }
                    return;
                }
            case 23:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(container, "$container");
                // Same play action as variant 14.
                controller.onItemPlayClicked((Item) item.value, ((ItemContainer) container.value).getList());
                return;
            case 24:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(container, "$container");
                // Variants 24 and 25 are the only ones in this listener that reach
                // onItemMoreClicked and onItemDeleteClicked; both pass the item and the
                // container's list.
                controller.onItemMoreClicked((Item) item.value, ((ItemContainer) container.value).getList());
                return;
            case 25:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(container, "$container");
                controller.onItemDeleteClicked((Item) item.value, ((ItemContainer) container.value).getList());
                return;
            case 26:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(container, "$container");
                controller.onItemClicked((Item) item.value, ((ItemContainer) container.value).getList());
                return;
            case 27:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(container, "$container");
                controller.onItemClicked((Item) item.value, ((ItemContainer) container.value).getList());
                return;
            // The default does the same plain open as variants 15, 16, 17, 20, 21, 26 and 27.
            default:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(container, "$container");
                controller.onItemClicked((Item) item.value, ((ItemContainer) container.value).getList());
                return;
        }
    }

    /**
     * A second constructor that takes the controller first. It fills the same fields, so behaviour
     * does not depend on which constructor is used.
     */
    public PageItemClickListener(PageController controller, IndexedEntry item, IndexedEntry container, int variant) {
        super();
        this.variant = variant;
        this.controller = controller;
        this.item = item;
        this.container = container;
    }
}
