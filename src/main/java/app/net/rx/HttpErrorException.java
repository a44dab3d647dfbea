package app.net.rx;

import app.invoke.FailureException;
import app.invoke.Response;

/**
 * Raised by SafeSubscriber for a response whose status is not successful. The response is passed
 * to the superclass.
 */
public final class HttpErrorException extends FailureException {
    public HttpErrorException(Response response) {
        super(response);
    }
}
