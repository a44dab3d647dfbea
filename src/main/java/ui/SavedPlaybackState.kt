package ui

import org.zenvarix.model.Item
import player.PlaybackMode

/** What the TV player screen played when it released the player (it stopped), to play it again when it comes back. */
data class SavedPlaybackState(
    val item: Item?,
    val playlist: org.zenvarix.model.List?,
    val mode: PlaybackMode,
    val position: Long?
)
