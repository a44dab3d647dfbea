package controls;

/** The caption options panel is open. */
public final class CaptionsState implements UiState {
    public static final CaptionsState INSTANCE = new CaptionsState();

    private CaptionsState() {
    }
}
