/*
 * Redraws a PageFragment's containers when invoked with a list, but only once the page view model
 * holds content. The decision rests on the view model's current containers: a SINGLE container
 * with at least one item must be present.
 */
package app.home;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.ui.PageFragment;

public final class PageFavoritesAction extends Lambda implements kotlin.jvm.functions.Function1 {

    public final PageFragment fragment;

    public PageFavoritesAction(PageFragment pageFragment) {
        super(1);
        this.fragment = pageFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2;
        List changed = (List) obj;
        PageFragment pageFragment = this.fragment;
        List list = (List) pageFragment.getPageViewModel().containers.getValue();
        if (list != null) {
            Iterator it = ((Iterable) list).iterator();
            while (true) {
                if (it.hasNext()) {
                    obj2 = it.next();
                    // The search stops at the first container of type SINGLE; if none exists, obj2
                    // ends as null and nothing is redrawn.
                    if (((ItemContainer) obj2).getType() == ItemContainer.Type.SINGLE) {
                        break;
                    }
                } else {
                    obj2 = null;
                    break;
                }
            }
            ItemContainer itemContainer = (ItemContainer) obj2;
            if (itemContainer != null) {
                List items = itemContainer.getItems();
                // A null or empty item list in that container also skips the redraw, so a page
                // whose content has not arrived is left as it is.
                if (items != null && (Item) CollectionsKt.firstOrNull(items) != null) {
                    System.out.println((Object) "[p5_TEST] PageFragment favorites change");
                    pageFragment.updateContainers(list);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
