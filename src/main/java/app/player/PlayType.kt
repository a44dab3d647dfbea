package app.player

/**
 * Which player a MediaPlayerViewModel is: the standard player or the muted preview player.
 */
enum class PlayType {
    STANDARD,
    PREVIEW
}
