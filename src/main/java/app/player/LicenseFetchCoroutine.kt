/*
 * Writes stream attribute settings into the app's preferences data store by running
 * SetAttributesCoroutine inside a single edit transaction. In offline mode it passes null for both
 * ids. Otherwise it takes a text stream id and a channel id from the player's current track
 * mapping and schedule group.
 */
package app.player

import androidx.datastore.preferences.core.edit
import app.playback.SetAttributesCoroutine
import app.playback.SettingsStoreKt.getSettingsDataStore
import com.google.android.exoplayer2.C

class LicenseFetchCoroutine(
    private val offline: Boolean,
    private val session: MediaPlayerViewModel
) {
    suspend fun fetch() {
        val playerConfig = session.streamSettings
        if (offline) {
            // Both branches edit the same store, and only the two ids passed to
            // SetAttributesCoroutine differ.
            val dataStore = getSettingsDataStore(playerConfig.application)
            dataStore.edit { prefs ->
                SetAttributesCoroutine(
                    null,
                    null,
                    playerConfig,
                    null
                ).invoke(prefs, null)
            }
        } else {
            val group = session.scheduleGroup
            // Both ids stay null when no schedule group is set. channelId is also null when
            // the override selects no track. streamId is the id of the text group's first format.
            val mapped = session.playerBuilder?.currentMappedTrackInfo
            // This yields the index of the first renderer whose type is text, or null when no
            // track mapping exists yet or no renderer handles text.
            val textRenderer = mapped?.let { m -> (0 until m.rendererCount).firstOrNull { m.getRendererType(it) == C.TRACK_TYPE_TEXT } }
            val streamId = if (group != null && mapped != null && textRenderer != null) mapped.getTrackGroups(textRenderer)[group.groupIndex].getFormat(0).id else null
            // With tracks [4, 7], channelId is 4.
            val channelId = group?.tracks?.firstOrNull()
            val dataStore = getSettingsDataStore(playerConfig.application)
            dataStore.edit { prefs ->
                SetAttributesCoroutine(
                    streamId,
                    channelId,
                    playerConfig,
                    null
                ).invoke(prefs, null)
            }
        }
    }
}
