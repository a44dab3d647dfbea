package app.viewmodel2;

import android.util.Log;

import app.api.mapping.ResultWrapper;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.model.List;
import org.zenvarix.model.Page;
import org.zenvarix.model.PageInput;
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
        model.page.setValue(page);
        if (page.isSchedule()) {
            return;
        }
        ArrayList containers = new ArrayList();
        ArrayList sectionLists = new ArrayList();
        java.util.List<Section> sections = page.getSections();
        if (sections != null) {
            PageInput input = (PageInput) model.pageInput.getValue();
            String selectedTab = input != null ? input.getSelectedSectionTitle() : null;
            int index = 0;
            for (Section section : sections) {
                java.util.List<ItemContainer> content = section.toItemContainers(index);
                if (!content.isEmpty()) {
                    // A section with its own content shows it; its lists are not loaded.
                    containers.addAll(content);
                    index++;
                    continue;
                }
                Section listSection = section;
                if (Section.TYPE_TABBED.equals(section.getType()) && section.getSections() != null) {
                    // A tab row (tabs with lists), then the lists of the selected tab (the
                    // first without a selection).
                    ArrayList tabs = new ArrayList();
                    Section selected = null;
                    for (Section tab : section.getSections()) {
                        if (tab.getLists() == null || !tab.getLists().isEmpty()) {
                            tabs.add(tab.toTabItem());
                        }
                        boolean isSelected = selectedTab != null ? selectedTab.equalsIgnoreCase(tab.getLabel()) : selected == null;
                        if (isSelected) {
                            selected = tab;
                        }
                    }
                    containers.add(new ItemContainer("section_tabs_" + index, "", ItemContainer.Type.SINGLE, tabs, false, index, null, null, null, null, null, null, null, null));
                    if (selected == null) {
                        index++;
                        continue;
                    }
                    listSection = selected;
                }
                if (listSection.getFilterConfig() != null) {
                    // One filter row per section label, above the section's lists.
                    containers.add(new ItemContainer("filter_config_" + listSection.getLabel(), "", ItemContainer.Type.SINGLE, new ArrayList(), false, index, null, null, null, null, listSection, null, null, null));
                }
                java.util.List<List> lists = listSection.getAllLists();
                if (lists != null) {
                    // The list a filter picked (by its title), else the first.
                    int picked = 0;
                    String pickedTitle = input != null ? input.getFilteredListTitle() : null;
                    for (int i = 0; pickedTitle != null && i < lists.size(); i++) {
                        if (pickedTitle.equals(lists.get(i).getTitle())) {
                            picked = i;
                        }
                    }
                    int listIndex = 0;
                    for (List list : lists) {
                        // A filtered section shows only its first list until a filter picks one.
                        if (!listSection.isFilteredListsType() || listIndex == picked) {
                            // A loading container that the loaded list replaces.
                            containers.add(list.toItemContainer(listSection, index, null, true));
                            sectionLists.add(new SectionList(listSection, list, index));
                        }
                        listIndex++;
                    }
                }
                index++;
            }
        }
        model.containers.setValue(containers);
        model.sectionLists.accept(sectionLists);
        // The page's containers are shown: a media page now adds its play-next list or live schedule.
        model.onReady();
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
