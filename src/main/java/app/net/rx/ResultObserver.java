/*
 * Turns every upstream outcome into a value. Each response, and any error, is wrapped in a kind-0
 * ValueHolder (response in first, error in second) and passed to onNext, so the downstream never
 * receives the upstream error directly. An error is followed by onComplete; if wrapping or
 * delivering it throws, that failure goes to the downstream's onError instead, and a failure there
 * goes to the global hooks.
 */
package app.net.rx;

import app.invoke.Response;
import disposable.Disposable;
import errors.FatalErrors;
import exceptions.CompositeException;
import hooks.ErrorHooks;
import reactive.Observer;

public final class ResultObserver implements Observer {
    public final Observer downstream;

    public ResultObserver(Observer downstream) {
        this.downstream = downstream;
    }

    @Override public void onSubscribe(Disposable d) {
        downstream.onSubscribe(d);
    }

    @Override public void onNext(Object o) {
        Response response = (Response) o;
        if (response == null) {
            throw new NullPointerException("response == null");
        }
        downstream.onNext(new ValueHolder(0, response, null));
    }

    @Override public void onError(Throwable t) {
        try {
            if (t == null) {
                throw new NullPointerException("error == null");
            }
            downstream.onNext(new ValueHolder(0, null, t));
        } catch (Throwable inner) {
            try {
                downstream.onError(inner);
            } catch (Throwable innerInner) {
                FatalErrors.throwIfFatal(innerInner);
                ErrorHooks.onError(new CompositeException(inner, innerInner));
            }
            // Returning here skips onComplete, because the downstream has already been terminated
            // through onError.
            return;
        }
        downstream.onComplete();
    }

    @Override public void onComplete() {
        downstream.onComplete();
    }
}
