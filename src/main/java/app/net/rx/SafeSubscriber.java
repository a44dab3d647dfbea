/*
 * Unwraps HTTP responses: a successful response passes only its body downstream, while an
 * unsuccessful one ends the stream with an HttpErrorException and sets done. Once done is set, a
 * later onComplete is dropped, and a later onError goes to the global hooks as an AssertionError
 * carrying the original cause. This keeps the downstream from receiving a second terminal signal
 * after the one this class sent itself.
 */
package app.net.rx;

import retrofit2.Response;
import disposable.Disposable;
import errors.FatalErrors;
import exceptions.CompositeException;
import hooks.ErrorHooks;
import reactive.Observer;

public final class SafeSubscriber implements Observer {
    public final Observer downstream;
    public boolean done;

    public SafeSubscriber(Observer downstream) {
        this.downstream = downstream;
    }

    @Override public void onSubscribe(Disposable d) {
        downstream.onSubscribe(d);
    }

    @Override public void onNext(Object o) {
        Response response = (Response) o;
        if (response.raw().isSuccessful()) {
            downstream.onNext(response.body());
        } else {
            // Set before signalling so the onComplete that the upstream sends after this response
            // is swallowed.
            done = true;
            Throwable t = new HttpErrorException(response);
            try {
                downstream.onError(t);
            } catch (Throwable inner) {
                FatalErrors.throwIfFatal(inner);
                ErrorHooks.onError(new CompositeException(t, inner));
            }
        }
    }

    @Override public void onError(Throwable t) {
        if (!done) {
            downstream.onError(t);
        } else {
            AssertionError error = new AssertionError(
                    "This should never happen! Report as a bug with the full stacktrace.");
            error.initCause(t);
            ErrorHooks.onError(error);
        }
    }

    @Override public void onComplete() {
        if (!done) {
            downstream.onComplete();
        }
    }
}
