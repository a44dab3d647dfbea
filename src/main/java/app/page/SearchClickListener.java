/*
 * Routes a click on a search item to the SearchController. clickType 0 calls the standard click
 * handler with the item and the view, and every other value calls the play handler.
 */
package app.page;

import android.view.View;

import org.zenvarix.controller.SearchController;
import org.zenvarix.model.Item;

public final class SearchClickListener implements View.OnClickListener {
    public final int clickType;
    public final SearchController controller;
    public final Item item;

    public SearchClickListener(SearchController controller, Item item, int clickType) {
        this.clickType = clickType;
        this.controller = controller;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int i = this.clickType;
        Item item = this.item;
        SearchController searchController = this.controller;
        switch (i) {
            case 0:
                SearchController.invokeStandardClick(searchController, item, view);
                break;
            // Any non-zero clickType, such as 1 or 5, is treated as a play click.
            default:
                SearchController.invokePlayClick(searchController, item, view);
                break;
        }
    }
}
