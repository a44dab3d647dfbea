/*
 * Converts a failed page request into a failed ResultWrapper, so the stream continues with a value
 * instead of an error. Each failure is first logged together with the result of n_2.x on the
 * application, then recorded as an exception. Both outcomes carry an all-null Page; only the
 * ApiResult message differs.
 */
package app.api.mapping;

import android.content.Context;

import retrofit2.HttpException;
import app.logging.AppLogger;
import io.reactivex.rxjava3.functions.Function;

import org.zenvarix.model.ApiResult;
import org.zenvarix.model.Page;
import kotlin.jvm.internal.Intrinsics;

public final class PageErrorMapper implements Function {
    public final ContentRepository viewRepository;

    public PageErrorMapper(ContentRepository viewRepository) {
        this.viewRepository = viewRepository;
    }

    @Override
    public final Object apply(Object o) {
        Throwable throwable = (Throwable) o;
        Intrinsics.checkNotNullParameter(throwable, "it");
        AppLogger logger = AppLogger.getInstance();
        String message = throwable.getMessage();
        ContentRepository viewRepository = this.viewRepository;
        logger.log("ViewRepository.page.error: " + message + ", isNetworkConnected: "
                + com.facebook.imagepipeline.producers.n_2.x(viewRepository.getApplication()));
        AppLogger.getInstance().recordException(throwable);
        Context context = viewRepository.getApplication();
        // When n_2.x returns false, the fixed string resource replaces the throwable's own
        // message.
        if (!com.facebook.imagepipeline.producers.n_2.x(context)) {
            // no-network message string resource
            ApiResult result = new ApiResult(context.getString(2132017664), null);
            Page page2 = new Page(null, null, null, null, null, null, null);
            return new ResultWrapper(false, result, page2);
        }
        HttpException failure = throwable instanceof HttpException ? (HttpException) throwable : null;
        String string3;
        // An HttpException contributes Retrofit's HTTP status message; any other throwable, or an
        // HttpException whose message is null, falls back to getLocalizedMessage, which may itself
        // be null.
        if (failure == null || (string3 = failure.message()) == null) {
            string3 = throwable.getLocalizedMessage();
        }
        ApiResult result = new ApiResult(string3, null);
        Page page3 = new Page(null, null, null, null, null, null, null);
        return new ResultWrapper(false, result, page3);
    }
}
