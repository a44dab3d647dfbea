/*
 * Holds frame-loop state: a static ThreadLocal slot, registered and pending callbacks, a session
 * built around this loop, the last frame time and a running flag, all starting empty, zero or
 * false.
 */
package app.animation;

import android.support.v4.media.session.E_2;

import androidx.collection.w_2;

import java.util.ArrayList;

public final class FrameLoop {
  public static final ThreadLocal instanceHolder = new ThreadLocal();
  public final w_2 callbacks;
  public ChoreographerFrameClock clock;
  public final ArrayList pendingCallbacks;
  public final E_2 session;
  public long lastFrameTime;
  public boolean isRunning;

  public FrameLoop() {
    this.callbacks = new w_2();
    this.pendingCallbacks = new ArrayList();
    this.session = new E_2(this);
    this.lastFrameTime = 0L;
    this.isRunning = false;
  }
}
