/*
 * Supplies the Cast framework's configuration when it initialises. The builders are chained so
 * that notification options feed the media options, and the media options feed the final
 * CastOptions. The receiver app id is taken from SettingsManager.
 */
package org.obtavex.android.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import org.obtavex.android.activities.ExpandedControlsActivity
import org.obtavex.android.app.SettingsManager
import org.obtavex.android.player.ByuExoPlayer

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context?): CastOptions {
        // Rewind and forward in the notification step by the player's default seek distance.
        val skipStepMS = ByuExoPlayer.DEFAULT_SEEK_MS

        return listOf(
                MediaIntentReceiver.ACTION_REWIND,
                MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                MediaIntentReceiver.ACTION_FORWARD,
                MediaIntentReceiver.ACTION_STOP_CASTING
        ).let {
            // The indices pick entries from the action list above, so the compact notification
            // shows TOGGLE_PLAYBACK (1) and STOP_CASTING (3).
            NotificationOptions.Builder().setActions(it, listOf(1, 3).toIntArray())
                    .setSkipStepMs(skipStepMS)
                    .setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
                    .build()
        }.run {
            CastMediaOptions.Builder()
                    .setNotificationOptions(this)
                    .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
                    .build()
        }.run {
            CastOptions.Builder()
                    .setReceiverApplicationId(if (context != null && SettingsManager(context).castAppId != null) SettingsManager(context).castAppId!! else "YOUR_CAST_APP_ID")
                    .setCastMediaOptions(this)
                    .build()
        }
    }

    /**
     * Null means no session providers are added beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context?): MutableList<SessionProvider>? {
        return null
    }
}
