/*
 * Item card that shows the bound item's title in lower case, or no title when the item has none.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;


import java.util.Locale;

import org.zenvarix.model.Item;
import kotlin.jvm.internal.Intrinsics;

public final class LowerCaseTitleItemView extends ItemCardView {
    @Override
    public final void bindItem() {
        super.bindItem();
        Item item = getItem();
        if (item != null) {
            String title = item.getTitle();
            String str = null;
            if (title != null) {
                // Locale.ROOT keeps the result the same under every device locale, avoiding rules
                // such as the Turkish dotless i.
                String lowerCase = title.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                str = lowerCase;
            }
            setTitle(str);
        }
    }

    public LowerCaseTitleItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
