/*
 * Binder whose only member is live data that starts holding false.
 */
package app.player;

import android.os.Binder;

import androidx.lifecycle.MutableLiveData;

public final class LocalBinder extends Binder {
    public final MutableLiveData isRunning = new MutableLiveData(false);
}
