/*
 * Gives the captions button its label as a string resource id.
 */
package controls;

import org.obtavex.android.R;

/** Label of the captions button. */
public final class CaptionsLabel implements ControlLabel {
    public static final CaptionsLabel INSTANCE = new CaptionsLabel();

    /**
     * Keeps INSTANCE the only label object.
     */
    private CaptionsLabel() {
    }

    @Override
    public int getText() {
        return R.string.captions;
    }
}
