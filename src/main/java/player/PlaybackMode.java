package player;

/** How the player plays: the full item, or a muted preview (the player's play type). */
public enum PlaybackMode {
    STANDARD,
    PREVIEW
}
