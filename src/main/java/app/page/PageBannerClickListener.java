/*
 * Click listener for a banner's two PageController actions: variant 0 triggers play and every
 * other variant triggers the more action. Each receives the controller, the container entry and
 * the clicked view.
 */
package app.page;

import android.view.View;

import collections.IndexedEntry;

import org.zenvarix.controller.PageController;

public final class PageBannerClickListener implements View.OnClickListener {
    public final int variant;
    public final PageController controller;
    public final IndexedEntry container;

    public PageBannerClickListener(PageController controller, IndexedEntry container, int variant) {
        super();
        this.variant = variant;
        this.controller = controller;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0:
                PageController.onBannerPlayActionClicked(controller, container, v);
                return;
            // Any non-zero variant lands here, not only 1.
            default:
                PageController.onBannerMoreActionClicked(controller, container, v);
                return;
        }
    }
}
