/*
 * Builds the Cast framework's options when the framework asks for them. The receiver application
 * id comes from AppSettings through the application's generated component. The media notification
 * gets four actions, two of which show in compact view, and both a notification tap and the
 * expanded controller open ExpandedControlsActivity. The compact indices are checked against the
 * action list before they are handed to the builder. No extra session providers are supplied.
 */
package org.zenvarix.cast;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import app.playback.AppSettings;
import app.di.AppComponent;
import app.di.BaseApplication;
import kotlin.jvm.internal.Intrinsics;

public final class CastOptionsProvider implements OptionsProvider
{
    @Override
    public CastOptions getCastOptions(final Context context) {
        Intrinsics.checkNotNullParameter((Object)context, "context");
        // This order fixes the indices: 0 rewind, 1 toggle playback, 2 forward, 3 stop casting.
        final List asList = Arrays.asList(new String[] { "com.google.android.gms.cast.framework.action.REWIND", "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK", "com.google.android.gms.cast.framework.action.FORWARD", "com.google.android.gms.cast.framework.action.STOP_CASTING" });
        // Indices 1 and 3 select toggle playback and stop casting for the compact notification.
        final int[] array = new int[] { 1, 3 };
        final NotificationOptions.Builder notificationOptionsBuilder = new NotificationOptions.Builder();
        final int length = array.length;
        final int size = asList.size();
        // There can be at most as many compact actions as actions; here 2 is at most 4, so this
        // passes.
        if (length > size) {
            final Locale root = Locale.ROOT;
            throw new IllegalArgumentException(String.format(root, "Invalid number of compat actions: %d > %d.", length, size));
        }
        for (int i = 0; i < length; ++i) {
            final int n = array[i];
            // Each index must lie in [0, 3]; both 1 and 3 do.
            if (n < 0 || n >= size) {
                final Locale root2 = Locale.ROOT;
                throw new IllegalArgumentException(String.format(root2, "Index %d in compatActionIndices out of range: [0, %d]", n, size - 1));
            }
        }
        // The builder receives its own copies of the list and the array, not the local objects.
        notificationOptionsBuilder.setActions(new ArrayList<String>((Collection)asList),
                Arrays.copyOf(array, array.length));
        notificationOptionsBuilder.setTargetActivityClassName(ExpandedControlsActivity.class.getName());
        final NotificationOptions build = notificationOptionsBuilder.build();
        new NotificationOptions.Builder().build();
        final Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNull(applicationContext);
        // The casts require the application to be a BaseApplication whose generated component is
        // both an AppComponent and an OptionsMarker; otherwise this throws ClassCastException.
        final String chromecastAppId = ((AppSettings)((AppComponent)(OptionsMarker)((BaseApplication)applicationContext).generatedComponent()).appSettingsProvider.get()).getChromecastAppId();
        // The default value must be present before the options are built (the builder supplies it)
        // 0.05000000074505806 is the float 0.05 widened to double.
        return new CastOptions.Builder().setReceiverApplicationId(chromecastAppId).setSupportedNamespaces(new ArrayList<String>())
                .setStopReceiverApplicationWhenEndingSession(false).setLaunchOptions(new LaunchOptions()).setResumeSavedSession(true)
                .setCastMediaOptions(new CastMediaOptions.Builder().setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
                        .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName()).setNotificationOptions(build).build())
                .setEnableReconnectionService(true).setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806).build();
    }
    
    @Override
    public List<SessionProvider> getAdditionalSessionProviders(final Context context) {
        Intrinsics.checkNotNullParameter((Object)context, "context");
        // Null means no session providers beyond the Cast one.
        return null;
    }
    
    /**
     * Marker type used only in the component cast inside getCastOptions.
     */
    public interface OptionsMarker
    {
    }
}
