/*
 * Starts a looper thread for a heartbeat session and posts its first task, a SwitchRunnable, onto
 * that looper; HeartbeatPlugin.stop later sets quitting and quits the thread.
 */
package app.heartbeat;

import android.os.Handler;
import android.os.HandlerThread;

import app.logging.AndroidLogger;
import app.tasks.SwitchRunnable;

public final class ClockThread extends HandlerThread {
    public final HeartbeatSession owner;
    public boolean quitting = false;

    public ClockThread(HeartbeatSession owner) {
        super("VideoHeartbeatClock");
        this.owner = owner;
        start();

        // A null looper means the thread is not running, so the error is logged and nothing is
        // posted.
        if (getLooper() == null) {
            ((AndroidLogger) owner.reporter).logError(owner.name, "Unable to obtain looper thread.");
            return;
        }
        final Handler handler = new Handler(getLooper());
        handler.post(new SwitchRunnable(5, this, owner, handler));
    }
}
