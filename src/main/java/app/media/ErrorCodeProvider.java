/*
 * Maps any error object to an int code.
 */
package app.media;

public interface ErrorCodeProvider {
    int getErrorCode(Object error);
}
