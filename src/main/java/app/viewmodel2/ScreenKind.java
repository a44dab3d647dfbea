package app.viewmodel2;

/**
 * Which of the video screen's panels is shown.
 */
public interface ScreenKind {
}
