/*
 * A one-argument callback for a PageFragment re-applies the page view model's current container
 * list when its first SINGLE container starts with an episode segment or one-off item. It reads
 * the list from the view model at call time and hands the whole list to updateContainers, not just
 * the matching container.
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

public final class ContainerSelectionCheck extends Lambda implements kotlin.jvm.functions.Function1 {
    public final PageFragment fragment;

    public ContainerSelectionCheck(PageFragment pageFragment) {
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
            // Linear search for the first SINGLE container; obj is left null when none matches, so
            // the null check below ends the call.
            while (true) {
                if (!iterator.hasNext()) {
                    obj = null;
                    break;
                }
                obj = iterator.next();
                ItemContainer singleContainer = (ItemContainer) obj;
                if (singleContainer.getType() == ItemContainer.Type.SINGLE) {
                    break;
                }
            }
            ItemContainer singleContainer = (ItemContainer) obj;
            if (singleContainer != null) {
                List items = singleContainer.getItems();
                if (items != null) {
                    // firstOrNull gives null for an empty item list, which skips the update just
                    // as a null list does.
                    Item episodeSegmentOrOneOff = (Item) CollectionsKt.firstOrNull(items);
                    if (episodeSegmentOrOneOff != null && episodeSegmentOrOneOff.isEpisodeSegmentOrOneOff()) {
                        fragment.updateContainers(list);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
