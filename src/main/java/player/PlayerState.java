package player;

/** The player's state as the TV player screen sees it. */
public enum PlayerState {
    NONE,
    IDLE,
    BUFFERING,
    READY,
    ENDED
}
