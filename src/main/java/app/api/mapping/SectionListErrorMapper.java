/*
 * Maps a failed section-list request to a ResultWrapper holding a SectionList for the same section
 * and index, with the throwable's toString as the error message. A section that requires a single
 * list item gets a list with one empty placeholder and a wrapper marked successful, so it still
 * has an item to show. Every other section, including a null one, gets an empty list and a failed
 * wrapper.
 */
package app.api.mapping;

import java.util.List;

import org.zenvarix.model.ApiResult;
import org.zenvarix.model.ListItem;
import org.zenvarix.model.Section;
import org.zenvarix.model.SectionList;

import kotlin.collections.CollectionsKt;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class SectionListErrorMapper implements Function {
    public final Integer index;
    public final List listItems;
    public final Section section;

    public SectionListErrorMapper(Section section, List listItems, Integer index) {
        this.section = section;
        this.listItems = listItems;
        this.index = index;
    }

    @Override
    public final Object apply(Object o) {
        Throwable throwable = (Throwable) o;
        Intrinsics.checkNotNullParameter(throwable, "it");
        // The stack trace is printed before either branch, so each failure is written out exactly
        // once.
        throwable.printStackTrace();
        Integer n = this.index;
        Section section = this.section;
        if (section != null && section.isSingleListItemRequired()) {
            org.zenvarix.model.List list = org.zenvarix.model.List.Companion.empty();
            list.setItems(CollectionsKt.listOf(ListItem.Companion.createEmpty(this.listItems)));
            ApiResult result = new ApiResult(throwable.toString(), null);
            SectionList sectionList = new SectionList(section, list, n);
            return new ResultWrapper(true, result, sectionList);
        }
        ApiResult result = new ApiResult(throwable.toString(), null);
        org.zenvarix.model.List list = org.zenvarix.model.List.Companion.empty();
        SectionList sectionList = new SectionList(section, list, n);
        return new ResultWrapper(false, result, sectionList);
    }
}
