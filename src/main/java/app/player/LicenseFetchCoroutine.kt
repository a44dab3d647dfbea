package app.player

import app.playback.SetAttributesCoroutine
import app.playback.getSettingsDataStore

import kotlinx.coroutines.withContext

/**
 * Offline fetches pass no stream or channel id. Online fetches take both from the current schedule
 * group.
 */
class LicenseFetchCoroutine(
    private val offline: Boolean,
    private val session: MediaPlayerViewModel
) {
    suspend fun fetch() {
        val playerConfig = session.streamSettings
        if (offline) {
            val dataStore = getSettingsDataStore(playerConfig.application)
            withContext(
                dataStore,
                SetAttributesCoroutine(
                    null,
                    null,
                    playerConfig,
                    null
                )
            )
        } else {
            val group = session.scheduleGroup
            // Both ids stay null when no schedule group is set. channelId is also null when
            // trackIndices is empty.
            val streamId = group?.mediaTrackGroup?.id
            val channelId = group?.trackIndices?.firstOrNull()
            val dataStore = getSettingsDataStore(playerConfig.application)
            withContext(
                dataStore,
                SetAttributesCoroutine(
                    streamId,
                    channelId,
                    playerConfig,
                    null
                )
            )
        }
    }
}
