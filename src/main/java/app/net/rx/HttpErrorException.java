/*
 * Carries an unsuccessful HTTP response as an exception that SafeSubscriber sends downstream.
 */
package app.net.rx;

import retrofit2.HttpException;
import retrofit2.Response;

public final class HttpErrorException extends HttpException {
    public HttpErrorException(Response response) {
        super(response);
    }
}
