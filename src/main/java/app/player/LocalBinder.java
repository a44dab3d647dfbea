package app.player;

import android.os.Binder;

import androidx.lifecycle.G_2;

/**
 * Each binder gets its own isRunning, constructed with false.
 */
public final class LocalBinder extends Binder {
    public final G_2 isRunning = new G_2(false);
}
