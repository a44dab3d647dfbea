/*
 * Pairs a payload with a success flag and an optional ApiResult error; the one-argument form means
 * success with no error, while the three-argument form sets both.
 */
package app.api.mapping;

import org.zenvarix.model.ApiResult;

public final class ResultWrapper {
    public final Object data;
    public ApiResult error;
    public boolean success;

    public ResultWrapper(Object data) {
        this.data = data;
        this.success = true;
    }

    public ResultWrapper(boolean success, ApiResult error, Object data) {
        this(data);
        this.success = success;
        this.error = error;
    }
}
