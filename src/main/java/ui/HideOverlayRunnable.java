package ui;

import android.view.View;

import com.google.firebase.messaging.t_2;

import org.zenvarix.ott.fragment.OttVideoFragment;

/**
 * The end of the TV player's overlay fades: kind 1 hides the overlay once it has faded out (the controls
 * hid), kind 0 leaves it shown once it has faded in.
 */
public final class HideOverlayRunnable implements Runnable {
    private final OttVideoFragment fragment;
    private final int kind;

    public HideOverlayRunnable(OttVideoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        t_2 overlay = fragment.getOverlayLayout();
        View layout = overlay != null ? overlay.e : null;
        if (layout == null) {
            return;
        }
        if (kind == 1) {
            layout.setVisibility(View.INVISIBLE);
        } else {
            layout.setAlpha(1.0F);
        }
    }
}
