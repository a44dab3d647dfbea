package playerfocus;

import playercontrols.ControlFocus;

/** The next button has the focus. */
public enum NextFocus implements ControlFocus {
    FOCUSED
}
