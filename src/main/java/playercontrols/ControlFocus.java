package playercontrols;

/** Which button of the TV player's controls has the focus (OttStyledPlayerView reports it to the video model). */
public interface ControlFocus {
}
