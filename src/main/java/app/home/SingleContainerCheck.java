/*
 * Re-applies a PageFragment's container list when the first container of type SINGLE begins with
 * an episode segment or one-off item. The list is read from the page view model at call time. A
 * null list, no SINGLE container, or null or empty items all return Unit without touching the
 * fragment.
 */
package app.home;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import java.util.Iterator;
import java.util.List;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.ui.PageFragment;

public final class SingleContainerCheck extends Lambda implements kotlin.jvm.functions.Function1 {
    public final PageFragment fragment;

    public SingleContainerCheck(PageFragment pageFragment) {
        super(1);
        this.fragment = pageFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        List containers = (List) obj;
        PageFragment fragment = this.fragment;
        List list = (List) fragment.getPageViewModel().containers.getValue();
        if (list != null) {
            Iterator iterator = list.iterator();
            // Only the first SINGLE container is checked; later SINGLE containers are ignored even
            // if their first item would match.
            while (true) {
                if (!iterator.hasNext()) {
                    obj = null;
                    break;
                }
                obj = iterator.next();
                ItemContainer itemContainer = (ItemContainer) obj;
                if (itemContainer.getType() == ItemContainer.Type.SINGLE) {
                    break;
                }
            }
            ItemContainer itemContainer = (ItemContainer) obj;
            if (itemContainer != null) {
                List items = itemContainer.getItems();
                if (items != null) {
                    Item item = (Item) CollectionsKt.firstOrNull(items);
                    if (item != null && item.isEpisodeSegmentOrOneOff()) {
                        // Passes the full list, so all containers are refreshed, not only the
                        // single one.
                        fragment.updateContainers(list);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
