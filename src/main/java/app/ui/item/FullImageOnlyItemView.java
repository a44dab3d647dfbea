/*
 * Card view that shows only a full image and sizes its logo image from the ratio of the chosen
 * picture. After the parent binding runs, bindItem picks an image type, asks
 * Image.Companion.findPreferred for the matching image, and applies the inverse of its ratio as
 * the logo view's aspect ratio.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import com.facebook.drawee.view.SimpleDraweeView;
import org.zenvarix.R;
import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import kotlin.jvm.internal.Intrinsics;

public final class FullImageOnlyItemView extends ItemCardView {
  public FullImageOnlyItemView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
  }

  @Override
  public final void bindItem() {
    // The parent binding runs first, so the aspect ratio set below is applied after it.
    super.bindItem();
    // Value 2 is Configuration.ORIENTATION_LANDSCAPE, so the check below swaps only in portrait or
    // undefined orientation.
    int orientation = getResources().getConfiguration().orientation;
    boolean isTablet = getResources().getBoolean(R.bool.isTablet);
    String primaryItemImage;
    // On phones, and for any non-branded type, the item's own primary image type is used
    // unchanged; a null item gives a null type.
    if (isTablet) {
      Item item = getItem();
      // Branded images switch to the portrait variant when not in landscape.
      if (Intrinsics.areEqual(item != null ? item.getPrimaryItemImage() : null, "content-branded")
              && orientation != 2) {
        primaryItemImage = "content-portrait-branded";
      } else {
        Item item2 = getItem();
        primaryItemImage = item2 != null ? item2.getPrimaryItemImage() : null;
      }
    } else {
      Item item2 = getItem();
      primaryItemImage = item2 != null ? item2.getPrimaryItemImage() : null;
    }
    List<String> mainImageTypes = getMainImageTypes();
    Item item3 = getItem();
    Image companion = Image.Companion.findPreferred(primaryItemImage, mainImageTypes, item3 != null ? item3.getImages() : null);
    if (companion != null) {
      Number ratio = companion.ratio();
      if (ratio != null) {
        float doubleValue = (float) ratio.doubleValue();
        // A zero or negative ratio is skipped, which avoids dividing by zero; if no ratio is
        // usable, the earlier aspect ratio stays.
        if (doubleValue > 0.0f) {
          SimpleDraweeView imageLogo = getImageLogo();
          if (imageLogo != null) {
            // The inverse is applied: a ratio of 0.5 gives an aspect ratio of 2.0, and 1.5 gives
            // about 0.667.
            imageLogo.setAspectRatio(1.0f / doubleValue);
          }
        }
      }
    }
  }
}
