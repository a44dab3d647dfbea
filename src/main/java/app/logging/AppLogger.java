package app.logging;

import android.util.Log;

/**
 * The app's diagnostic log: one shared instance; each line goes to the Android log under the tag
 * "AppLogger".
 */
public final class AppLogger {
    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("AppLogger", message);
    }

    public void recordException(Throwable throwable) {
        Log.e("AppLogger", "recorded exception", throwable);
    }
}
