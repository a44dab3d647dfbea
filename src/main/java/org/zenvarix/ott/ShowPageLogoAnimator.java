/*
 * Sizes and places a header logo view from a stored SizeAndPosition and switches it between full
 * size and a small state at smallLogoScale. updateShowLogo makes the switch at once, and the
 * public animateShowLogo makes it with spring animations. The first non-null size and position and
 * the last image are remembered, so restoreShowLogo can lay the logo out again.
 * isDisplayingSmallHeaderLogo records the current state, so the grow-back animation runs only from
 * small. Nothing visible happens until setLogo supplies the view; the small position comes from
 * the stored x and y plus two dimension offsets.
 */
package org.zenvarix.ott;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import animators.LogoAnimatorCompanion;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import org.zenvarix.model.Image;
import org.zenvarix.model.SizeAndPosition;
import org.obtavex.android.R;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ShowPageLogoAnimator {
    public static final int $stable = 8;
    public static final float smallLogoScale = 0.33f;
    /**
     * Set by updateShowLogo and by both animation branches; the grow-back animation runs only
     * while it is true.
     */
    private boolean isDisplayingSmallHeaderLogo;
    private SizeAndPosition headerLogoSizeAndPosition;
    private SimpleDraweeView logo;
    private Image logoImage;
    public static final LogoAnimatorCompanion Companion = new LogoAnimatorCompanion();

    /**
     * Starts four independent springs from the view's current values toward the given translation
     * and a uniform scale; without a logo view it does nothing.
     */
    private final void animateShowLogo(float translationX, float translationY, float scale) {
        SimpleDraweeView simpleDraweeView = this.logo;
        if (simpleDraweeView != null) {
            simpleDraweeView.clearAnimation();
            new SpringAnimation(simpleDraweeView, DynamicAnimation.TRANSLATION_X, translationX).start();
            new SpringAnimation(simpleDraweeView, DynamicAnimation.TRANSLATION_Y, translationY).start();
            new SpringAnimation(simpleDraweeView, DynamicAnimation.SCALE_X, scale).start();
            new SpringAnimation(simpleDraweeView, DynamicAnimation.SCALE_Y, scale).start();
        }
    }

    public final SizeAndPosition getHeaderLogoSizeAndPosition() {
        return this.headerLogoSizeAndPosition;
    }

    public final SimpleDraweeView getLogo() {
        return this.logo;
    }

    /**
     * Returns null when there is no view, context or resources, and callers then fall back to an
     * offset of 0.
     */
    public final Float getXOffset() {
        Resources resources;
        Context context;
        SimpleDraweeView simpleDraweeView = this.logo;
        if (simpleDraweeView == null || (context = simpleDraweeView.getContext()) == null || (resources = context.getResources()) == null) {
            return null;
        }
        return Float.valueOf(resources.getDimension(R.dimen.ott_show_page_small_logo_offset_x));
    }

    public final Float getYOffset() {
        Resources resources;
        Context context;
        SimpleDraweeView simpleDraweeView = this.logo;
        if (simpleDraweeView == null || (context = simpleDraweeView.getContext()) == null || (resources = context.getResources()) == null) {
            return null;
        }
        return Float.valueOf(resources.getDimension(R.dimen.ott_show_page_small_logo_offset_y));
    }

    /**
     * Passes a null size and position, so it works only from the stored one and does nothing until
     * an image has been given.
     */
    public final void restoreShowLogo(boolean showSmall) {
        Image image = this.logoImage;
        if (image != null) {
            updateShowLogo(image, (SizeAndPosition) null, showSmall);
        }
    }

    public final void setHeaderLogoSizeAndPosition(SizeAndPosition sizeAndPosition) {
        this.headerLogoSizeAndPosition = sizeAndPosition;
    }

    public final void setLogo(SimpleDraweeView simpleDraweeView) {
        this.logo = simpleDraweeView;
    }

    /**
     * Cancels the x margin and shifts further left by the offset; e.g. x 40 and offset 12 give
     * -52. Throws NullPointerException when no size and position is stored.
     */
    public final float smallTranslationX(float offset) {
        SizeAndPosition sizeAndPosition = this.headerLogoSizeAndPosition;
        Intrinsics.checkNotNull(sizeAndPosition);
        return -((float) sizeAndPosition.getX()) - offset;
    }

    /**
     * Same rule for y: y 100 and offset 8 give -108.
     */
    public final float smallTranslationY(float offset) {
        SizeAndPosition sizeAndPosition = this.headerLogoSizeAndPosition;
        Intrinsics.checkNotNull(sizeAndPosition);
        return -((float) sizeAndPosition.getY()) - offset;
    }

    public final void updateShowLogo(Image image, SizeAndPosition sizeAndPosition, boolean showSmall) {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        Intrinsics.checkNotNullParameter(image, "logoImage");
        // With neither a stored nor a given size and position there is nothing to lay out, so even
        // the image is not remembered.
        if (this.headerLogoSizeAndPosition == null && sizeAndPosition == null) {
            return;
        }
        this.logoImage = image;
        // The first non-null value is kept; later arguments don't replace it, and only
        // setHeaderLogoSizeAndPosition does.
        if (this.headerLogoSizeAndPosition == null) {
            this.headerLogoSizeAndPosition = sizeAndPosition;
        }
        SimpleDraweeView simpleDraweeView = this.logo;
        if (simpleDraweeView != null) {
            simpleDraweeView.clearAnimation();
            ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
            SizeAndPosition sizeAndPosition2 = this.headerLogoSizeAndPosition;
            Intrinsics.checkNotNull(sizeAndPosition2);
            layoutParams.width = sizeAndPosition2.getWidth();
            ViewGroup.LayoutParams layoutParams2 = simpleDraweeView.getLayoutParams();
            SizeAndPosition sizeAndPosition3 = this.headerLogoSizeAndPosition;
            Intrinsics.checkNotNull(sizeAndPosition3);
            layoutParams2.height = sizeAndPosition3.getHeight();
            ViewGroup.LayoutParams layoutParams3 = simpleDraweeView.getLayoutParams();
            if (layoutParams3 instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams3;
            } else {
                marginLayoutParams = null;
            }
            if (marginLayoutParams != null) {
                SizeAndPosition sizeAndPosition4 = this.headerLogoSizeAndPosition;
                Intrinsics.checkNotNull(sizeAndPosition4);
                int x = sizeAndPosition4.getX();
                SizeAndPosition sizeAndPosition5 = this.headerLogoSizeAndPosition;
                Intrinsics.checkNotNull(sizeAndPosition5);
                marginLayoutParams.setMargins(x, sizeAndPosition5.getY(), 0, 0);
            }
            this.isDisplayingSmallHeaderLogo = false;
            if (showSmall) {
                this.isDisplayingSmallHeaderLogo = true;
                // A view already at the small scale keeps its current translation instead of being
                // moved again.
                if (simpleDraweeView.getScaleX() != smallLogoScale) {
                    float scale = smallLogoScale;
                    simpleDraweeView.setScaleX(scale);
                    simpleDraweeView.setScaleY(scale);
                    Float xOffset = getXOffset();
                    simpleDraweeView.setTranslationX(smallTranslationX(xOffset != null ? xOffset.floatValue() : 0.0f));
                    Float yOffset = getYOffset();
                    simpleDraweeView.setTranslationY(smallTranslationY(yOffset != null ? yOffset.floatValue() : 0.0f));
                }
            } else {
                // Full size means unit scale and no translation, so only the margins place the
                // logo.
                simpleDraweeView.setScaleX(1.0f);
                simpleDraweeView.setScaleY(1.0f);
                simpleDraweeView.setTranslationX(0.0f);
                simpleDraweeView.setTranslationY(0.0f);
            }
            // Needed so the new width, height and margins take effect in the next layout pass.
            simpleDraweeView.requestLayout();
            simpleDraweeView.setImageURI(image.url(Image.ImageSize.Medium));
        }
    }

    // State 0 grows the logo back to full size, state 1 shrinks it into the small header position.
    public final void animateShowLogo(int state, boolean shouldAnimate) {
        float yOffsetValue = 0.0f;
        // Only state 0 with animation, a stored size and position and the small flag set skips
        // this block to grow the logo back. Every other call lands here and animates only for
        // state 1 with animation, an image and a view.
        if (state != 0 || !shouldAnimate || this.headerLogoSizeAndPosition == null || !this.isDisplayingSmallHeaderLogo) {
            if (state == 1 && shouldAnimate && this.logoImage != null && this.logo != null) {
                this.isDisplayingSmallHeaderLogo = true;
                Float xOffset = getXOffset();
                float smallTranslationX = smallTranslationX(xOffset != null ? xOffset.floatValue() : 0.0f);
                Float yOffset = getYOffset();
                if (yOffset != null) {
                    yOffsetValue = yOffset.floatValue();
                }
                // A non-null logoImage means updateShowLogo stored a size and position, so
                // smallTranslationX finds one unless the setter cleared it.
                animateShowLogo(smallTranslationX, smallTranslationY(yOffsetValue), smallLogoScale);
            }
            return;
        }
        // Cleared even without a view, so a later grow request does nothing until the logo is made
        // small again.
        this.isDisplayingSmallHeaderLogo = false;
        if (this.logo != null) {
            animateShowLogo(0.0f, 0.0f, 1.0f);
        }
    }
}
