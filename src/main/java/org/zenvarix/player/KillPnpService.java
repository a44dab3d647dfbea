/*
 * Publishes, through its binder, whether the task that started it was removed. The isRunning flag
 * is reset to false on creation and on every start command, and becomes true only in
 * onTaskRemoved. A bound client observing it therefore learns when the app's task is swiped away
 * from recents.
 */
package org.zenvarix.player;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;


import app.player.LocalBinder;
import kotlin.jvm.internal.Intrinsics;

public final class KillPnpService extends Service {
    public final LocalBinder binder = new LocalBinder();

    @Override
    public final IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return this.binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        binder.isRunning.setValue(false);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        binder.isRunning.setValue(false);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        binder.isRunning.setValue(true);
    }
}
