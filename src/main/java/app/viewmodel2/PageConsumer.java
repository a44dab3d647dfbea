package app.viewmodel2;

import android.util.Log;

import app.api.mapping.ResultWrapper;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.zenvarix.model.Item;
import org.zenvarix.model.List;
import org.zenvarix.model.Page;
import org.zenvarix.model.Section;
import org.zenvarix.model.SectionList;

/**
 * The handlers of PageViewModel's streams. Kinds 8, 10, 1, 3 and 5 take errors. Kind 9 takes the
 * loaded page, 0, 2, 4 and 7 a loaded list, 6 the player's scale mode and item.
 */
public final class PageConsumer implements Function1 {
    public final PageViewModel viewModel;
    public final int kind;

    public PageConsumer(PageViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        PageViewModel model = this.viewModel;
        switch (kind) {
            case 9:
                onPage((ResultWrapper) value);
                break;
            case 0:
            case 2:
            case 4:
            case 7:
                onList((ResultWrapper) value);
                break;
            case 6: {
                // The playing item is put at the head of the page only once the page is ready and
                // not paused (a media page turns this on).
                Item item = (Item) ((Pair) value).getSecond();
                if (model.ready && !model.paused) {
                    model.updatePageItem(item);
                }
                break;
            }
            default: {
                Throwable error = (Throwable) value;
                Log.e("PageViewModel", "Load failed (stream " + kind + ")", error);
                model.refreshEvent.set(false);
                model.pageEvent.set(false);
                model.loadingState.setValue(Boolean.FALSE);
                if (kind == 8) {
                    model.errorState.setValue(Boolean.TRUE);
                    // The page fragment shows the message in the page error dialog.
                    model.retryState.setValue(error.getMessage() != null ? error.getMessage() : "Unknown Error");
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /** Shows the page's sections as containers, then asks for each of its lists to be loaded. */
    private void onPage(ResultWrapper result) {
        PageViewModel model = this.viewModel;
        model.refreshEvent.set(false);
        model.loadingState.setValue(Boolean.FALSE);
        Page page = (Page) result.data;
        if (!result.success || page == null) {
            model.errorState.setValue(Boolean.TRUE);
            // The page fragment shows the message in the page error dialog.
            model.retryState.setValue(result.error != null && result.error.getMessage() != null ? result.error.getMessage() : "Unknown Error");
            return;
        }
        model.errorState.setValue(Boolean.FALSE);
        // The loaded page goes to the page fragment; a schedule page is shown as the schedule, so
        // its sections are not loaded here.
        model.loadingState.setValue(page);
        if (page.isSchedule()) {
            return;
        }
        ArrayList containers = new ArrayList();
        ArrayList sectionLists = new ArrayList();
        java.util.List<Section> sections = page.getSections();
        if (sections != null) {
            int index = 0;
            for (Section section : sections) {
                containers.addAll(section.toItemContainers(index));
                java.util.List<List> lists = section.getLists();
                if (lists != null) {
                    for (List list : lists) {
                        sectionLists.add(new SectionList(section, list, index));
                    }
                }
                index++;
            }
        }
        model.containers.setValue(containers);
        model.sectionLists.accept(sectionLists);
    }

    /** A list with an expiration gets its refresh scheduled; any other replaces its container. */
    private void onList(ResultWrapper result) {
        PageViewModel model = this.viewModel;
        if (!result.success) {
            Log.w("PageViewModel", "List not loaded: " + (result.error != null ? result.error.getMessage() : null));
        } else {
            SectionList sectionList = (SectionList) result.data;
            if (sectionList.getList().getListExpiration() != null || "schedule-list".equals(sectionList.getList().getType())) {
                PageViewModel.scheduleListRefresh(model, result);
            } else {
                model.updateSectionLists(CollectionsKt.arrayListOf(new SectionList[]{sectionList}));
            }
        }
        model.pageEvent.set(false);
    }
}
