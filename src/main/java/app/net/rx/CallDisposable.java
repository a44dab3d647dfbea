/*
 * Lets a subscriber cancel a running call: dispose sets the volatile flag that ExecuteFlowable
 * checks, then cancels the call.
 */
package app.net.rx;

import app.invoke.Call;
import disposable.Disposable;

public final class CallDisposable implements Disposable {
    public final Call call;
    public volatile boolean disposed;

    public CallDisposable(Call call) {
        this.call = call;
    }

    @Override public void dispose() {
        disposed = true;
        call.cancel();
    }
}
