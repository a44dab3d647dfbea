/*
 * Drives animation frames from the platform Choreographer: scheduleFrame posts the single callback
 * wrapper, built with this clock and tag 1, to run on the next display frame.
 */
package app.animation;

import app.callbacks.FrameCallbackWrapper;
import app.dynamics.AnimationBase;

import android.support.v4.media.session.E_2;
import android.view.Choreographer;

public final class ChoreographerFrameClock extends AnimationBase {
  public final Choreographer choreographer;
  public final FrameCallbackWrapper frameCallback;

  public ChoreographerFrameClock(E_2 dispatcher) {
    super(dispatcher);
    this.choreographer = Choreographer.getInstance();
    this.frameCallback = new FrameCallbackWrapper(this, 1);
  }

  public final void scheduleFrame() {
    FrameCallbackWrapper frameCallback = this.frameCallback;
    // A posted frame callback fires only once, so this must be called again for each further
    // frame.
    this.choreographer.postFrameCallback(frameCallback);
  }
}
