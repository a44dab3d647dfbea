/*
 * Builds the layout manager for a carousel of social links. It is a CarouselLayoutManager with
 * orientation argument 0, initial position and offset of -1, a snap helper, unclipped padding,
 * start gravity and a peek width of 50.
 */
package app.ui.item;

import android.view.Gravity;

import carousel.CarouselLayoutManager;
import layout.CarouselSnapHelper;
import layout.LayoutManager;

public final class SocialLinkCarouselConfig extends com.airbnb.epoxy.l_2 {
    @Override
    public final LayoutManager a() {
        CarouselLayoutManager carouselLayoutManager = new CarouselLayoutManager(0);
        carouselLayoutManager.initialPosition = -1;
        carouselLayoutManager.initialOffset = -1.0f;
        carouselLayoutManager.snapHelper = new CarouselSnapHelper(carouselLayoutManager, 1);
        carouselLayoutManager.clipToPadding = false;
        carouselLayoutManager.gravity = Gravity.START;
        carouselLayoutManager.peekWidth = 50.0f;
        return carouselLayoutManager;
    }
}
