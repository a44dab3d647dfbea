/*
 * Adapts a no-argument Kotlin function to a popup menu dismiss listener: each dismissal runs the
 * function once, whichever menu was dismissed.
 */
package app.player;

import android.widget.PopupMenu;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PopupDismissListener implements PopupMenu.OnDismissListener {
    public final Function0 onDismissed;

    public PopupDismissListener(Function0 onDismissed) {
        this.onDismissed = onDismissed;
    }

    @Override
    public final void onDismiss(PopupMenu it) {
        Function0 callback = this.onDismissed;
        Intrinsics.checkNotNullParameter(callback, "$onDismissed");

        callback.invoke();
    }
}
