package app.player

/**
 * A seek asked for before the player was ready. checkEndMarker is true when it came through
 * seekOrDefer, which only seeks inside the media's end marker.
 */
data class PendingSeek(val position: Long, val checkEndMarker: Boolean)
