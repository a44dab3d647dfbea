/*
 * Wraps a fetched list as a successful SectionList for its section and index, after adding display
 * properties taken from listItems.
 */
package app.api.mapping;

import java.util.Collection;
import java.util.List;

import org.zenvarix.model.ListItem;
import org.zenvarix.model.Section;
import org.zenvarix.model.SectionList;

import kotlin.collections.CollectionsKt;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class SectionListMapper implements Function {
    public final Integer index;
    public final List listItems;
    public final Section section;

    public SectionListMapper(Section section, List listItems, Integer index) {
        this.section = section;
        this.listItems = listItems;
        this.index = index;
    }

    @Override
    public final Object apply(Object o) {
        org.zenvarix.model.List list = (org.zenvarix.model.List) o;
        Intrinsics.checkNotNullParameter(list, "populatedList");
        List listItems = this.listItems;
        Section section = this.section;
        // A section that requires a single list item never gets an empty list: a null or empty
        // item list is replaced by one placeholder built from listItems, while a non-empty list is
        // kept as it is.
        if (section != null && section.isSingleListItemRequired()) {
            Collection<ListItem> items = (Collection) list.getItems();
            if (items == null || items.isEmpty()) {
                list.setItems(CollectionsKt.listOf(ListItem.Companion.createEmpty(listItems)));
            }
        }
        // Display properties are added after the placeholder step, so the placeholder receives
        // them too.
        list.addDisplayProperties(listItems);
        return new ResultWrapper(new SectionList(section, list, this.index));
    }
}
