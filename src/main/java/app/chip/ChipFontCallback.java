/*
 * Font callback with two uses chosen by kind. Kind 0 refreshes a Chip once its typeface arrives.
 * Any other kind marks a PendingLoad invalidated and notifies its load callback.
 */
package app.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import font.LoadCallback;
import font.PendingLoad;

public final class ChipFontCallback extends com.facebook.imagepipeline.nativecode.b_2 {
    public final int kind;
    public final Object target;

    public ChipFontCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void I(Typeface typeface, boolean fontResolvedSynchronously) {
        switch(kind) {
        case 0:
            Chip chip = (Chip) target;
            ChipBackground background = chip.h;

            // chip.h must be non-null here. Re-setting the text and requesting layout makes the
            // chip measure and draw again with the new typeface.
            chip.setText(background.showsText ? background.text : chip.getText());

            chip.requestLayout();
            chip.invalidate();
            break;
        default:
            // Synchronous resolutions are skipped; only an asynchronous result invalidates the
            // pending load.
            if(!fontResolvedSynchronously) {
                PendingLoad pending = (PendingLoad) target;
                pending.invalidated = true;
                LoadCallback callback = (LoadCallback) pending.callback.get();
                if(callback != null) {
                    callback.onLoad();
                }
            }
        }
    }

    @Override public final void H(int reason) {
        switch(kind) {
        case 0:
            break;
        default:
            PendingLoad pending = (PendingLoad) target;
            pending.invalidated = true;
            LoadCallback callback = (LoadCallback) pending.callback.get();
            if(callback != null) {
                callback.onLoad();
            }
        }
    }
}
