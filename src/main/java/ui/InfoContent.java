/*
 * Builds the info panel's views once in create and fills them in bind, which reads the children by
 * index. create stacks five text views. bind sets the first three from the item, makes the fourth
 * a start-over button that seeks the app's player to zero and the fifth a button that calls
 * playNextItem, and shows each button only when its flag is set.
 */
package ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.zenvarix.model.Item;
import org.zenvarix.ott.fragment.OttVideoFragment;

/**
 * The TV player's info panel: the playing item's title, subtitle and description; when it can go back to an
 * earlier item or on to a next one, a button does it (start over, or play the next item).
 */
public final class InfoContent extends ViewContent<LinearLayout> {
    private final Item item;
    private final OttVideoFragment fragment;
    private final boolean hasPreviousItem;
    private final boolean hasNextItem;
    private final boolean focused;

    public InfoContent(Item item, OttVideoFragment fragment, boolean hasPreviousItem, boolean hasNextItem, boolean focused) {
        this.item = item;
        this.fragment = fragment;
        this.hasPreviousItem = hasPreviousItem;
        this.hasNextItem = hasNextItem;
        this.focused = focused;
    }

    @Override
    protected LinearLayout create(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // The five children are read by position 0 to 4 in bind, so adding or moving one here
        // shifts every index there.
        for (int i = 0; i < 5; i++) {
            panel.addView(new TextView(context));
        }
        return panel;
    }

    @Override
    protected void bind(LinearLayout panel) {
        ((TextView) panel.getChildAt(0)).setText(item.getTitle());
        ((TextView) panel.getChildAt(1)).setText(item.getSubtitle());
        ((TextView) panel.getChildAt(2)).setText(item.getDescription());
        TextView previous = (TextView) panel.getChildAt(3);
        previous.setText(org.obtavex.android.R.string.start_over);
        // GONE rather than INVISIBLE, so a hidden button leaves no gap under the description.
        previous.setVisibility(hasPreviousItem ? TextView.VISIBLE : TextView.GONE);
        previous.setFocusable(true);
        previous.setOnClickListener(v -> fragment.getPlayerViewModel().seekTo(0L));
        TextView next = (TextView) panel.getChildAt(4);
        next.setText(org.obtavex.android.R.string.next);
        next.setVisibility(hasNextItem ? TextView.VISIBLE : TextView.GONE);
        next.setFocusable(true);
        next.setOnClickListener(v -> OttVideoFragment.playNextItem(fragment));
        // With the panel focused, the next button is preferred; start over takes the focus only
        // when hasNextItem is false.
        if (focused) {
            (hasNextItem ? next : previous).requestFocus();
        }
    }
}
