package app.player

/**
 * The player's state as MediaPlayerViewModel publishes it: NONE before any media, then the
 * ExoPlayer states IDLE, BUFFERING, READY and ENDED.
 */
enum class PlaybackState {
    NONE,
    IDLE,
    BUFFERING,
    READY,
    ENDED
}
