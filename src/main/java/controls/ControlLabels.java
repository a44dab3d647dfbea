package controls;

import org.obtavex.android.R;

/** Labels of the info, next and start-over buttons. */
public enum ControlLabels implements ControlLabel {
    INFO(R.string.info),
    NEXT(R.string.next),
    START_OVER(R.string.start_over);

    private final int text;

    ControlLabels(int text) {
        this.text = text;
    }

    @Override
    public int getText() {
        return text;
    }
}
