package app.player

import com.google.android.exoplayer2.Player

/**
 * The player's listener in MediaPlayerViewModel: publishes the playing flag, the loading flag and
 * the playback state, and once the player is ready refreshes the live flag and makes the seeks
 * that waited for it.
 */
class PlayerListener(private val owner: MediaPlayerViewModel) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        owner.isPlayingLiveData.value = isPlaying
    }

    override fun onPlaybackStateChanged(state: Int) {
        val playbackState = when (state) {
            Player.STATE_IDLE -> PlaybackState.IDLE
            Player.STATE_BUFFERING -> PlaybackState.BUFFERING
            Player.STATE_READY -> PlaybackState.READY
            Player.STATE_ENDED -> PlaybackState.ENDED
            else -> PlaybackState.NONE
        }
        owner.scaleModeRelay.onNext(playbackState)
        owner.loadingLiveData.value = state == Player.STATE_BUFFERING
        if (state == Player.STATE_READY) {
            owner.updateIsLive()
            owner.seekToResumePosition()
            val pending = owner.pendingSeek
            if (pending != null) {
                owner.pendingSeek = null
                if (pending.validateMedia) owner.seekOrDefer(pending.positionMs) else owner.seekTo(pending.positionMs)
            }
        }
    }
}
