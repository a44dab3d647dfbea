/*
 * Timer job that acts only when n_2.x passes for the manager's application. When it does, it posts
 * a PostResultRunnable of kind 0 for kind 0 and kind 1 for any other kind; when it does not, the
 * tick does nothing.
 */
package app.playback;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

public final class RefreshTimerTask extends TimerTask {

    public final int kind;
    public final LiveStreamManager owner;

    public RefreshTimerTask(LiveStreamManager liveStreamManager, int i) {
        this.kind = i;
        this.owner = liveStreamManager;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LiveStreamManager liveStreamManager = this.owner;
                if (com.facebook.imagepipeline.producers.n_2.x(liveStreamManager.getApplication())) {
                    // A TimerTask runs on the Timer's own thread, so the manager's work is posted
                    // to the main looper instead of running here.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new PostResultRunnable(liveStreamManager, 0));
                    return;
                }
                return;
            default:
                LiveStreamManager liveStreamManager2 = this.owner;
                if (com.facebook.imagepipeline.producers.n_2.x(liveStreamManager2.getApplication())) {
                    Handler handler2 = new Handler(Looper.getMainLooper());
                    handler2.post(new PostResultRunnable(liveStreamManager2, 1));
                    return;
                }
                return;
        }
    }
}
