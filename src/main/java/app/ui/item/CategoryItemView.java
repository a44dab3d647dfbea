/*
 * Item card whose bindItem runs the base binding and then replaces the title with the item's title
 * lowercased under Locale.ROOT, so the result does not depend on the device language; with no
 * item, the title stays as the base set it.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

import org.zenvarix.model.Item;

public final class CategoryItemView extends ItemCardView {
    public CategoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void bindItem() {
        String title;
        String lowerCase;
        super.bindItem();
        Item item = getItem();
        if (item != null) {
            title = item.getTitle();
            if (title != null) {
                lowerCase = title.toLowerCase(Locale.ROOT);
            } else {
                lowerCase = null;
            }
            setTitle(lowerCase);
        }
    }
}
