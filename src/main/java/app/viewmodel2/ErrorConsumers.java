package app.viewmodel2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The onComplete handlers of the video and actions view models' subscriptions. Their streams are
 * relays that do not complete while the view model lives, so there is nothing to do.
 */
public final class ErrorConsumers implements Function0<Unit> {
    public static final ErrorConsumers playNextError = new ErrorConsumers();
    public static final ErrorConsumers liveError = new ErrorConsumers();
    public static final ErrorConsumers itemError = new ErrorConsumers();
    public static final ErrorConsumers playbackError = new ErrorConsumers();
    public static final ErrorConsumers onCurrentItemError = new ErrorConsumers();
    public static final ErrorConsumers selectedMediaError = new ErrorConsumers();
    public static final ErrorConsumers playlistError = new ErrorConsumers();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
