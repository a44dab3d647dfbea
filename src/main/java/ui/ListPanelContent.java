package ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A TV player panel that lists its rows (the up-next items, the caption options) in a column, made anew at each
 * bind; with the panel focused, its first row takes the focus.
 */
public abstract class ListPanelContent extends ViewContent<LinearLayout> {
    private final boolean focused;

    protected ListPanelContent(boolean focused) {
        this.focused = focused;
    }

    protected abstract void addRows(LinearLayout panel);

    @Override
    protected final LinearLayout create(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        return panel;
    }

    @Override
    protected final void bind(LinearLayout panel) {
        panel.removeAllViews();
        addRows(panel);
        if (focused && panel.getChildCount() > 0) {
            panel.getChildAt(0).requestFocus();
        }
    }
}
