package app.ui.item;

import android.view.View;

import org.zenvarix.model.Item;

/**
 * Told when an item card has been bound and is shown.
 */
public interface OnItemVisibleListener {
    void onItemVisible(View view, Item item);
}
