/*
 * Builds the rows of the TV player's up-next panel. ListPanelContent calls addRows with the panel,
 * and addRows appends one focusable title for each playlist item. Clicking a row hands that item
 * to the player screen's onItemClicked.
 */
package ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.zenvarix.model.ActionType;
import org.zenvarix.model.Item;
import org.zenvarix.ott.fragment.OttVideoFragment;

/**
 * The TV player's up-next panel: the items that play next (the playing one left out), each a button that
 * plays it.
 */
public final class UpNextContent extends ListPanelContent {
    private final List<Item> playlist;
    private final Item currentItem;
    private final OttVideoFragment fragment;

    public UpNextContent(List playlist, Item currentItem, OttVideoFragment fragment, boolean focused) {
        super(focused);
        this.playlist = playlist;
        this.currentItem = currentItem;
        this.fragment = fragment;
    }

    @Override
    protected void addRows(LinearLayout panel) {
        // A null playlist leaves the panel with no rows.
        if (playlist == null) {
            return;
        }
        for (Item item : playlist) {
            // The playing item is matched by id. An item with a null id is kept, and so is every
            // item when there is no current item.
            if (currentItem != null && item.getId() != null && item.getId().equals(currentItem.getId())) {
                continue;
            }
            TextView row = new TextView(panel.getContext());
            row.setText(item.getTitle());
            row.setFocusable(true);
            row.setOnClickListener(v -> fragment.onItemClicked(item, ActionType.PLAY_PAUSE, null));
            panel.addView(row);
        }
    }
}
