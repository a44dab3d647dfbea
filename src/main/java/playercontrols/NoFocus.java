package playercontrols;

/** No control button has the focus. */
public enum NoFocus implements ControlFocus {
    NONE
}
