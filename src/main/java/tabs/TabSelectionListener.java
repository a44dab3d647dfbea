package tabs;

import com.google.android.material.tabs.TabLayout;

import app.ui.item.PageControllerCallback;
import app.ui.item.TabsView;

/**
 * The tab listener of a page's tab row (TabsView): a tab the user picks becomes the row's selected
 * text and is handed to the row's selected listener with its position. TabsModel removes it while
 * it restores the selection, so restoring does not count as a pick.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    private final TabsView view;

    public TabSelectionListener(TabsView view) {
        this.view = view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String title = tab.getText() != null ? tab.getText().toString() : "";
        view.setSelectedTabText(title);
        PageControllerCallback listener = view.getSelectedListener();
        if (listener != null) {
            listener.onTabSelected(title, tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
