package app.chip;

import android.widget.CompoundButton;

import app.home.ListFragment;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public ChipCheckListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Kind 0 was the material Chip's own forwarding to its private internal listener, merged
        // here by R8; it stays with the library. Every other kind writes the checked state into
        // the fragment's view model.
        switch(kind) {
        default: {
            ListFragment frag = ((ListFragment) target);
            frag.getAccountViewModel().subscription.setValue(checked);
        } break;
        }
    }
}
