/*
 * Epoxy bind and unbind callbacks for a page; the variant fixed at construction chooses between
 * pager indicator handling and banner carousel handling. Binding a carousel posts a task to the
 * view. Unbinding a carousel removes the matching (container index, carousel) pair from the
 * controller's visibleBannerCarousels.
 */
package app.page;

import android.view.View;

import collections.IndexedEntry;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import app.coroutine.internal.IndexedPair;

import org.zenvarix.controller.PageController;

import app.util.RunnableTask;

import app.ui.item.PagerIndicatorView;
import app.ui.item.PagerIndicatorViewModel;
import app.ui.item.ShadedCarousel;
import kotlin.jvm.internal.Intrinsics;

public final class PageEpoxyCallbacks implements OnModelBoundListener, OnModelUnboundListener {
    public final int variant;
    public final PageController controller;
    public final IndexedEntry container;

    public PageEpoxyCallbacks(PageController controller, IndexedEntry container, int variant) {
        super();
        this.variant = variant;
        this.controller = controller;
        this.container = container;
    }

    public final void onModelBound(EpoxyModel model, View view, int position) {
        // Indicator binding is variant 1, while indicator unbinding is variant 0. An instance with
        // variant 0 or 1 therefore takes the indicator branch in one callback and the carousel
        // branch in the other; any other variant takes the carousel branch in both.
        switch (variant) {
            case 1:
                PageController.onIndicatorBound(controller, container, (PagerIndicatorViewModel) model,
                        (PagerIndicatorView) view, position);
                return;
            default:
                {
                    View carousel = (ShadedCarousel) view;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Intrinsics.checkNotNullParameter(container, "$container");
                    // The view must be a ShadedCarousel or the cast throws. post queues the task
                    // on the view's message queue, so it runs on the UI thread after this callback
                    // returns instead of inside it.
                    carousel.post(new RunnableTask(19, controller, container, carousel));
                    return;
                }
        }
    }

    public final void onModelUnbound(EpoxyModel model, View view) {
        switch (variant) {
            case 0:
                PageController.onIndicatorUnbound(controller, container, (PagerIndicatorViewModel) model,
                        (PagerIndicatorView) view);
                return;
            default:
                {
                    ShadedCarousel carousel = (ShadedCarousel) view;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Intrinsics.checkNotNullParameter(container, "$container");
                    // Removal relies on IndexedPair value equality: a new pair with the same index
                    // and the same carousel matches the stored one.
                    controller.visibleBannerCarousels.remove(new IndexedPair(container.index, carousel));
                    return;
                }
        }
    }
}
