package app.viewmodel2;

/**
 * An event the video screen's view model reacts to (a user action or a player change).
 */
public interface PlayerEvent {
}
