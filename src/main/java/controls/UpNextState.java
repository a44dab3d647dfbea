package controls;

/** The up-next panel shows the items that play next. */
public final class UpNextState implements UiState {
    public static final UpNextState INSTANCE = new UpNextState();

    private UpNextState() {
    }
}
