/*
 * Runs a cloned call synchronously when an observer subscribes, then emits the single response
 * followed by completion. The disposed flag is checked after onSubscribe, after execute and before
 * each signal, so a disposed subscription gets no further signals and may never start the call. An
 * exception thrown after completion has been signalled, or thrown by the observer's own onError,
 * goes to the global error hooks instead of the observer.
 */
package app.net.rx;

import app.invoke.Call;
import app.invoke.ExecutableCall;
import app.invoke.Response;
import errors.FatalErrors;
import exceptions.CompositeException;
import hooks.ErrorHooks;
import reactive.ApiCall;
import reactive.Observer;

public final class ExecuteFlowable extends ApiCall {
    public final Call call;

    public ExecuteFlowable(ExecutableCall call) {
        this.call = call;
    }

    @Override public void subscribeActual(Observer observer) {
        Call call = this.call.clone();

        CallDisposable disposable = new CallDisposable(call);
        observer.onSubscribe(disposable);
        if (disposable.disposed) {
            return;
        }

        boolean terminated = false;
        try {
            Response response = call.execute();
            if (!disposable.disposed) {
                observer.onNext(response);
            }
            if (!disposable.disposed) {
                // Set before onComplete so that an exception thrown from onComplete goes to the
                // hooks rather than producing a second terminal onError.
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            FatalErrors.throwIfFatal(t);
            if (terminated) {
                ErrorHooks.onError(t);
            } else if (!disposable.disposed) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    FatalErrors.throwIfFatal(inner);
                    ErrorHooks.onError(new CompositeException(t, inner));
                }
            }
        }
    }
}
