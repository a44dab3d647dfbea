/*
 * A callback that is given a DeferredResult when the state changes.
 */
package app.state;

public interface CarouselStateListener {
	void onStateChanged(DeferredResult state);
}
