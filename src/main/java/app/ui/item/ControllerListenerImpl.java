package app.ui.item;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Image controller listener of the item cards; kind 1 starts an animated image (the card's
 * now-playing animation) as soon as it has been set.
 */
public final class ControllerListenerImpl extends BaseControllerListener<ImageInfo> {
    public final int kind;

    public ControllerListenerImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        if (this.kind == 1 && animatable != null) {
            animatable.start();
        }
    }
}
