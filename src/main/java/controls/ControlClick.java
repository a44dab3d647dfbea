package controls;

import org.zenvarix.ott.fragment.OttVideoFragment;

/** What a button of the TV player's controls does when it is clicked. */
public interface ControlClick {
    void onClick(OttVideoFragment fragment);
}
