package app.ui.item;

/**
 * What a tab row tells its page when the user picks a tab (TabsView's selected listener); the
 * page controller's holder (app.page.PageControllerHolder) implements it.
 */
public interface PageControllerCallback {
    void onTabSelected(String title, int position);
}
