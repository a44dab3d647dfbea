/*
 * Holds the state behind a page screen. pageInputState, listInputState, filtersState,
 * sectionListState and pageSubject are its inputs, and the constructor wires each one into its own
 * subscription whose mapper and consumers receive this view model. Public methods such as setPage,
 * filter, nextListItems and updatePageInput build a new input value and push it into the matching
 * state with b(), and most of them skip the push when nothing they compare has changed. Container
 * edits work on a copy of the current containersLiveData list and hand the changed copy back
 * through k. Refreshes are scheduled as timer tasks kept in timerTasks; onCleared cancels them,
 * clears the page's saved state and stops the shared timer before calling super.onCleared.
 */
package org.zenvarix.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.i0_2;
import androidx.recyclerview.widget.y0_2;

import com.google.android.gms.internal.cast.n4_2;

import functions.StreamFunctions;

import handlers.ErrorHandlers;

import ih.m_2;
import ih.o_2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import mg.c_2;

import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.model.ItemFilterConfig;
import org.zenvarix.model.List;
import org.zenvarix.model.ListDisplayProperties;
import org.zenvarix.model.ListInput;
import org.zenvarix.model.ListItem;
import org.zenvarix.model.PageInput;
import org.zenvarix.model.Section;
import org.zenvarix.model.SectionList;

import player.Player;

import qh.e_2;

import repository.MediaRepository;
import repository.RepositoryResult;
import repository.ViewRepository;

import rh.b_2;

import settings.AppSettings;

import uh.t_2;
import uh.u_2;

import viewmodels.BaseViewModel;
import viewmodels.CompleteActions;
import viewmodels.ListRefreshTask;
import viewmodels.PageStreamConsumer;
import viewmodels.PageStreamMapper;
import viewmodels.PageUpdateConsumer;
import viewmodels.PlayerStateCombiner;
import viewmodels.ScheduleListRefreshTask;

import zd.a_2;

import zg.d_2;
import zg.k_2;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public class PageViewModel extends BaseViewModel {
    public final ViewRepository viewRepository;
    public final MediaRepository mediaRepository;
    public final AppSettings appSettings;
    public final Application application;
    public final i0_2 pageLiveData;
    /**
     * Holds the ItemContainer list that replaceContainer, addNextList, updateSections and
     * updatePageItem read, copy and replace; a null value is read as t_2.d.
     */
    public final i0_2 containersLiveData;
    /**
     * Holds the SectionList entries that mergeSections combines by list id.
     */
    public final i0_2 sectionsLiveData;
    public final i0_2 itemsLiveData;
    public final ObservableBoolean refreshing;
    public final ObservableBoolean loading;
    /**
     * Set to true in the constructor and never changed, since it is final; isReady returns it.
     */
    public final boolean ready;
    /**
     * Current PageInput, read with s() and replaced with b() by setPage, the ITEMS branch of
     * filter and updatePageInput; it feeds the first subscription.
     */
    public final c_2 pageInputState;
    /**
     * Current ListInput, replaced by filter's STANDARD branch and nextListItems.
     */
    public final c_2 listInputState;
    /**
     * Feeds two subscriptions: one through StreamFunctions.filters and one through
     * StreamFunctions.filterUpdates.
     */
    public final c_2 filtersState;
    public final b_2 pageSubject;
    public final c_2 sectionListState;
    /**
     * May be null; onCleared uses it only when it is set, and only when there is a page id to
     * clear.
     */
    public PageStateViewModel stateViewModel;
    public boolean enabled;
    /**
     * Each task scheduled by scheduleListRefresh or scheduleRandomRefresh is added here so that
     * onCleared can cancel it; onCleared then swaps in a new empty list.
     */
    public ArrayList timerTasks;
    public final int maxListSize;
    /**
     * Created on first use by scheduleOnRefreshTimer and cancelled and nulled by onCleared, both
     * under this object's lock, so a later schedule call gets a fresh Timer.
     */
    private Timer scheduleRefreshTimer;


    /**
     * SubscribersKt.subscribeBy takes the error handler, the completion action and the value
     * handler, in that order, so in each call the first PageStreamConsumer handles errors and the
     * last one handles values. The eleven PageStreamConsumer instances use the integers 0 to 10
     * once each, and the six PageStreamMapper instances use 0 to 5 once each.
     */
    public PageViewModel(ViewRepository viewRepository, MediaRepository mediaRepository, AppSettings appSettings,
                         Application application, Player player) {
        this.viewRepository = viewRepository;
        this.mediaRepository = mediaRepository;
        this.appSettings = appSettings;
        this.application = application;

        this.pageLiveData = new i0_2();
        this.containersLiveData = new i0_2();
        this.sectionsLiveData = new i0_2();
        this.itemsLiveData = new i0_2();
        this.refreshing = new ObservableBoolean();
        this.loading = new ObservableBoolean();
        this.timerTasks = new ArrayList();
        // Ended schedule items are only dropped while more than this many remain
        this.maxListSize = 5;
        // Initial page input: an empty id, restore false, and no title, query, filter option or
        // position, with filters set to u_2.d.
        this.pageInputState = c_2.r(new PageInput("", false, null, null
                , null, u_2.d, null));
        // Initial list input: an empty list id, with every other field null.
        this.listInputState = c_2.r(new ListInput("", null,
                null, null, null, null));
        this.filtersState = c_2.r(t_2.d);
        this.pageSubject = new b_2();
        List.Companion companion = List.Companion;
        this.sectionListState = c_2.r(new SectionList(null,
                companion.empty(), null));
        this.ready = true;

        // Raised before any subscription exists.
        loading.set(true);

        // Page inputs pass through StreamFunctions.pageInput and PageStreamMapper(this, 4); values
        // go to consumer 9 and errors to consumer 8.
        d_2 pageInputs = pageInputState.l(StreamFunctions.pageInput);
        k_2 backgroundScheduler = e_2.c;
        addDisposable(SubscribersKt.subscribeBy(pageInputs
                .j(backgroundScheduler)
                .p(new PageStreamMapper(this, 4))
                .k()
                .o(backgroundScheduler)
                .j(yg.c_2.a()),
                new PageStreamConsumer(this, 8), CompleteActions.pageInputComplete, new PageStreamConsumer(this, 9)));
        // Filter values pass through PageStreamMapper(this, 5); values go to consumer 0 and errors
        // to consumer 10.
        addDisposable(SubscribersKt.subscribeBy(filtersState
                .l(StreamFunctions.filters)
                .j(backgroundScheduler)
                .p(new PageStreamMapper(this, 5))
                .k()
                .o(backgroundScheduler)
                .j(yg.c_2.a()),
                new PageStreamConsumer(this, 10), CompleteActions.filtersComplete, new PageStreamConsumer(this, 0)));
        // Section lists pass through PageStreamMapper(this, 0); values go to consumer 2 and errors
        // to consumer 1.
        addDisposable(SubscribersKt.subscribeBy(sectionListState
                .j(backgroundScheduler)
                .p(new PageStreamMapper(this, 0))
                .k()
                .o(backgroundScheduler)
                .j(yg.c_2.a()),
                new PageStreamConsumer(this, 1), CompleteActions.sectionListComplete, new PageStreamConsumer(this, 2)));

        // List inputs are wrapped in m_2 with 500 MILLISECONDS on e_2.b, while the other work
        // steps run on e_2.c. They then pass through mapper 1, with values going to consumer 4 and
        // errors to consumer 3.
        d_2 listInputs = listInputState.l(StreamFunctions.listInput);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        k_2 delayScheduler = e_2.b;
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(delayScheduler, "scheduler is null");
        addDisposable(SubscribersKt.subscribeBy(new m_2(listInputs, 500L, unit, delayScheduler, 0)
                .j(backgroundScheduler)
                .p(new PageStreamMapper(this, 1))
                .k()
                .o(backgroundScheduler)
                .j(yg.c_2.a()),
                new PageStreamConsumer(this, 3), CompleteActions.listInputComplete, new PageStreamConsumer(this, 4)));

        // Player state combines playbackState and mediaState through PlayerStateCombiner in
        // ih.d_2, then passes through StreamFunctions.playerState, m_2 with the same 500 ms on
        // e_2.b, and o_2. This pipeline has no mapper; values go to consumer 6 and errors to
        // consumer 5.
        PlayerStateCombiner combiner = PlayerStateCombiner.INSTANCE;
        c_2 playbackState = player.playbackState;
        Objects.requireNonNull(playbackState, "source1 is null");
        c_2 mediaState = player.mediaState;
        Objects.requireNonNull(mediaState, "source2 is null");
        y0_2 combineFunction = new y0_2(combiner, 0);
        int bufferSize = zg.a_2.a;
        zg.f_2[] sources = {playbackState, mediaState};
        p7.b_2.w(bufferSize, "bufferSize");
        d_2 playerStates = new ih.d_2(sources, null, combineFunction, bufferSize, 1).l(StreamFunctions.playerState);
        Objects.requireNonNull(delayScheduler, "scheduler is null");
        m_2 delayedPlayerStates = new m_2(playerStates, 500L, unit, delayScheduler, 0);
        addDisposable(SubscribersKt.subscribeBy(new o_2(delayedPlayerStates)
                .k()
                .o(backgroundScheduler)
                .j(yg.c_2.a()),
                new PageStreamConsumer(this, 5), CompleteActions.playerStateComplete, new PageStreamConsumer(this, 6)));

        // pageSubject values pass through mapper 2 with no scheduler step before it; values go to
        // consumer 7 and errors to ErrorHandlers.pageSubjectError.
        addDisposable(SubscribersKt.subscribeBy(pageSubject
                .p(new PageStreamMapper(this, 2))
                .k()
                .o(backgroundScheduler)
                .j(yg.c_2.a()),
                ErrorHandlers.pageSubjectError, CompleteActions.pageSubjectComplete, new PageStreamConsumer(this, 7)));

        // The second pipeline on filtersState runs StreamFunctions.filterUpdates and mapper 3,
        // then hands its values to PageUpdateConsumer.
        addDisposable(SubscribersKt.subscribeBy(filtersState
                .l(StreamFunctions.filterUpdates)
                .p(new PageStreamMapper(this, 3))
                .k()
                .o(backgroundScheduler)
                .j(yg.c_2.a()),
                ErrorHandlers.filterUpdatesError, CompleteActions.filterUpdatesComplete, new PageUpdateConsumer(this)));
    }

    public void reset() {
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * True only when a PageInput is present and its query is non-null and non-empty. setPage and
     * the ITEMS branch of filter store a null query, so after either one this returns false.
     */
    public final boolean hasQuery() {
        PageInput pageInput = (PageInput) pageInputState.s();
        CharSequence searchQuery = pageInput != null ? pageInput.getQuery() : null;
        return !(searchQuery == null || searchQuery.length() == 0);
    }

    /**
     * Publishes the fetched SectionList through updateSections, then arms at most one refresh
     * timer for it. Schedule lists refresh when their first item ends, other lists refresh when
     * listExpiration passes, and a list of neither kind gets no timer. result.data must be a
     * SectionList.
     */
    public static final void scheduleListRefresh(PageViewModel model, RepositoryResult result) {
        // updateSections clears and refills this list, so it has to be mutable; after the call it
        // holds the updated copy rather than result.data.
        ArrayList sectionsList = a_2.v0(new SectionList[]{(SectionList) result.data});
        model.updateSections(sectionsList);
        SectionList sectionList = (SectionList) result.data;

        if (a_2.d(sectionList.getList().getType(), "schedule-list")) {
            java.util.List<ListItem> items = sectionList.getList().getItems();
            // A schedule list whose items are missing or empty gets no timer.
            if (items != null && !((Collection) items).isEmpty()) {
                java.util.List<ListItem> items1 = sectionList.getList().getItems();
                a_2.p(items1);
                Date endDate = items1.get(0).getEndDate();
                a_2.p(endDate);
                long seconds;

                // Drop schedule items that have already ended while more than maxListSize remain
                for (seconds = TimeUnit.MILLISECONDS.toSeconds(endDate.getTime() - new Date().getTime()); seconds <= 0L;
                        seconds = TimeUnit.MILLISECONDS.toSeconds(endDate.getTime() - new Date().getTime())) {
                    java.util.List<ListItem> items2 = sectionList.getList().getItems();
                    a_2.p(items2);

                    // The loop stops once only maxListSize items remain, even if the first item
                    // has ended. In that case seconds is still zero or less, and the delay below
                    // becomes 1 second. Example: five items that have all ended cause an immediate
                    // break and a 1000 ms timer.
                    if (items2.size() <= model.maxListSize) {
                        break;
                    }

                    List list = sectionList.getList();
                    java.util.List<ListItem> items3 = sectionList.getList().getItems();
                    a_2.p(items3);
                    // The items are replaced by uh.r_2.p1 of themselves, and the first item's end
                    // date is read again for the next seconds check.
                    list.setItems(uh.r_2.p1((Iterable) items3));
                    java.util.List<ListItem> items4 = sectionList.getList().getItems();
                    a_2.p(items4);
                    endDate = items4.get(0).getEndDate();
                    a_2.p(endDate);
                }

                // The first updateSections call replaced the list's content, so it is reset to the
                // trimmed SectionList before being published again.
                sectionsList.clear();
                sectionsList.add(sectionList);
                model.updateSections(sectionsList);

                // toSeconds truncates, and max keeps the delay at one second or more. Example: if
                // the first item ends 90.7 s from now, seconds is 90 and the timer fires after
                // 90000 ms.
                long delay = Math.max(1L, seconds);
                ArrayList timerTasks1 = model.timerTasks;
                // Schedule list refreshes share one Timer thread (isDaemon false). The task is kept
                // in timerTasks so onCleared can cancel it.

                ScheduleListRefreshTask task = new ScheduleListRefreshTask(model, result, sectionsList);

                model.scheduleOnRefreshTimer(task, delay * 1000);
                timerTasks1.add(task);
            }

            // This line is printed in both branches, whether or not a timer was set.
            System.out.println("[Refresh Timer] [LIST_TEST] pageVm (LISTS) next vm -> Set for "
                    + sectionList.getList().getType());
        } else {
            // A non-schedule list is re-armed only when it carries a listExpiration.
            if (sectionList.getList().getListExpiration() != null) {
                Date listExpiration = sectionList.getList().getListExpiration();
                a_2.p(listExpiration);
                // Example: an expiration 2.9 s ahead gives 2 s (2000 ms), while one that has
                // already passed gives a negative count, which is raised to 1 s.
                long delay = Math.max(1L, TimeUnit.MILLISECONDS.toSeconds(listExpiration.getTime()
                        - new Date().getTime()));
                ArrayList timerTasks1 = model.timerTasks;
                // ListRefreshTask is created with 1 here and with 0 in scheduleRandomRefresh.
                ListRefreshTask task = new ListRefreshTask(model, result, 1);

                model.scheduleOnRefreshTimer(task, delay * 1000);
                timerTasks1.add(task);
            }

            System.out.println("[Refresh Timer] [LIST_TEST] pageVm (LISTS) next vm -> Set for "
                    + sectionList.getList().getType());
        }
    }

    /**
     * Appends each incoming SectionList whose list id matches none already in sectionsLiveData;
     * matching entries are kept as they were, not replaced. The search includes entries appended
     * earlier in this loop, so a repeated id in the input is also skipped. Example: current [A]
     * with incoming [B, A2, B2], where A2 and B2 share the ids of A and B, gives [A, B].
     */
    public static final void mergeSections(PageViewModel model, ArrayList sections) {
        ArrayList listContainerArrayList = new ArrayList();
        i0_2 sectionsLiveData = model.sectionsLiveData;
        java.util.List currentSections = (java.util.List) sectionsLiveData.d();
        listContainerArrayList.addAll(currentSections == null ? t_2.d : (Collection) currentSections);

        for (SectionList sl : (ArrayList<SectionList>) sections) {
            Object match = null;
            for (Object existing : listContainerArrayList) {
                if (a_2.d(((SectionList) existing).getList().getId(), sl.getList().getId())) {
                    match = existing;
                    break;
                }
            }

            if (match == null) {
                listContainerArrayList.add(sl);
            }
        }

        sectionsLiveData.k(listContainerArrayList);
    }

    @Override
    public final void onCleared() {
        PageInput pageInput = (PageInput) pageInputState.s();

        if (pageInput != null) {
            String pageId = pageInput.getId();
            if (pageId != null) {
                PageStateViewModel stateViewVm = this.stateViewModel;
                if (stateViewVm != null) {
                    // Skipped when there is no page input, no page id or no stateViewModel.
                    stateViewVm.state.c(null, pageId);
                }
            }
        }

        // Covers tasks on the shared timer as well as those on the per-call timers made by
        // scheduleRandomRefresh; a cancelled TimerTask does not run again.
        for (TimerTask item : (ArrayList<TimerTask>) this.timerTasks) {
            if (item != null) {
                item.cancel();
            }
        }

        this.timerTasks = new ArrayList();

        // Uses the same lock as scheduleOnRefreshTimer, so scheduling cannot race with the cancel;
        // Timer.cancel discards any tasks still queued on it.
        synchronized (this) {
            if (scheduleRefreshTimer != null) {
                scheduleRefreshTimer.cancel();
                scheduleRefreshTimer = null;
            }
        }

        super.onCleared();
    }

    /**
     * Switches to tab position with the given title. It keeps the page id ("" if none), the
     * restore flag (false if none) and the filters map, takes the filter option stored for that
     * position, and sets the query to null.
     */
    public final void setPage(int position, String title) {
        PageInput input = (PageInput) pageInputState.s();
        String pageId;
        if (input == null || (pageId = input.getId()) == null) {
            pageId = "";
        }

        PageInput restorePageInput = (PageInput) pageInputState.s();
        boolean restore = restorePageInput != null ? restorePageInput.getRestore() : false;

        PageInput filterPage = (PageInput) pageInputState.s();
        Map filterPage1;
        String option;
        if (filterPage != null && (filterPage1 = filterPage.getFilters()) != null) {
            // position is boxed to Integer, so a key matches only if it is stored as an Integer.
            // Example: with filters {0: "news", 2: "live"}, position 2 gives "live" and position 1
            // gives null.
            option = (String) filterPage1.get(position);
        } else {
            option = null;
        }

        PageInput filterPage2 = (PageInput) pageInputState.s();
        Map filters = filterPage2 != null ? filterPage2.getFilters() : null;

        pageInputState.b(new PageInput(pageId, restore, title, null, option, filters, position));
    }

    /**
     * Applies a query and filter option to a container, but only when its section has a filter
     * config and uh.r_2.s1 of the section's lists is non-null; the config type then decides
     * between reloading one list and refiltering the whole page.
     */
    public final void filter(String query, String option,
                             ItemContainer container) {
        String containerId = container.getId();
        System.out.println("PageViewModel.filter: query: " + query + ", option: " + option + ", container: "
                + containerId);

        Section section = container.getSection();
        if (section != null) {
            ItemFilterConfig config = section.getFilterConfig();
            if (config != null) {
                Section section1 = container.getSection();
                if (section1 != null) {
                    java.util.List<List> lists = section1.getLists();
                    if (lists != null) {
                        List item = (List) uh.r_2.s1(lists);
                        if (item != null) {
                            ItemFilterConfig.Type type = config.getType();
                            switch (type) {
                                case STANDARD: {
                                    // A null or empty option means no filter list; otherwise
                                    // a_2.p0(option) is the value compared and stored.
                                    java.util.List selectedOptions = option == null || option.length() == 0 ? null
                                            : a_2.p0(option);
                                    ListInput oldInput = (ListInput) listInputState.s();
                                    // Returns without changes when the current list input already
                                    // has this query and these filters; the list id is not part of
                                    // the comparison.
                                    if (a_2.d(oldInput != null ? oldInput.getQuery() : null, query)) {
                                        ListInput oldInput1 = (ListInput) listInputState.s();
                                        if (a_2.d(oldInput1 != null ? oldInput1.getFilters() : null, selectedOptions)) {
                                            break;
                                        }
                                    }

                                    // Stores the query and option on the container itself before
                                    // the list is reloaded.
                                    replaceContainer(container, ItemContainer
                                            .copy(container, null, false, null, null, query, option, 10239));

                                    // The first container whose listId equals the chosen list's id
                                    // is also replaced, by a copy built with t_2.d and true.
                                    java.util.List oldItems = (java.util.List) containersLiveData.d();
                                    if (oldItems != null) {
                                        ItemContainer container1 = null;
                                        for (Object element : (Iterable) oldItems) {
                                            if (a_2.d(((ItemContainer) element).getListId(), item.getId())) {
                                                container1 = (ItemContainer) element;
                                                break;
                                            }
                                        }

                                        if (container1 != null) {
                                            replaceContainer(container1, ItemContainer
                                                    .copy(container1, t_2.d, true, null, null, null, null, 16359));
                                        }
                                    }

                                    String listId = item.getId();
                                    a_2.p(listId);
                                    String listType = item.getType();
                                    java.util.List filters = option == null || option.length() == 0 ? null
                                            : a_2.p0(option);
                                    java.util.List<ListDisplayProperties> displayOptions = item
                                            .getDisplayProperties();
                                    // The list's type goes into the listType field, which
                                    // nextListItems compares with its trigger; layoutMetaPosition
                                    // starts as null.
                                    ListInput newInput = new ListInput(listId, listType
                                            , null, query, filters, displayOptions);

                                    listInputState.b(newInput);
                                    break;
                                }
                                case ITEMS: {
                                    // Filters the whole page instead: a new PageInput is pushed
                                    // only when option differs from the stored filter option.
                                    PageInput currentPageInput = (PageInput) pageInputState.s();

                                    if (!a_2.d(currentPageInput != null ? currentPageInput.getFilterOption() : null,
                                            option)) {
                                        PageInput oldPageInput = (PageInput) pageInputState.s();
                                        String pageId;
                                        if (oldPageInput == null || (pageId = oldPageInput.getId()) == null) {
                                            pageId = "";
                                        }

                                        PageInput restorePageInput = (PageInput) pageInputState.s();
                                        boolean restore = restorePageInput != null ? restorePageInput.getRestore()
                                                : false;

                                        PageInput titlePageInput = (PageInput) pageInputState.s();
                                        String title = titlePageInput != null ? titlePageInput.getTitle() : null;

                                        PageInput filterPageInput = (PageInput) pageInputState.s();
                                        Map concatenated;
                                        // Null filters stay null, and an empty map becomes n4_2.R
                                        // of the (position, option) pair. Otherwise a
                                        // LinkedHashMap copy stores option under the current
                                        // position, overwriting any earlier value. Example: {0:
                                        // "a"} at position 1 with option "b" gives {0: "a", 1:
                                        // "b"}.
                                        if (filterPageInput != null) {
                                            Map userFilters = filterPageInput.getFilters();
                                            if (userFilters != null) {
                                                PageInput positionPageInput = (PageInput) pageInputState.s();
                                                Integer filterPosition = positionPageInput != null
                                                        ? positionPageInput.getPosition() : null;
                                                th.f_2 filterPage = new th.f_2(filterPosition, option);

                                                if (userFilters.isEmpty()) {
                                                    concatenated = n4_2.R(filterPage);
                                                } else {
                                                    AbstractMap allUserFilters = new LinkedHashMap<>(userFilters);
                                                    allUserFilters.put(filterPosition, option);

                                                    concatenated = allUserFilters;
                                                }
                                            } else {
                                                concatenated = null;
                                            }
                                        } else {
                                            concatenated = null;
                                        }

                                        PageInput lastPageInput = (PageInput) pageInputState.s();
                                        Integer integer = lastPageInput != null ? lastPageInput.getPosition() : null;
                                        // The id, restore flag, title and position are carried
                                        // over, and the query becomes null.
                                        pageInputState.b(new PageInput(pageId, restore, title, null, option,
                                                concatenated, integer));
                                    }

                                    break;
                                }
                                // Any other filter type changes nothing.
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Swaps the first container whose id equals oldContainer's id for newContainer at the same
     * index. When none matches, k is not called. The edit is made on a copy, so the list read from
     * containersLiveData is not changed here.
     */
    public final void replaceContainer(ItemContainer oldContainer, ItemContainer newContainer) {
        ArrayList oldItems = new ArrayList();
        java.util.List currentItems = (java.util.List) this.containersLiveData.d();
        oldItems.addAll(currentItems == null ? t_2.d : (Collection) currentItems);

        Iterator iterator = oldItems.iterator();
        int matchIndex = 0;
        while (true) {
            if (!iterator.hasNext()) {
                matchIndex = -1;
                break;
            }

            if (a_2.d(((ItemContainer) iterator.next()).getId(), oldContainer.getId())) {
                break;
            }

            matchIndex++;
        }

        if (matchIndex >= 0) {
            oldItems.set(matchIndex, newContainer);

            this.containersLiveData.k(oldItems);
        }
    }

    /**
     * Removes the first container with id "next_list", builds a new LIST container with the given
     * items and layoutMetaPosition, and inserts it at index when index is below the list size,
     * otherwise at the end. If the new container is not visible under appSettings.visibilityFilter
     * it is left out, but the list without the old one is still published. Example: with 4
     * containers, next_list at 1 and index 3, removal leaves size 3, so the new one is appended at
     * 3.
     */
    public final void addNextList(java.util.List items, Integer index
            , String layoutMetaPosition) {
        ArrayList oldItems = new ArrayList();
        java.util.List currentItems = (java.util.List) this.containersLiveData.d();
        oldItems.addAll(currentItems == null ? t_2.d : (Collection) currentItems);

        Iterator iterator = oldItems.iterator();
        int matchIndex = 0;
        while (true) {
            if (!iterator.hasNext()) {
                matchIndex = -1;
                break;
            }

            if (a_2.d(((ItemContainer) iterator.next()).getId(), "next_list")) {
                break;
            }

            matchIndex++;
        }

        if (matchIndex >= 0) {
            oldItems.remove(matchIndex);
        }

        ItemContainer nextList = new ItemContainer("next_list", "",
                ItemContainer.Type.LIST, items, false, null, layoutMetaPosition
                , null, null, null, null, null, Boolean.FALSE
                , 8064);

        if (nextList.isVisible(this.appSettings.visibilityFilter)) {
            if (index != null && index.intValue() < oldItems.size()) {
                oldItems.add(index.intValue(), nextList);
            } else {
                oldItems.add(nextList);
            }
        }

        this.containersLiveData.k(oldItems);
    }

    /**
     * Requests a list's next items by pushing a new ListInput, and returns early when listId,
     * trigger and layoutMetaPosition all equal the current ones. The query, filters and display
     * properties carry over from the current input.
     */
    public final void nextListItems(String listId, String trigger, String layoutMetaPosition) {
        ListInput input = (ListInput) listInputState.s();
        if (a_2.d(listId, input != null ? input.getListId() : null)) {
            ListInput oldInput = (ListInput) listInputState.s();
            if (a_2.d(trigger, oldInput != null ? oldInput.getListType() : null)) {
                ListInput oldInput1 = (ListInput) listInputState.s();
                if (a_2.d(layoutMetaPosition, oldInput1 != null ? oldInput1.getLayoutMetaPosition() : null)) {
                    return;
                }
            }
        }

        System.out.println("[PAGE_TEST] PageViewModel.nextListItems: " + listId + " -> " + layoutMetaPosition);

        ListInput queryInput = (ListInput) listInputState.s();
        ListInput filtersInput = (ListInput) listInputState.s();
        ListInput displayInput = (ListInput) listInputState.s();
        ListInput newInput = new ListInput(listId, trigger,
                layoutMetaPosition
                , queryInput != null ? queryInput.getQuery() : null
                , filtersInput != null ? filtersInput.getFilters() : null
                , displayInput != null ? displayInput.getDisplayProperties() : null);

        listInputState.b(newInput);
    }

    /**
     * Unless force is set, returns false and changes nothing when the id and restore flag match
     * the current input, even if the query differs. Otherwise it pushes a fresh input with this
     * query, no title or filter option, filters u_2.d and position 0, then returns true. With no
     * current input it always pushes.
     */
    public final boolean updatePageInput(String id, String query, boolean restore, boolean force) {
        if (!force) {
            PageInput input = (PageInput) pageInputState.s();
            if (a_2.d(id, input != null ? input.getId() : null)) {
                PageInput input1 = (PageInput) pageInputState.s();
                if (input1 != null && restore == input1.getRestore()) {
                    return false;
                }
            }
        }

        pageInputState.b(new PageInput(id, restore, null, query, null, u_2.d, 0));

        return true;
    }

    /**
     * Creates the one shared non-daemon Timer on first use; java.util.Timer runs its tasks one at
     * a time on a single thread. A Timer that onCleared has cancelled is replaced here rather than
     * reused, because scheduling on a cancelled Timer throws IllegalStateException.
     */
    private synchronized void scheduleOnRefreshTimer(TimerTask task, long delayMillis) {
        if (scheduleRefreshTimer == null) {
            scheduleRefreshTimer = new Timer("UpdateList schedule", false);
        }
        scheduleRefreshTimer.schedule(task, delayMillis);
    }

    /**
     * Schedules ListRefreshTask(this, result, 0) after a whole number of seconds drawn by
     * ad.b_2.Z. It runs on a new Timer named after the list id, and the task is recorded for
     * onCleared.
     */
    public final void scheduleRandomRefresh(RepositoryResult result) {
        // Refresh after a random delay of 0 to 30 seconds
        ki.d_2 wait4Refresh = new ki.d_2(0, 30);
        ii.c_2 random = ii.d_2.d;
        int delay;
        try {
            delay = ad.b_2.Z(random, wait4Refresh);
        } catch (IllegalArgumentException e) {
            throw new NoSuchElementException(e.getMessage());
        }

        ArrayList timerTasks1 = this.timerTasks;
        Timer timer = new Timer("UpdateList " + ((SectionList) result.data).getList().getId(), false);

        ListRefreshTask task = new ListRefreshTask(this, result, 0);
        // delay is widened to long before the multiply; for example, 30 gives 30000 ms.
        timer.schedule(task, (long) delay * 1000);
        timerTasks1.add(task);
    }

    /**
     * For each SectionList, finds its container and rebuilds the SectionList from copyFromOriginal
     * of the container's list. The converted container goes back at the same index, keeping its
     * layoutMetaPosition. Sections with no matching container are dropped. Afterwards the passed
     * list is cleared and refilled with the rebuilt sections, so callers get the updated copies
     * back and must pass a mutable list.
     */
    public final void updateSections(java.util.List sections) {
        ArrayList oldItems = new ArrayList();
        java.util.List currentItems = (java.util.List) this.containersLiveData.d();
        oldItems.addAll(currentItems == null ? t_2.d : (Collection) currentItems);
        ArrayList updatedSections = new ArrayList();

        for (SectionList section : (java.util.List<SectionList>) sections) {
            // Prefer the container matching both list id and section key, else the first with the list id
            Iterator iterator = oldItems.iterator();
            int matchIndex = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    matchIndex = -1;
                    break;
                }

                ItemContainer container = (ItemContainer) iterator.next();
                if (a_2.d(container.getListId(), section.getList().getId())
                        && a_2.d(container.getSectionKey(), section.getSectionKey())) {
                    break;
                }

                matchIndex++;
            }

            // Fallback: the first container with the same list id, whatever its section key.
            if (matchIndex < 0) {
                int position = 0;
                for (ItemContainer container : (ArrayList<ItemContainer>) oldItems) {
                    if (a_2.d(container.getListId(), section.getList().getId())) {
                        matchIndex = position;
                        break;
                    }

                    position++;
                }
            }

            if (matchIndex >= 0) {
                ItemContainer container = (ItemContainer) oldItems.get(matchIndex);
                String layoutMetaPosition = container.getLayoutMetaPosition();
                SectionList updatedSection = SectionList.copyWithList(section,
                        section.getList().copyFromOriginal(container.getList()));
                updatedSections.add(updatedSection);
                ItemContainer newContainer = updatedSection.getList().toItemContainer(updatedSection.getSection(),
                        updatedSection.getSectionKey(), layoutMetaPosition, false);
                // The old container is always removed, but the new one goes back only when
                // visible, so a hidden result removes that container from the list.
                oldItems.remove(matchIndex);
                if (newContainer.isVisible(this.appSettings.visibilityFilter)) {
                    oldItems.add(matchIndex, newContainer);
                }
            }
        }

        sections.clear();
        sections.addAll(updatedSections);
        // Published even when no section found a container.
        this.containersLiveData.k(oldItems);
    }

    /**
     * Touches only the first container, and only when its id differs from item's id. A SINGLE
     * container becomes a SINGLE holding a_2.p0(item), and a LIST container keeps its items with
     * the first one replaced by item. Both take item's id and keep listId, sectionKey and
     * expanded. Other types, an empty list or a matching id publish nothing.
     */
    public void updatePageItem(Item item) {
        System.out.println("[SEG_TEST] PageViewModel.updatePageItem: " + item.getName());

        java.util.List oldItems1 = (java.util.List) containersLiveData.d();

        if (oldItems1 != null) {
            Collection collection = (Collection) oldItems1;
            if (!collection.isEmpty()) {
                ArrayList oldItems = new ArrayList();
                oldItems.addAll(collection);
                ItemContainer oldItem = (ItemContainer) oldItems.remove(0);

                String oldItemId = oldItem.getId();

                if (!a_2.d(oldItemId, item.getId())) {
                    switch (oldItem.getType()) {
                        case SINGLE:
                            oldItems.add(0, new ItemContainer(item.getId(),
                                    oldItem.getListId(), ItemContainer.Type
                                    .SINGLE, a_2.p0(item), false
                                    , oldItem.getSectionKey(), null, null, null
                                    , null, null, null, oldItem
                                    .getExpanded(), 8128));
                            containersLiveData.k(oldItems);

                            break;

                        case LIST: {
                            ArrayList oldItem1 = uh.r_2.I1(
                                    (Collection) oldItem.getItems());
                            if (!oldItem1.isEmpty()) {
                                // Example: [x, y] becomes [item, y], and [] becomes [item].
                                oldItem1.remove(0);
                            }
                            oldItem1.add(0, item);
                            oldItems.add(0, new ItemContainer(item.getId(),
                                    oldItem.getListId(), ItemContainer.Type
                                    .LIST, oldItem1, false
                                    , oldItem.getSectionKey(), null, null, null
                                    , null, null, null, oldItem
                                    .getExpanded(), 8128));
                            containersLiveData.k(oldItems);

                            break;
                        }

                        default:
                            break;
                    }
                }
            }
        }
    }
}
