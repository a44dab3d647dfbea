package app.player;

/**
 * The player's state as the screens show it: nothing loaded, buffering, ready to play, or ended.
 */
public enum PlaybackState {
    NONE,
    LOADING,
    READY,
    ENDED
}
