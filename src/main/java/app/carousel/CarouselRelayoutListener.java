package app.carousel;

import android.view.View;

import app.dispatch.TaskRunnable;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Posts a refresh task for a {@link CarouselLayoutManager} whenever the bounds of the observed
 * view change.
 */
public final class CarouselRelayoutListener implements View.OnLayoutChangeListener {
	public final int variant;
	public final CarouselLayoutManager manager;

	public CarouselRelayoutListener(CarouselLayoutManager manager, int variant) {
		this.variant = variant;
		this.manager = manager;
	}

	@Override
	public void onLayoutChange(
			View view, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Both variants act the same. A refresh is queued only when at least one edge moved, so a
		// layout pass that leaves the bounds unchanged posts nothing.
		switch (this.variant) {
			case 0:
				if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
					// Deferred to the view's message queue instead of running inside this callback.
					view.post(new TaskRunnable(this.manager, 2));
				}
				break;
			default:
				if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
					// Deferred to the view's message queue instead of running inside this callback.
					view.post(new TaskRunnable(this.manager, 2));
				}
				break;
		}
	}
}
