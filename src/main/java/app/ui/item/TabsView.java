/*
 * LinearLayout that inflates a TabLayout and holds the state a TabsModel binds into it. One
 * TabSelectionListener, created with this view, is attached in the constructor after any earlier
 * listeners are cleared. TabsModel detaches and reattaches that same instance when it selects a
 * tab in code. selectedTabText and selectedListener are plain fields set by the model.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.zenvarix.R;

import tabs.TabSelectionListener;

public final class TabsView extends LinearLayout {
    public final TabLayout tabLayout;
    public String selectedTabText;
    public PageControllerCallback selectedListener;
    public final TabSelectionListener tabSelectionListener;

    public TabsView(Context context) {
        super(context, null, 0);
        // Created before inflation so it exists when the TabLayout is wired below.
        this.tabSelectionListener = new TabSelectionListener(this);
        View.inflate(context, R.layout.tab_view, this);
        setOrientation(1);
        View findViewById = findViewById(R.id.tabLayout);
        TabLayout tabLayout = (TabLayout) findViewById;
        this.tabLayout = tabLayout;
        // Removes any listeners the inflated TabLayout already has, leaving this view's listener
        // as the only one added here.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(this.tabSelectionListener);
    }

    public final PageControllerCallback getSelectedListener() {
        return this.selectedListener;
    }

    public final String getSelectedTabText() {
        return this.selectedTabText;
    }

    public final void setSelectedListener(PageControllerCallback pageControllerCallback) {
        this.selectedListener = pageControllerCallback;
    }

    public final void setSelectedTabText(String str) {
        this.selectedTabText = str;
    }

    public final void setTitles(List list) {
        TabLayout tabLayout = this.tabLayout;
        // Rebuilds from scratch each time; an empty list leaves no tabs.
        tabLayout.removeAllTabs();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Each element is cast to String, so a non-String entry throws ClassCastException.
            String string = ((String) it.next()).toString();
            Locale locale = Locale.ROOT;
            String lowerCase = string.toLowerCase(locale);
            tab.setText(lowerCase);
            // Only the first tab added is marked selected, because the tab count is 0 only for
            // that one.
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        }
    }
}
