package app.viewmodel2;

/**
 * Panel state with nothing shown over the video. A singleton compared by identity.
 */
public final class EmptyState implements PanelState {
   public static final EmptyState instance = new EmptyState();
}
