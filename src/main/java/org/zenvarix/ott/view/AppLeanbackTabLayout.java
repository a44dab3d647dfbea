/*
 * Adjusts focus handling for a Leanback tab strip. After the normal focusables are collected, it
 * checks each tab's view for focus. It stores the result in a BooleanHolder and hands that holder,
 * with this layout, to an IndexedRunnable posted to the view's message queue.
 */
package org.zenvarix.ott.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.tab.LeanbackTabLayout;

import java.util.ArrayList;

import kotlinsupport.BooleanHolder;

import runnables.IndexedRunnable;

import com.google.android.material.tabs.TabLayout;

public final class AppLeanbackTabLayout extends LeanbackTabLayout {

    public AppLeanbackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void addFocusables(ArrayList views, int direction, int focusText) {
        // The default set of focusables is collected first and is left unchanged; the tab scan
        // only records state.
        super.addFocusables(views, direction, focusText);
        // Records whether one of the tabs currently holds focus
        BooleanHolder focusedRef = new BooleanHolder();
        int tabCount = this.getTabCount();
        for (int j = 0; j < tabCount; ++j) {
            TabLayout.Tab tab = this.getTabAt(j);
            View customView;
            if (tab != null && (customView = tab.view) != null && customView.hasFocus()) {
                focusedRef.value = true;
                break;
            }
        }

        // post defers the runnable until after the current focus search returns, and it receives
        // the holder instead of a plain boolean.
        this.post(new IndexedRunnable(13, focusedRef, this));
    }
}
