package runnables;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import kotlinsupport.BooleanHolder;

/**
 * The TV tab layout's posted step (kind 13, after a focus search in AppLeanbackTabLayout): when the
 * focus came into the tabs from outside (no tab held it), it goes to the selected tab.
 */
public final class IndexedRunnable implements Runnable {
    private final int kind;
    private final BooleanHolder tabFocused;
    private final TabLayout layout;

    public IndexedRunnable(int kind, BooleanHolder tabFocused, TabLayout layout) {
        this.kind = kind;
        this.tabFocused = tabFocused;
        this.layout = layout;
    }

    @Override
    public void run() {
        if (kind != 13 || tabFocused.value || !layout.hasFocus()) {
            return;
        }
        TabLayout.Tab selected = layout.getTabAt(layout.getSelectedTabPosition());
        View view = selected != null ? selected.view : null;
        if (view != null && !view.hasFocus()) {
            view.requestFocus();
        }
    }
}
