package app.player

/**
 * The player's state as MediaPlayerViewModel publishes it: NONE before any media, LOADING while a
 * new media url is prepared, then the ExoPlayer states IDLE, BUFFERING, READY and ENDED.
 */
enum class PlaybackState {
    NONE,
    LOADING,
    IDLE,
    BUFFERING,
    READY,
    ENDED
}
