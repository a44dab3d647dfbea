package next;

import controls.ControlClick;
import controls.UpNextState;
import org.zenvarix.ott.fragment.OttVideoFragment;

/** The next button: opens the up-next panel (the items that play next), or closes it. */
public final class NextClick implements ControlClick {
    public static final NextClick INSTANCE = new NextClick();

    private NextClick() {
    }

    @Override
    public void onClick(OttVideoFragment fragment) {
        if (fragment.infoVisible) {
            fragment.toggleInfoPanel();
        } else {
            fragment.getVideoViewModel().setPanelState(UpNextState.INSTANCE);
        }
    }
}
