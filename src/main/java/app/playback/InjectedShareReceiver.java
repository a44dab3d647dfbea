/*
 * Injects the share view model into a ShareBroadcastReceiver the first time a broadcast arrives.
 * The view model comes from the provider in the application's Hilt-generated AppComponent.
 * Double-checked locking on the volatile flag makes the injection run once even when broadcasts
 * arrive on several threads. The cast means any subclass other than ShareBroadcastReceiver fails
 * with ClassCastException.
 */
package app.playback;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.zenvarix.app.ShareBroadcastReceiver;

import app.di.AppComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.Contexts;

public abstract class InjectedShareReceiver extends BroadcastReceiver {

    public final Object lock = new Object();
    public volatile boolean isInjected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The volatile read lets later broadcasts skip the lock, and the second check inside the
        // lock stops a waiting thread from injecting again.
        if (!isInjected) {
            synchronized (lock) {
                if (!isInjected) {
                    Application application = Contexts.getApplication(context.getApplicationContext());
                    if (!(application instanceof GeneratedComponentManager)) {
                        // Fails at once when the application does not hold a generated component,
                        // instead of failing later with a cast error.
                        throw new IllegalArgumentException("Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: " + application.getClass());
                    }
                    Object entryPoint = ((GeneratedComponentManager) application).generatedComponent();
                    ((ShareBroadcastReceiver) this).shareManager = (ShareViewModel) ((AppComponent) entryPoint).shareViewModelProvider.get();
                    // The flag is set only after the field is assigned, so other threads that see
                    // true also see the injected value.
                    isInjected = true;
                }
            }
        }
    }
}
