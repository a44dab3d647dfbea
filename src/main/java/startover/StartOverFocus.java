package startover;

import playercontrols.ControlFocus;

/** The start-over button has the focus. */
public enum StartOverFocus implements ControlFocus {
    FOCUSED
}
