package captions;

import controls.CaptionsState;
import controls.ControlClick;
import org.zenvarix.ott.fragment.OttVideoFragment;

/** The captions button: opens the caption options (off or a caption track), or closes them. */
public final class CaptionsClick implements ControlClick {
    public static final CaptionsClick INSTANCE = new CaptionsClick();

    private CaptionsClick() {
    }

    @Override
    public void onClick(OttVideoFragment fragment) {
        if (fragment.captionOptionsVisible) {
            fragment.toggleCaptionOptionsPanel();
        } else {
            fragment.getVideoViewModel().setPanelState(CaptionsState.INSTANCE);
        }
    }
}
