package controls;

/** The label a button of the TV player's controls shows under its icon while it has the focus. */
public interface ControlLabel {
    int getText();
}
