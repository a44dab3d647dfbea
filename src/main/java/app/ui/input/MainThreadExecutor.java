/*
 * Executor whose kind decides how work is scheduled. Kind 0 runs each task on the next
 * Choreographer frame through FrameCallbackRunner; any other kind posts it to a Handler's queue.
 */
package app.ui.input;

import android.view.Choreographer;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final int kind;
    public final Object target;

    public MainThreadExecutor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                ((Choreographer) this.target).postFrameCallback(new FrameCallbackRunner(runnable, 0));
                break;
            default:
                ((Handler) this.target).post(runnable);
                break;
        }
    }
}
