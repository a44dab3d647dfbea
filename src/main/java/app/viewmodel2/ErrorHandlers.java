package app.viewmodel2;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The onError handlers of the phone view models' subscriptions: each logs the failure under the
 * name of the stream it belongs to, so one failed load does not bring the app down.
 */
public final class ErrorHandlers implements Function1<Throwable, Unit> {
    public static final ErrorHandlers queueList = new ErrorHandlers("queueList");
    public static final ErrorHandlers categories = new ErrorHandlers("categories");
    public static final ErrorHandlers user = new ErrorHandlers("user");
    public static final ErrorHandlers onPageFilterError = new ErrorHandlers("pageFilter");
    public static final ErrorHandlers onRefreshError = new ErrorHandlers("refresh");
    public static final ErrorHandlers playNext = new ErrorHandlers("playNext");
    public static final ErrorHandlers live = new ErrorHandlers("live");

    public final String stream;

    public ErrorHandlers(String stream) {
        this.stream = stream;
    }

    @Override
    public Unit invoke(Throwable error) {
        Log.e("ViewModel", "Error in the " + stream + " stream", error);
        return Unit.INSTANCE;
    }
}
