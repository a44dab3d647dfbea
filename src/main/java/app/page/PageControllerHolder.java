/*
 * Passes each tab selection's title and position unchanged to the controller's onItemTabSelected,
 * letting the controller serve as a PageControllerCallback.
 */
package app.page;

import org.zenvarix.controller.PageController;

import app.ui.item.PageControllerCallback;

public final class PageControllerHolder implements PageControllerCallback {
    public final PageController controller;

    public PageControllerHolder(PageController controller) {
        this.controller = controller;
    }

    @Override
    public void onTabSelected(String title, int position) {
        controller.onItemTabSelected(title, position);
    }
}
