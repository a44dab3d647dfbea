/*
 * Converts API stream values into ResultWrapper objects, with one shared instance per mapping
 * chosen by an integer kind. Success kinds null-check the emitted model and wrap it, while error
 * kinds pass the Throwable to mapError, which returns a failed wrapper holding an ApiResult and a
 * placeholder payload. Message text and status code come from toApiResult, which prefers the
 * server's message from an HttpException. Most kinds come in success and error pairs, so a stream
 * can map its item with one instance and turn a failure into a wrapper with the other.
 */
package app.api.mapping;

import com.facebook.imagepipeline.producers.ErrorMessages;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

import org.zenvarix.model.ApiResult;
import org.zenvarix.model.Auth;
import org.zenvarix.model.CategoriesResponse;
import org.zenvarix.model.ContentHistory;
import org.zenvarix.model.ContentIdsResponse;
import org.zenvarix.model.ContentShare;
import org.zenvarix.model.SettingsResponse;
import org.zenvarix.model.User;
import org.zenvarix.model.VideoAssetInfo;

public final class ResultMapper implements Function {

    /**
     * Each instance holds only its final kind, so one shared constant can serve any number of
     * streams needing that mapping.
     */
    public static final ResultMapper userSuccess = new ResultMapper(0);

    public static final ResultMapper userError = new ResultMapper(1);

    /**
     * Besides building the failed wrapper, this kind prints the error to standard output.
     */
    public static final ResultMapper deleteTestError = new ResultMapper(2);

    public static final ResultMapper emptySuccess = new ResultMapper(3);

    public static final ResultMapper messageError = new ResultMapper(4);

    public static final ResultMapper userSuccess2 = new ResultMapper(5);

    public static final ResultMapper userError2 = new ResultMapper(6);

    public static final ResultMapper authSuccess = new ResultMapper(7);

    public static final ResultMapper authError = new ResultMapper(8);

    public static final ResultMapper authSuccess2 = new ResultMapper(9);

    public static final ResultMapper authError2 = new ResultMapper(10);

    public static final ResultMapper userSuccess3 = new ResultMapper(11);

    public static final ResultMapper userError3 = new ResultMapper(12);

    public static final ResultMapper userSuccess4 = new ResultMapper(13);

    public static final ResultMapper userError4 = new ResultMapper(14);

    public static final ResultMapper settingsSuccess = new ResultMapper(15);

    /**
     * Unlike most error kinds, this one and categoriesError build the ApiResult from
     * error.toString() with no status code.
     */
    public static final ResultMapper settingsError = new ResultMapper(16);

    public static final ResultMapper categoriesSuccess = new ResultMapper(17);

    public static final ResultMapper categoriesError = new ResultMapper(18);

    /**
     * The only kind whose apply returns an Observable that emits the failed wrapper, rather than
     * the wrapper itself.
     */
    public static final ResultMapper singleError = new ResultMapper(19);

    public static final ResultMapper videoAssetSuccess = new ResultMapper(20);

    public static final ResultMapper videoAssetError = new ResultMapper(21);

    public static final ResultMapper messageError2 = new ResultMapper(22);

    /**
     * Prints the error and its stack trace before building the failed wrapper.
     */
    public static final ResultMapper historyManagerError = new ResultMapper(23);

    public static final ResultMapper contentShareError = new ResultMapper(24);

    public static final ResultMapper messageError3 = new ResultMapper(25);

    public static final ResultMapper contentIdsSuccess = new ResultMapper(26);

    public static final ResultMapper contentIdsError = new ResultMapper(27);

    public static final ResultMapper historySuccess = new ResultMapper(28);

    public static final ResultMapper historyError = new ResultMapper(29);

    // Selects which mapping this instance performs.
    public final int kind;

    /**
     * Any int is accepted. Kinds without a case of their own reach the default branches, which
     * treat the argument as a Throwable.
     */
    public ResultMapper(int kind) {
        this.kind = kind;
    }

    /**
     * Builds a wrapper with a false flag, an ApiResult for the error, and an empty payload of the
     * type the matching success kind would carry (User, Auth, settings, video asset, history, and
     * so on). The error therefore arrives downstream as an ordinary value.
     */
    public final ResultWrapper mapError(Throwable error) {
        switch(this.kind)
        {
            case 1:
                Intrinsics.checkNotNullParameter(error, "it");
                return new ResultWrapper(false, toApiResult(error), new User());
            case 2:
            {
                Intrinsics.checkNotNullParameter(error, "it");
                String message = "[DEL_TEST] failed: " + error;
                System.out.println(message);
                return new ResultWrapper(false, toApiResult(error), "");
            }
            case 4:
                Intrinsics.checkNotNullParameter(error, "it");
                return new ResultWrapper(false, toApiResult(error), "");
            case 6:
                Intrinsics.checkNotNullParameter(error, "it");
                return new ResultWrapper(false, toApiResult(error), new User());
            case 8:
                Intrinsics.checkNotNullParameter(error, "it");
                return new ResultWrapper(false, toApiResult(error), new Auth());
            case 10:
                Intrinsics.checkNotNullParameter(error, "it");
                return new ResultWrapper(false, toApiResult(error), new Auth());
            case 12:
                Intrinsics.checkNotNullParameter(error, "it");
                return new ResultWrapper(false, toApiResult(error), new User());
            case 14:
                Intrinsics.checkNotNullParameter(error, "it");
                return new ResultWrapper(false, toApiResult(error), new User());
            case 16:
                Intrinsics.checkNotNullParameter(error, "it");
                // This path skips toApiResult, so even an HttpException keeps its code out of the
                // ApiResult and its message is only error.toString().
                return new ResultWrapper(false, new ApiResult(error.toString(), null), new SettingsResponse());
            case 18:
                Intrinsics.checkNotNullParameter(error, "it");
                // Categories failures carry a null payload, not an empty object.
                return new ResultWrapper(false, new ApiResult(error.toString(), null), null);
            case 21:
                Intrinsics.checkNotNullParameter(error, "it");
                return new ResultWrapper(false, toApiResult(error),
                        new VideoAssetInfo());
            case 22:
                Intrinsics.checkNotNullParameter(error, "it");
                return new ResultWrapper(false, toApiResult(error), "");
            case 23:
            {
                Intrinsics.checkNotNullParameter(error, "it");
                String message = "[HIST_MAN] bad stuff: " + error;
                System.out.println(message);
                // The stack trace goes to standard error, in addition to the line printed above.
                error.printStackTrace();
                return new ResultWrapper(false, toApiResult(error), new ContentHistory(null, null));
            }
            case 24:
                Intrinsics.checkNotNullParameter(error, "it");
                return new ResultWrapper(false, toApiResult(error), new ContentShare(null, null));
            case 25:
                Intrinsics.checkNotNullParameter(error, "it");
                return new ResultWrapper(false, toApiResult(error), "");
            case 27:
                Intrinsics.checkNotNullParameter(error, "it");
                return new ResultWrapper(false, toApiResult(error), new ContentIdsResponse());
            // Reached by kind 29 and by any kind listed nowhere above, including success kinds if
            // this public method is called on them directly.
            default:
                Intrinsics.checkNotNullParameter(error, "it");
                return new ResultWrapper(false, toApiResult(error), new ContentHistory());
        }
    }

    @Override
    public final Object apply(Object param) {
        // Each case casts param to the type its stream emits, so a value of the wrong type throws
        // ClassCastException. A null value fails the null check inside the mapping.
        switch(this.kind)
        {
            case 0:
                return this.mapUser((User) param);
            case 1:
                return this.mapError((Throwable) param);
            case 2:
                return this.mapError((Throwable) param);
            case 3:
                // Kind 3 reads nothing from the body, so its result is always a wrapper around an
                // empty string.
                ResponseBody result = (ResponseBody) param;
                Intrinsics.checkNotNullParameter(result, "result");
                return new ResultWrapper("");
            case 4:
                return this.mapError((Throwable) param);
            case 5:
                return this.mapUser((User) param);
            case 6:
                return this.mapError((Throwable) param);
            case 7:
                return this.mapAuth((Auth) param);
            case 8:
                return this.mapError((Throwable) param);
            case 9:
                return this.mapAuth((Auth) param);
            case 10:
                return this.mapError((Throwable) param);
            case 11:
                return this.mapUser((User) param);
            case 12:
                return this.mapError((Throwable) param);
            case 13:
                return this.mapUser((User) param);
            case 14:
                return this.mapError((Throwable) param);
            case 15:
                SettingsResponse response = (SettingsResponse) param;
                Intrinsics.checkNotNullParameter(response, "settings");
                return new ResultWrapper(response);
            case 16:
                return this.mapError((Throwable) param);
            case 17:
                CategoriesResponse categories = (CategoriesResponse) param;
                // Only the list from getCategories is wrapped, not the response object. The null
                // check is labelled "settings" although the value is a categories response.
                Intrinsics.checkNotNullParameter(categories, "settings");
                return new ResultWrapper(categories.getCategories());
            case 18:
                return this.mapError((Throwable) param);
            case 19:
                Throwable error = (Throwable) param;
                Intrinsics.checkNotNullParameter(error, "error");
                ResultWrapper err = new ResultWrapper(false, toApiResult(error), null);
                // Kind 19 is the only case here that returns something other than a ResultWrapper.
                return Observable.just(err);
            case 20:
                VideoAssetInfo info = (VideoAssetInfo) param;
                Intrinsics.checkNotNullParameter(info, "videoAssetInfo");
                return new ResultWrapper(info);
            case 21:
                return this.mapError((Throwable) param);
            case 22:
                return this.mapError((Throwable) param);
            case 23:
                return this.mapError((Throwable) param);
            case 24:
                return this.mapError((Throwable) param);
            case 25:
                return this.mapError((Throwable) param);
            case 26:
                ContentIdsResponse idsResp = (ContentIdsResponse) param;
                Intrinsics.checkNotNullParameter(idsResp, "response");
                return new ResultWrapper(idsResp);
            case 27:
                return this.mapError((Throwable) param);
            case 28:
                ContentHistory history = (ContentHistory) param;
                Intrinsics.checkNotNullParameter(history, "response");
                return new ResultWrapper(history);
            // Covers kind 29 and any unknown kind, which are all treated as errors.
            default:
                return this.mapError((Throwable) param);
        }
    }

    /**
     * Shared by kinds 7 and 9, which map the same way.
     */
    private ResultWrapper mapAuth(Auth auth) {
        Intrinsics.checkNotNullParameter(auth, "auth");
        return new ResultWrapper(auth);
    }

    /**
     * Shared by kinds 0, 5, 11 and 13. Because it is public, callers can use it directly whatever
     * the instance's kind.
     */
    public final ResultWrapper mapUser(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        return new ResultWrapper(user);
    }

    // Uses the server's message and status code when the error carries them.
    private static ApiResult toApiResult(Throwable error) {
        // A non-HTTP error leaves failure null, which later selects both the fallback message and
        // the null code.
        HttpException failure = (error instanceof HttpException) ? (HttpException) error : null;
        String msg;
        // ErrorMessages.read runs only for an HttpException. When it yields null, or the error
        // is of another type, error.toString() is used.
        if (failure == null || (msg = ErrorMessages.read(failure)) == null) {
            msg = error.toString();
        }

        // For example, an HttpException with status 404 gives code 404, while an IOException gives
        // a null code and its toString() as the message.
        Integer code = failure != null ? Integer.valueOf(failure.code()) : null;
        return new ApiResult(msg, code);
    }
}
