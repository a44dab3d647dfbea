/*
 * Card view that shows an item's description, a formatted info line, an episode subtitle and a
 * category badge tinted with the item's color. The constructor picks the preferred image-type
 * order, inflates its own layout and finds its children. bindItem fills these views after the base
 * class has bound the item.
 */
package app.ui.item;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.zenvarix.model.Item;


import kotlin.collections.CollectionsKt;

import android.graphics.BlendModeColorFilter;

import app.installation.ItemTextKt;
import kotlin.jvm.internal.Intrinsics;

public final class ItemSummaryView extends ItemCardView {

    static {
        new SimpleDateFormat("MMM d, yyyy", Locale.US);
    }

    public List mainImageTypes;

    public final TextView titleView;

    public ItemSummaryView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // getItem() is read during construction, and a null item selects the content-first order.
        Item item = getItem();
        // Badge items prefer badge images, all others prefer content images
        this.mainImageTypes = Intrinsics.areEqual(item != null ? item.getPrimaryItemImage() : null, "badge") ? CollectionsKt.listOf(new String[]{"badge", "content-badge", "content", "content-alternate", "content-branded"}) : CollectionsKt.listOf(new String[]{"content", "content-alternate", "content-branded", "badge", "content-badge"});
        // Inflating into this view has to come before findViews and the title lookup, because both
        // search the inflated children.
        View.inflate(context, 2131558619, this);
        findViews();
        View findViewById = findViewById(2131362655);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        setOrientation(1);
    }

    @Override
    public List<String> getMainImageTypes() {
        return this.mainImageTypes;
    }

    @Override
    public void setMainImageTypes(List<String> list) {
        // A null list is rejected, so the image-type order cannot be set to null through this
        // setter.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.mainImageTypes = list;
    }

    @Override
    public final void bindItem() {
        super.bindItem();
        Item item = getItem();
        if (item != null) {
            setDescription(item.getDescription());
            String formatItemInfo = ItemCardView.formatItemInfo(item);
            TextView titleView2 = this.titleView;
            // The title view is filled and made visible on each bind that has an item.
            titleView2.setText(formatItemInfo);
            titleView2.setVisibility(0);
            // Either number flag produces an episode label. Otherwise the subtitle is set to an
            // empty string, so the text from a previous item is not left behind.
            if (item.hasSeasonNumberDisplay() || item.hasEpisodeNumberDisplay()) {
                setSubtitle(ItemTextKt.formatEpisodeLabel(item));
            } else {
                setSubtitle("");
            }
            String category = item.getCategory();
            TextView textBadge = getTextBadge();
            if (textBadge != null) {
                textBadge.setText(category);
            }
            String colorHex = item.getColorHex();
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as "#GG0000". SRC_ATOP keeps the badge background's shape and alpha but paints it in
            // the given color.
            if (colorHex != null) {
                Drawable drawable = null;
                // API 29 and above use BlendModeColorFilter; older versions fall back to the
                // PorterDuff overload of setColorFilter.
                if (Build.VERSION.SDK_INT >= 29) {
                    TextView badge = getTextBadge();
                    if (badge != null) {
                        drawable = badge.getBackground();
                    }
                    if (drawable != null) {
                        drawable.setColorFilter(new BlendModeColorFilter(Color.parseColor(colorHex), BlendMode.SRC_ATOP));
                        return;
                    }
                    return;
                }
                TextView badge2 = getTextBadge();
                if (!(badge2 == null || (drawable = badge2.getBackground()) == null)) {
                    drawable.setColorFilter(Color.parseColor(colorHex), PorterDuff.Mode.SRC_ATOP);
                }
            } else {
                // With no color, any tint left from an earlier item is removed from the badge
                // background.
                TextView badge3 = getTextBadge();
                if (badge3 != null && badge3.getBackground() != null) {
                    badge3.getBackground().clearColorFilter();
                }
            }
        }
    }
}
