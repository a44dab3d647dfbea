/*
 * Supplies a chip's view outline from its background drawable. With no background, the outline
 * gets alpha 0, so it is fully transparent.
 */
package app.chip;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        ChipBackground background = chip.h;
        if (background != null) {
            background.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }
}
