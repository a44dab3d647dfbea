/*
 * Spotlight card that shows an item's logo image in place of its text title when the item has one.
 * bindItem first resets the card to title-only. Then, if a preferred logo image exists and a logo
 * view is present, it swaps visibility and sizes the logo view with getLogoImageSize. The same
 * size feeds the width and height requested in getDefaultLogoImageUrl, with 200 by 100 used when
 * no size can be derived. The URL lookup uses the types set through setLogoImageTypes, while
 * sizing and bindItem look only for the fixed "logo" type.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.zenvarix.R;
import org.zenvarix.model.Image;
import org.zenvarix.model.Item;

import app.coroutine.internal.IndexedPair;
import kotlin.collections.CollectionsKt;

public final class LogoTitleView extends SpotlightCardView {
    /**
     * Image types searched by getDefaultLogoImageUrl; null until setLogoImageTypes is called.
     */
    public List logoImageTypes3;

    /**
     * Returns the pixel size to draw the logo at. It is null when there is no item, no preferred
     * logo image, or the image lacks a width or height.
     */
    private final IndexedPair getLogoImageSize() {
        List logoTypes = CollectionsKt.listOf("logo");
        Item item = getItem();
        IndexedPair size = null;
        List images = item != null ? item.getImages() : null;
        Image preferred = Image.Companion.findPreferred(null, logoTypes, images);
        if (preferred != null) {
            Double width = preferred.width();
            Double height = preferred.height();
            if (width != null && height != null) {
                double maxWidth = getResources().getDimensionPixelSize(R.dimen.spotlight_logo_width);
                double maxHeight = getResources().getDimensionPixelSize(R.dimen.spotlight_logo_height);
                // Cap the longer side and derive the other one from the image ratio
                if (width > height) {
                    if (width > maxWidth) {
                        width = maxWidth;
                    }
                    Double ratio = preferred.ratio();
                    // Example: a 600x200 image with a 400px width limit gives width 400, then
                    // height is 400 times the ratio, or 400 when the image has no ratio. Since
                    // this branch multiplies and the other divides, the ratio is treated as height
                    // over width in both.
                    height = width * (ratio != null ? ratio.doubleValue() : 1.0d);
                } else {
                    if (height > maxHeight) {
                        height = maxHeight;
                    }
                    Double ratio = preferred.ratio();
                    // Equal width and height also land in this branch and are capped by the height
                    // limit.
                    width = height / (ratio != null ? ratio.doubleValue() : 1.0d);
                }
                // The doubles are truncated to ints, not rounded.
                size = new IndexedPair(Integer.valueOf((int) width.doubleValue()), Integer.valueOf((int) height.doubleValue()));
            }
        }
        return size;
    }

    @Override // app.ui.item.SpotlightCardView
    public String getDefaultLogoImageUrl() {
        Image.Companion companion = Image.Companion;
        String strUrlWithSize = null;
        Item item = getItem();
        Image imageFindFirstOfTypes = Image.Companion.findFirstOfTypes(getLogoImageTypes(), item != null ? item.getImages() : null);
        if (imageFindFirstOfTypes != null) {
            IndexedPair logoImageSize = getLogoImageSize();
            // Width and height fall back to 200 and 100 separately whenever getLogoImageSize
            // returns null.
            int width = logoImageSize != null ? ((Number) logoImageSize.first).intValue() : 200;
            IndexedPair logoImageSize2 = getLogoImageSize();
            strUrlWithSize = imageFindFirstOfTypes.urlWithSize(width, logoImageSize2 != null ? ((Number) logoImageSize2.second).intValue() : 100);
        }
        return strUrlWithSize;
    }

    @Override // app.ui.item.SpotlightCardView
    public List<String> getLogoImageTypes() {
        return this.logoImageTypes3;
    }

    @Override // app.ui.item.SpotlightCardView, app.ui.item.ItemCardView
    public final void bindItem() {
        super.bindItem();
        // For a non-null item the card is first reset to title shown and logo hidden, so a
        // recycled card does not keep an earlier logo when this item has none.
        Item item = getItem();
        if (item != null) {
            View imageLogo = getImageLogo();
            if (imageLogo != null) {
                imageLogo.setVisibility(8);
            }
            View textTitle = getTextTitle();
            if (textTitle != null) {
                textTitle.setVisibility(0);
            }
            Image imageFindPreferred = Image.Companion.findPreferred(null, CollectionsKt.listOf("logo"), item.getImages());
            if (imageFindPreferred == null) {
                return;
            }
            // Without a logo view the title stays visible even though a logo image exists.
            if (getImageLogo() != null) {
                View imageLogo2 = getImageLogo();
                if (imageLogo2 != null) {
                    imageLogo2.setVisibility(0);
                }
                View textTitle2 = getTextTitle();
                if (textTitle2 != null) {
                    textTitle2.setVisibility(8);
                }
                View imageLogo3 = getImageLogo();
                ViewGroup.LayoutParams layoutParams = imageLogo3 != null ? imageLogo3.getLayoutParams() : null;
                IndexedPair logoImageSize = getLogoImageSize();
                // The layout size changes only when a size was derived; otherwise the logo view is
                // given back its existing layout params.
                if (layoutParams != null && logoImageSize != null) {
                    layoutParams.width = ((Number) logoImageSize.first).intValue();
                }
                if (layoutParams != null && logoImageSize != null) {
                    IndexedPair logoImageSize2 = getLogoImageSize();
                    layoutParams.height = ((Number) logoImageSize2.second).intValue();
                }
                View imageLogo4 = getImageLogo();
                if (imageLogo4 != null) {
                    imageLogo4.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override // app.ui.item.SpotlightCardView
    public void setLogoImageTypes(List<String> list) {
        this.logoImageTypes3 = list;
    }

    public LogoTitleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
