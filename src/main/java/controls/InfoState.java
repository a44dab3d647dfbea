package controls;

/** The info panel shows the playing item. */
public final class InfoState implements UiState {
    public static final InfoState INSTANCE = new InfoState();

    private InfoState() {
    }
}
