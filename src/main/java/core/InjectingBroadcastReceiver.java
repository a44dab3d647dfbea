package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di.AppComponent;
import app.playback.AppSettings;

import capability.Capabilities;

import dagger.hilt.internal.GeneratedComponentManager;

import org.zenvarix.ott.catalog.CapabilityRequestReceiver;

/**
 * Base of the TV broadcast receivers, in the place of the injecting base Hilt generates for them:
 * each broadcast first sets the receiver's fields from the app graph. Kind 1 is the Amazon
 * launcher's CapabilityRequestReceiver, given the app's current capabilities (signed in or not).
 */
public abstract class InjectingBroadcastReceiver extends BroadcastReceiver {
    public final int kind;

    public InjectingBroadcastReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object application = context.getApplicationContext();
        if (!(application instanceof GeneratedComponentManager)) {
            throw new IllegalArgumentException("Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: " + application.getClass());
        }
        AppComponent component = (AppComponent) ((GeneratedComponentManager<?>) application).generatedComponent();
        if (kind == 1) {
            AppSettings settings = (AppSettings) component.appSettingsProvider.get();
            ((CapabilityRequestReceiver) this).capabilities = new Capabilities(new Capabilities.Session(settings.isLoggedIn()));
        }
    }
}
