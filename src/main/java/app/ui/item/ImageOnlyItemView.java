/*
 * Card view that shows one image sized from the screen width and the chosen image's ratio. Both
 * getDefaultLogoImageUrl and bindItem pick an image with Image.Companion.findPreferred from the
 * item's images. They prefer primaryImageType when it is set and the item's primary image type
 * otherwise. bindItem also resizes the logo image view and, for collections, loads the logo image.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;


import java.util.List;

import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import kotlin.jvm.internal.Intrinsics;

public final class ImageOnlyItemView extends ItemCardView {
    /**
     * Null means the item's primary image type is used instead.
     */
    public String primaryImageType;

    public ImageOnlyItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public String getDefaultLogoImageUrl() {
        List<String> mainImageTypes = getMainImageTypes();
        Item item = getItem();
        List images = item != null ? item.getImages() : null;
        String imageType = this.primaryImageType;
        if (imageType == null) {
            Item currentItem = getItem();
            imageType = currentItem != null ? currentItem.getPrimaryItemImage() : null;
        }
        Image image = Image.Companion.findPreferred(imageType, mainImageTypes, images);
        if (image != null) {
            // Returns the Medium size URL, or null when no image matches.
            return image.url(Image.ImageSize.Medium);
        }
        return null;
    }

    @Override
    public final void bindItem() {
        super.bindItem();
        int orientation = getResources().getConfiguration().orientation;
        String imageType = this.primaryImageType;
        if (imageType == null) {
            // When the boolean resource is set, a branded content item that is not a collection
            // uses its portrait branded image, except in landscape (orientation 2).
            if (getResources().getBoolean(2131034117) && Intrinsics.areEqual(getItem() != null ? getItem().getPrimaryItemImage() : null, "content-branded") && !Intrinsics.areEqual(getItem() != null ? getItem().getType() : null, "collection") && orientation != 2) {
                imageType = "content-portrait-branded";
            } else {
                imageType = getItem() != null ? getItem().getPrimaryItemImage() : null;
            }
        }
        List<String> mainImageTypes = getMainImageTypes();
        Item currentItem = getItem();
        Image image = Image.Companion.findPreferred(imageType, mainImageTypes, currentItem != null ? currentItem.getImages() : null);
        Number ratio = image != null ? image.ratio() : null;
        if (ratio != null) {
            double doubleValue = ratio.doubleValue();
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            double screenWidth = (double) widthPixels;
            // Base width is screen width / 3.75. Collections use / 2.5, or / 3.5 in landscape, and
            // other items use / 7 in landscape. Example: a 1080 px portrait screen, a
            // non-collection item and a ratio of 1.5 give width 288 and height 432.
            int width = (int) (screenWidth / 3.75d);
            if (Intrinsics.areEqual(getItem() != null ? getItem().getType() : null, "collection")) {
                width = (int) (screenWidth / 2.5d);
                if (orientation == 2) {
                    width = (int) (screenWidth / 3.5d);
                }
            } else if (orientation == 2) {
                width = widthPixels / 7;
            }
            int height = (int) (((double) width) * doubleValue);
            // If the height is below the minimum dimension, it is raised to that minimum and the
            // width is recomputed from the ratio.
            if (((float) height) < getResources().getDimension(2131165417)) {
                height = (int) getResources().getDimension(2131165417);
                width = (int) (((double) height) / doubleValue);
            }
            // The width check runs last, so the minimum width wins when both minimums cannot hold;
            // the height is then recomputed to keep the ratio.
            if (((float) width) < getResources().getDimension(2131165418)) {
                width = (int) getResources().getDimension(2131165418);
                height = (int) (((double) width) * doubleValue);
            }
            View imageLogo = getImageLogo();
            ViewGroup.LayoutParams layoutParams = imageLogo != null ? imageLogo.getLayoutParams() : null;
            // Both sizes are written into the existing params object, which is then set back on
            // the view so it requests a new layout.
            if (layoutParams != null) {
                layoutParams.width = width;
            }
            if (layoutParams != null) {
                layoutParams.height = height;
            }
            View imageLogoView = getImageLogo();
            if (imageLogoView != null) {
                imageLogoView.setLayoutParams(layoutParams);
            }
        }
        // Collections also load the logo image from the main image types, preferring
        // getMainImagePreferredPrimaryType and falling back to the item's primary image type.
        if (Intrinsics.areEqual(getItem() != null ? getItem().getType() : null, "collection")) {
            List<String> collectionImageTypes = getMainImageTypes();
            Item collectionItem = getItem();
            List collectionImages = collectionItem != null ? collectionItem.getImages() : null;
            String preferredType = getMainImagePreferredPrimaryType();
            if (preferredType == null) {
                preferredType = getItem() != null ? getItem().getPrimaryItemImage() : null;
            }
            Image collectionImage = Image.Companion.findPreferred(preferredType, collectionImageTypes, collectionImages);
            loadImageLogo(collectionImage != null ? collectionImage.url(Image.ImageSize.Medium) : null);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
