package info;

import controls.ControlClick;
import controls.InfoState;
import org.zenvarix.ott.fragment.OttVideoFragment;

/** The info button: opens the info panel on the playing item, or closes it. */
public final class InfoClick implements ControlClick {
    public static final InfoClick INSTANCE = new InfoClick();

    private InfoClick() {
    }

    @Override
    public void onClick(OttVideoFragment fragment) {
        if (fragment.infoVisible) {
            fragment.toggleInfoPanel();
        } else {
            fragment.getVideoViewModel().setPanelState(InfoState.INSTANCE);
        }
    }
}
