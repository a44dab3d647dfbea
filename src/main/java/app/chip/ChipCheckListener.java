package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import app.home.ListFragment;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public ChipCheckListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Kind 0 forwards the event to the listener held by the chip, if one is set; every other
        // kind writes the checked state into the fragment's view model.
        switch(kind) {
        case 0: {
            Chip chip = ((Chip) target);
            CompoundButton.OnCheckedChangeListener listener = chip.l;
            if (listener != null) {
                listener.onCheckedChanged(button, checked);
            }
        } break;
        default: {
            ListFragment frag = ((ListFragment) target);
            frag.getViewModel7().checkedState.k(checked);
        } break;
        }
    }
}
