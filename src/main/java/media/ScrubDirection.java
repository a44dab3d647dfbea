package media;

/** Which way the TV player's time bar is being scrubbed. */
public enum ScrubDirection {
    NONE,
    FORWARD,
    BACKWARD
}
