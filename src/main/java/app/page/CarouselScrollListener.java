/*
 * Turns a carousel scroll event into an animated scroll. It finds the ShadedCarousel that the
 * controller lists in visibleBannerCarousels under this section's index, then calls
 * smoothScrollToPosition with the event's position. A null event does nothing, and so does a
 * section whose carousel is not in that list.
 */
package app.page;

import app.coroutine.internal.IndexedPair;

import collections.IndexedValue;

import java.util.Iterator;

import org.zenvarix.controller.PageController;

import scrolling.CarouselScrollCallback;
import scrolling.CarouselScrollEvent;

import app.ui.item.ShadedCarousel;

public final class CarouselScrollListener implements CarouselScrollCallback {
    public final PageController controller;
    /**
     * Section pair; only its index is used.
     */
    public final IndexedValue carousel;

    public CarouselScrollListener(PageController controller, IndexedValue carousel) {
        this.controller = controller;
        this.carousel = carousel;
    }

    @Override
    public final void onCarouselScroll(CarouselScrollEvent carouselScrollEvent) {
        if (carouselScrollEvent != null) {
            // The first pair whose index equals carousel.index wins; later pairs with the same
            // index are never reached.
            Iterator iterator = this.controller.visibleBannerCarousels.iterator();
            Object match;
            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                } else {
                    match = iterator.next();
                    if (((Number) ((IndexedPair) match).index).intValue() == this.carousel.index) {
                        break;
                    }
                }
            }
            IndexedPair indexedPair = (IndexedPair) match;
            ShadedCarousel recyclerView = indexedPair != null ? (ShadedCarousel) indexedPair.value : null;
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(carouselScrollEvent.position);
            }
        }
    }
}
