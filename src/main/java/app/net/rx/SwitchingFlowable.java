/*
 * Adapts an ExecuteFlowable's response stream by mode: 0 wraps the observer in SafeSubscriber to
 * emit bodies, and any other value wraps it in ResultObserver to emit ValueHolder results.
 */
package app.net.rx;

import reactive.ApiCall;
import reactive.Observer;

public final class SwitchingFlowable extends ApiCall {
    public final ApiCall source;
    public final int mode;
    public SwitchingFlowable(ExecuteFlowable source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override public void subscribeActual(Observer observer) {
        switch (mode) {
            case 0: source.subscribe(new SafeSubscriber(observer)); break;
            default: source.subscribe(new ResultObserver(observer)); break;
        }
    }
}
