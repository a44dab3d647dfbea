/*
 * Adapts a Runnable to a Choreographer frame callback: doFrame runs it on the frame, ignoring the
 * frame time. Both kind values do the same thing.
 */
package app.ui.input;

import android.view.Choreographer;

public final class FrameCallbackRunner implements Choreographer.FrameCallback {
    public final int kind;
    public final Runnable runnable;

    public FrameCallbackRunner(Runnable runnable, int kind) {
        this.kind = kind;
        this.runnable = runnable;
    }

    @Override
    public final void doFrame(long j) {
        switch (this.kind) {
            case 0:
                this.runnable.run();
                break;
            default:
                this.runnable.run();
                break;
        }
    }
}
