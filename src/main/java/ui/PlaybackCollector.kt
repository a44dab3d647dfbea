package ui

import com.google.android.exoplayer2.source.TrackGroup
import controls.CaptionsState
import controls.InfoState
import controls.UiState
import controls.UpNextState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import org.obtavex.android.R
import org.zenvarix.ott.fragment.OttVideoFragment
import kotlin.coroutines.Continuation

/**
 * Collects the TV player screen's panel state while its view lives and opens the panel it names: the
 * playing item's info, the items up next (both in the info container, which slides in as the controls dim)
 * or the caption options (their own container).
 */
class PlaybackCollector(private val fragment: OttVideoFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.getVideoViewModel().getPanelState() as MutableStateFlow<*>).collect { open(it as UiState) }
    }

    private fun open(state: UiState) {
        fragment.uiState = state
        val player = fragment.playerViewModel
        val item = player.getCurrentItemLive().value
        val items = fragment.getVideoViewModel().getItems().value
        when (state) {
            is InfoState -> {
                if (item == null) return
                fragment.infoVisible = true
                val position = player.getPlayer()?.currentPosition ?: 0L
                OttVideoFragment.showInfoPanel(item, fragment, position > 0, !items.isNullOrEmpty(), true)
                fragment.animateControlsVisibility()
            }
            is UpNextState -> {
                fragment.infoVisible = true
                OttVideoFragment.showUpNext(items, item, fragment, true)
                fragment.animateControlsVisibility()
            }
            is CaptionsState -> {
                fragment.captionOptionsVisible = true
                val tracks = player.getCaptionTracks()
                OttVideoFragment.showCaptionOptions(selectedOption(tracks), tracks, fragment, true)
                fragment.animateSidePanel(R.id.caption_options_container,
                    fragment.resources.getDimensionPixelSize(R.dimen.ott_player_caption_options_container_width), true)
            }
        }
    }

    /** The option shown as chosen: 0 is "Off", then each track of each group in turn. */
    private fun selectedOption(tracks: List<TrackGroup>): Int {
        val settings = fragment.playerViewModel.getMediaPlayer().streamSettings
        val groupId = settings.enabledCaptionTrackGroupId ?: return 0
        var position = 1
        for (group in tracks) {
            if (group.getFormat(0).id == groupId) return position + (settings.enabledCaptionTrackIndex ?: 0)
            position += group.length
        }
        return 0
    }
}
