package timebar

import com.google.android.exoplayer2.ui.TimeBar
import media.ScrubDirection
import org.zenvarix.ott.player.PreviewTimeBar

/**
 * The TV time bar's own scrub listener: while the user scrubs, the bar is in its scrubbing state (the
 * thumbnail preview shows) and its scrub direction says which way it moves.
 */
class ScrubListener(private val bar: PreviewTimeBar) : TimeBar.OnScrubListener {
    private var lastPosition = 0L

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        lastPosition = position
        PreviewTimeBar.applyScrubbing(bar, true)
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        if (position != lastPosition) {
            bar.scrubDirection.value = if (position > lastPosition) ScrubDirection.FORWARD else ScrubDirection.BACKWARD
        }
        lastPosition = position
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        PreviewTimeBar.applyScrubbing(bar, false)
        bar.scrubDirection.value = ScrubDirection.NONE
    }
}
