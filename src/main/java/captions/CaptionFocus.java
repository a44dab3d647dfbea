package captions;

import playercontrols.ControlFocus;

/** The captions button has the focus. */
public enum CaptionFocus implements ControlFocus {
    FOCUSED
}
