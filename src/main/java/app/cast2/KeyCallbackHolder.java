package app.cast2;

import android.view.KeyEvent;

import app.ui.listeners.j1_2;

/**
 * Pairs a key code with the callback for that key. It has no behaviour of its own.
 */
public final class KeyCallbackHolder implements j1_2 {
    public final int keyCode;
    public final KeyEvent.Callback callback;

    public KeyCallbackHolder(KeyEvent.Callback callback, int keyCode) {
        this.keyCode = keyCode;
        this.callback = callback;
    }
}
