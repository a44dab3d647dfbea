package startover;

import controls.ControlClick;
import org.zenvarix.ott.fragment.OttVideoFragment;

/** The start-over button: plays the item from its start. */
public final class StartOverClick implements ControlClick {
    public static final StartOverClick INSTANCE = new StartOverClick();

    private StartOverClick() {
    }

    @Override
    public void onClick(OttVideoFragment fragment) {
        fragment.getPlayerViewModel().seekTo(0L);
    }
}
