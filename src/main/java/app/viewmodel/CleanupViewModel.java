/*
 * Holds a collection of closeables and empties it in j; a non-empty collection ends j with an
 * exception instead.
 */
package app.viewmodel;

import app.errors.ErrorThrower;

import androidx.collection.x_2;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.i0_2;

public final class CleanupViewModel extends i0_2 {
    public static final a0_2 factory = new a0_2(1);

    public final x_2 closeables = new x_2();

    @Override
    public final void j() {
        x_2 entries = closeables;
        // If entries.g() is positive, either ErrorThrower.raise throws or throw null raises a
        // NullPointerException, so the clearing below runs only when g() is not positive.
        if (entries.g() > 0) {
            ErrorThrower.raise(entries.h(0));
            throw null;
        }

        // empty the collection in place
        int size = entries.g;
        Object[] values = entries.f;
        for (int i = 0; i < size; i++) {
            // Slots are nulled before g is reset, so the backing array drops its references to the
            // old values.
            values[i] = null;
        }
        entries.g = 0;
        entries.d = false;
    }
}
