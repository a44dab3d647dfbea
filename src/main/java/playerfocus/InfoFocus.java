package playerfocus;

import playercontrols.ControlFocus;

/** The info button has the focus. */
public enum InfoFocus implements ControlFocus {
    FOCUSED
}
