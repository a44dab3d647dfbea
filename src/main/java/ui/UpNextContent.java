package ui;

import android.content.Context;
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
public final class UpNextContent extends ViewContent<LinearLayout> {
    private final List<Item> playlist;
    private final Item currentItem;
    private final OttVideoFragment fragment;
    private final boolean focused;

    public UpNextContent(List playlist, Item currentItem, OttVideoFragment fragment, boolean focused) {
        this.playlist = playlist;
        this.currentItem = currentItem;
        this.fragment = fragment;
        this.focused = focused;
    }

    @Override
    protected LinearLayout create(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        return panel;
    }

    @Override
    protected void bind(LinearLayout panel) {
        panel.removeAllViews();
        if (playlist == null) {
            return;
        }
        for (Item item : playlist) {
            if (currentItem != null && item.getId() != null && item.getId().equals(currentItem.getId())) {
                continue;
            }
            TextView row = new TextView(panel.getContext());
            row.setText(item.getTitle());
            row.setFocusable(true);
            row.setOnClickListener(v -> fragment.onItemClicked(item, ActionType.PLAY_PAUSE, null));
            panel.addView(row);
        }
        if (focused && panel.getChildCount() > 0) {
            panel.getChildAt(0).requestFocus();
        }
    }
}
