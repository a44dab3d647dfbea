package app.player;

import android.widget.PopupMenu;

import com.google.firebase.messaging.j_2;

/**
 * Runs onDismissed on every dismissal. The PopupMenu argument is not used.
 */
public final class PopupDismissListener implements PopupMenu.OnDismissListener {
    public final z8.a_2 onDismissed;

    public PopupDismissListener(z8.a_2 onDismissed) {
        this.onDismissed = onDismissed;
    }

    @Override
    public final void onDismiss(PopupMenu it) {
        z8.a_2 callback = this.onDismissed;
        j_2.o(callback, "$onDismissed");

        callback.invoke();
    }
}
