/*
 * Fresco controller listener that runs once the final image is set. It lets the view's width wrap
 * its content, then sets the view's aspect ratio to the decoded image's width over its height, so
 * the view's size follows the loaded image.
 */
package app.ui.item;

import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public final class AspectRatioImageListener extends BaseControllerListener<ImageInfo> {
    public final int fallbackAspectRatio;
    public final SimpleDraweeView imageView;

    public AspectRatioImageListener(SimpleDraweeView imageView, int fallbackAspectRatio) {
        this.imageView = imageView;
        this.fallbackAspectRatio = fallbackAspectRatio;
    }

    @Override
    public final void onFinalImageSet(String str, ImageInfo imageDetails, Animatable animatable) {
        ViewGroup.LayoutParams layoutParams;
        SimpleDraweeView simpleDraweeView = this.imageView;
        if (simpleDraweeView != null) {
            layoutParams = simpleDraweeView.getLayoutParams();
        } else {
            layoutParams = null;
        }
        if (layoutParams != null) {
            // -2 is WRAP_CONTENT, so with a set height the width comes from the aspect ratio; for
            // example, a 1600×900 image gives a ratio of about 1.78.
            layoutParams.width = -2;
        }
        if (simpleDraweeView != null) {
            simpleDraweeView.setAspectRatio((imageDetails != null ? imageDetails.getWidth() : 0.0f) / (imageDetails != null ? imageDetails.getHeight() : (float) this.fallbackAspectRatio));
        }
    }
}
