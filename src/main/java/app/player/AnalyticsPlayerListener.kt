package app.player

import com.google.android.exoplayer2.Player

/**
 * The player's listener in VideoAnalyticsProvider: playing opens the media session if needed and
 * tracks play, pausing tracks a pause, and the end of the media tracks complete and closes the
 * session.
 */
class AnalyticsPlayerListener(private val provider: VideoAnalyticsProvider) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            provider.trackSessionStart()
            provider.trackPlay()
        } else if (provider.sessionStarted) {
            provider.tracker?.trackPause()
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED) {
            provider.trackComplete()
            provider.trackSessionEnd()
        }
    }
}
