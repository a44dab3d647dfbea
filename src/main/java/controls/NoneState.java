package controls;

/** No side panel is open. */
public final class NoneState implements UiState {
    public static final NoneState INSTANCE = new NoneState();

    private NoneState() {
    }
}
