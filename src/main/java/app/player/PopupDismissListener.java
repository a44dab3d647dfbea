package app.player;

import android.widget.PopupMenu;

import com.google.firebase.messaging.j_2;

import kotlin.jvm.functions.Function0;

/**
 * Runs onDismissed on every dismissal. The PopupMenu argument is not used.
 */
public final class PopupDismissListener implements PopupMenu.OnDismissListener {
    public final Function0 onDismissed;

    public PopupDismissListener(Function0 onDismissed) {
        this.onDismissed = onDismissed;
    }

    @Override
    public final void onDismiss(PopupMenu it) {
        Function0 callback = this.onDismissed;
        j_2.o(callback, "$onDismissed");

        callback.invoke();
    }
}
