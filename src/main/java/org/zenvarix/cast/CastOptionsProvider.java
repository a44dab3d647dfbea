package org.zenvarix.cast;

import inject.DraweeControllers;

import android.content.Context;

import com.google.android.gms.internal.cast.e_2;
import com.google.firebase.messaging.j_2;

import formatting.ParcelValueWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import app.playback.AppSettings;
import app.di.AppComponent;
import codec.ClientSettings;

import collections.Ints;

import lists.ListUtils;

import casting.ReceiverOptions;
import casting.OptionsProvider;

import castmedia.NotificationOptionsBuilder;
import castmedia.StreamConfig;
import castmedia.ApplicationMetadata;

/**
 * Builds the Cast options: the receiver app id from settings, and a media notification that opens
 * the expanded controls.
 */
public final class CastOptionsProvider implements OptionsProvider
{
    @Override
    public ReceiverOptions getCastOptions(final Context context) {
        j_2.o((Object)context, "context");
        final List asList = ListUtils.asList(new String[] { "com.google.android.gms.cast.framework.action.REWIND", "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK", "com.google.android.gms.cast.framework.action.FORWARD", "com.google.android.gms.cast.framework.action.STOP_CASTING" });
        // These are indices into the action list above. 1 and 3 select TOGGLE_PLAYBACK and
        // STOP_CASTING for the compact notification.
        final int[] array = Ints.toArray((Collection)ListUtils.asList(new Integer[] { 1, 3 }));
        final NotificationOptionsBuilder notificationOptionsBuilder = new NotificationOptionsBuilder();
        final int length = array.length;
        final int size = asList.size();
        // There may be no more compact indices than actions, and each must lie in [0, size-1].
        // Here 2 <= 4, and 1 and 3 both fall in [0, 3].
        if (length > size) {
            final Locale root = Locale.ROOT;
            throw new IllegalArgumentException(ParcelValueWriter.format("Invalid number of compat actions: ", length, " > ", size, "."));
        }
        for (int i = 0; i < length; ++i) {
            final int n = array[i];
            if (n < 0 || n >= size) {
                final Locale root2 = Locale.ROOT;
                throw new IllegalArgumentException(ParcelValueWriter.format("Index ", n, " in compatActionIndices out of range: [0, ", size - 1, "]"));
            }
        }
        notificationOptionsBuilder.actions = new ArrayList<String>((Collection)asList);
        // Copied, so later writes to array do not reach the builder.
        notificationOptionsBuilder.compatActionIndices = Arrays.copyOf(array, array.length);
        notificationOptionsBuilder.targetActivityClassName = ExpandedControlsActivity.class.getName();
        final StreamConfig build = notificationOptionsBuilder.build();
        new NotificationOptionsBuilder().build();
        final Context applicationContext = context.getApplicationContext();
        j_2.j(applicationContext);
        // The app id is read through the application context, so this provider keeps no state of
        // its own.
        final String chromecastAppId = ((AppSettings)((AppComponent)DraweeControllers.get(applicationContext, OptionsMarker.class)).settingsProvider.get()).chromecastAppId;
        // The default value must be present before the options are built
        if (ReceiverOptions.defaultOptionalValue == null) {
            throw new NullPointerException("use Optional.orNull() instead of Optional.or(null)");
        }
        // 0.05000000074505806 is the float 0.05 widened to double.
        return new ReceiverOptions(chromecastAppId, (List)new ArrayList<Object>(), false, new ClientSettings(), true, new ApplicationMetadata("com.google.android.gms.cast.framework.media.MediaIntentReceiver", ExpandedControlsActivity.class.getName(), (String)null, build, false, true), true, 0.05000000074505806, false, false, false, (List)new ArrayList<Object>(), true, false, ReceiverOptions.defaultBooleanFlag, ReceiverOptions.defaultIntegerValue);
    }
    
    @Override
    public List<e_2> getAdditionalSessionProviders(final Context context) {
        j_2.o((Object)context, "context");
        // No additional session providers are offered.
        return null;
    }
    
    /**
     * Used only as the key class in the AppComponent lookup above.
     */
    public interface OptionsMarker
    {
    }
}
