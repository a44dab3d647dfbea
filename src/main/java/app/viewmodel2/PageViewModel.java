/*
 * Holds a page's screen state and reloads it through reactive pipelines built in the constructor.
 * Inputs arrive as relay or subject values: page input, list input, section lists, section list
 * state, page filter, page events, and the player's scale mode and item. Each pipeline filters its
 * input, maps it with switchMap so that a newer input drops the pending mapping, and hands results
 * to consumers on the Android main thread. The containers LiveData is the shared output.
 * addNextList, replaceContainer, updateSectionLists and updatePageItem copy it, edit the copy and
 * set it back with setValue, which LiveData allows only on the main thread. scheduleListRefresh
 * and scheduleRandomRefresh queue timer tasks that onCleared cancels.
 */
package app.viewmodel2;

import android.app.Application;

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

import app.api.mapping.ContentRepository;
import app.api.mapping.DownloadManager;
import app.api.mapping.ResultWrapper;
import app.player.MediaPlayerViewModel;
import app.playback.AppSettings;
import app.services.SchedulerHolder;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.jakewharton.rxrelay3.BehaviorRelay;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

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
import io.reactivex.rxjava3.kotlin.SubscribersKt;

/**
 * View model for showing a page.
 *
 * Why use a view model?  This class persists past the activity lifecyle, essentially storing and publishing the state of a view.
 */
public class PageViewModel extends BundleViewModel {

    /**
     * Cancelled and reset to null in onCleared, separately from scheduledTasks.
     */
    public TimerTask refreshTask;
    public boolean ready;
    public boolean paused;

    public final ContentRepository viewRepository;
    public final DownloadManager mediaRepository;

    /**
     * Its login state decides, through canDisplay, whether an inserted or replaced container is
     * kept.
     */
    public final AppSettings appSettings;

    public final Application application;

    public final MutableLiveData loadingState = new MutableLiveData();
    /**
     * Ordered containers the page shows; updatePageItem treats index 0 as the head, and
     * addNextList uses index 2 as the slot for the next list.
     */
    public final MutableLiveData<java.util.List<ItemContainer>> containers = new MutableLiveData<>();
    public final MutableLiveData errorState = new MutableLiveData();
    public final MutableLiveData retryState = new MutableLiveData();
    public final MutableLiveData refreshState = new MutableLiveData();
    public final ObservableBoolean pageEvent = new ObservableBoolean();
    public final ObservableBoolean refreshEvent = new ObservableBoolean();

    /**
     * Every task queued by scheduleListRefresh and scheduleRandomRefresh; onCleared cancels each
     * one and swaps in a new empty list.
     */
    public ArrayList<TimerTask> scheduledTasks = new ArrayList<>();

    /**
     * Shared by the list refreshes of scheduleListRefresh and cancelled in onCleared.
     */
    private Timer refreshTimer;

    /**
     * Lazily creates the shared Timer under the instance lock, so concurrent callers get the same
     * Timer. The name is used only by the call that creates it, and false makes its thread
     * non-daemon. After onCleared nulls the field, the next call creates a fresh Timer.
     */
    private synchronized Timer obtainRefreshTimer(String name) {
        if (refreshTimer == null) {
            refreshTimer = new Timer(name, false);
        }
        return refreshTimer;
    }

    /**
     * Floor on the number of entries scheduleListRefresh keeps when it drops expired items from a
     * schedule list.
     */
    public final int maxItems = 5;

    /**
     * Currently active page id, updates trigger a reload
     */
    public final BehaviorRelay pageInput = BehaviorRelay.createDefault(new PageInput("", false, null, null, null, MapsKt.emptyMap(), null));

    /**
     * Currently active section / list ids, updates trigger a reload
     */
    public final BehaviorRelay listInput = BehaviorRelay.createDefault(new ListInput("", null, null, null, null, null));

    /**
     * Currently available section lists, updates triggers a reload
     */
    public final BehaviorRelay sectionLists = BehaviorRelay.createDefault(CollectionsKt.emptyList());

    /**
     * Has no start value, so the filter pipeline runs only for values pushed after the constructor
     * subscribes.
     */
    public final PublishSubject pageFilter = PublishSubject.create();

    /**
     * Receives TRUE from updatePageInput and loadPage; because it has no start value, the refresh
     * combination stays silent until it first emits.
     */
    public final PublishSubject pageEvents = PublishSubject.create();

    /**
     * Starts with an empty SectionList, which reaches the section list state pipeline as soon as
     * the constructor subscribes.
     */
    public final BehaviorRelay sectionListState = BehaviorRelay.createDefault(new SectionList(null, List.Companion.empty(), null));

    public final boolean enabled = true;

    /**
     * Subscribes each pipeline once; relays created with a default replay it to their subscription
     * immediately. subscribeBy takes the error handler, the completion handler and the value
     * handler in that order, so PageConsumer(this, 8) handles errors of the page input pipeline
     * and PageConsumer(this, 9) handles its values.
     */
    public PageViewModel(ContentRepository viewRepository, DownloadManager mediaRepository, AppSettings appSettings, Application application, MediaPlayerViewModel player) {
        super();

        this.viewRepository = viewRepository;
        this.mediaRepository = mediaRepository;
        this.appSettings = appSettings;
        this.application = application;

        this.refreshEvent.set(true);

        // Page loads: the filtered input moves to the background scheduler before switchMap, so
        // the mapping runs off the main thread and a newer page input disposes the older one.
        Observable filteredPageInput = pageInput.filter(PageFunctions.pageInputFilter);
        Scheduler workScheduler = SchedulerHolder.background;
        addDisposable(SubscribersKt.subscribeBy(
                filteredPageInput.observeOn(workScheduler).switchMap(new PageMapper(this, 4)).share()
                        .subscribeOn(workScheduler).observeOn(AndroidSchedulers.mainThread()),
                new PageConsumer(this, 8), CompletionHandlers.onPageInputComplete, new PageConsumer(this, 9)));

        // sectionLists also feeds the refresh combination further down, so each value it accepts
        // reaches both pipelines.
        addDisposable(SubscribersKt.subscribeBy(
                sectionLists.filter(PageFunctions.sectionListsFilter).observeOn(workScheduler)
                        .switchMap(new PageMapper(this, 5)).share().subscribeOn(workScheduler)
                        .observeOn(AndroidSchedulers.mainThread()),
                new PageConsumer(this, 10), CompletionHandlers.onSectionListsComplete, new PageConsumer(this, 0)));

        // Unfiltered: every SectionList value is mapped, including the empty default.
        addDisposable(SubscribersKt.subscribeBy(
                sectionListState.observeOn(workScheduler).switchMap(new PageMapper(this, 0)).share()
                        .subscribeOn(workScheduler).observeOn(AndroidSchedulers.mainThread()),
                new PageConsumer(this, 1), CompletionHandlers.onSectionListComplete, new PageConsumer(this, 2)));

        // List input changes are debounced by 500 ms on the computation scheduler before the list
        // is loaded. Rapid filter edits therefore share that window.
        Observable filteredListInput = listInput.filter(PageFunctions.listInputFilter);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // This scheduler times both debounces, while workScheduler serves all background stages.
        Scheduler timerScheduler = SchedulerHolder.second;
        // These null checks match the argument checks debounce makes for unit and scheduler.
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(timerScheduler, "scheduler is null");
        // Because switchMap follows the debounce, a list load that is still running is dropped
        // once the next debounced input arrives.
        addDisposable(SubscribersKt.subscribeBy(
                filteredListInput.debounce(500L, unit, timerScheduler).observeOn(workScheduler)
                        .switchMap(new PageMapper(this, 1)).share().subscribeOn(workScheduler)
                        .observeOn(AndroidSchedulers.mainThread()),
                new PageConsumer(this, 3), CompletionHandlers.onListInputComplete, new PageConsumer(this, 4)));

        // Player scale mode and current item are combined, filtered, then debounced by 500 ms. No
        // mapper is applied, so the combined value goes straight to the consumers.
        Observable scaleModes = player.getScaleModeRelay();
        Objects.requireNonNull(scaleModes, "source1 is null");
        Observable playerItems = player.getItemRelay();
        Objects.requireNonNull(playerItems, "source2 is null");
        // combineLatest emits only after both player relays have emitted. After that it emits on
        // each change of either relay, paired with the other's latest value.
        Observable combined = Observable.combineLatest(scaleModes, playerItems, PageFunctions.playerCombiner);
        Observable filteredPlayer = combined.filter(PageFunctions.playerFilter);
        Objects.requireNonNull(timerScheduler, "scheduler is null");
        Observable timedPlayer = filteredPlayer.debounce(500L, unit, timerScheduler);
        // distinctUntilChanged drops a debounced combined value equal to the previous one, so the
        // same scale mode and item do not reach PageConsumer(this, 6) twice in a row.
        addDisposable(SubscribersKt.subscribeBy(
                timedPlayer.distinctUntilChanged().share().subscribeOn(workScheduler)
                        .observeOn(AndroidSchedulers.mainThread()),
                new PageConsumer(this, 5), CompletionHandlers.onPlayerComplete, new PageConsumer(this, 6)));

        // No observeOn precedes switchMap here, so PageMapper(this, 2) runs on whichever thread
        // calls pageFilter.onNext. subscribeOn only moves the subscription itself.
        addDisposable(SubscribersKt.subscribeBy(
                pageFilter.switchMap(new PageMapper(this, 2)).share().subscribeOn(workScheduler)
                        .observeOn(AndroidSchedulers.mainThread()),
                ErrorHandlers.onPageFilterError, CompletionHandlers.onPageFilterComplete, new PageConsumer(this, 7)));

        // Pairs the latest section lists with the latest page event. Nothing flows until
        // pageEvents has emitted at least once; after that, each value of either source produces a
        // new pair.
        Observable refreshes = Observable.combineLatest(sectionLists, pageEvents, PageFunctions.refreshCombiner);
        // As with pageFilter, the mapping runs on the emitting thread, and PageOutputConsumer
        // takes the values on the main thread.
        addDisposable(SubscribersKt.subscribeBy(
                refreshes.filter(PageFunctions.refreshFilter).switchMap(new PageMapper(this, 3)).share()
                        .subscribeOn(workScheduler).observeOn(AndroidSchedulers.mainThread()),
                ErrorHandlers.onRefreshError, CompletionHandlers.onRefreshComplete, new PageOutputConsumer(this)));

        // The completed downloads as a list on the My List page and the downloads page.
        addDisposable(DownloadsContainer.connect(this));
    }

    /**
     * Schedules a refresh of the list once its current content expires.
     * Expired entries of a schedule list are dropped while more than maxItems remain.
     */
    public static final void scheduleListRefresh(PageViewModel viewModel, ResultWrapper result) {
        // The loaded section list is pushed into the containers first. updateSectionLists empties
        // this list if no container shows that list.
        ArrayList updatedLists = CollectionsKt.arrayListOf(new SectionList[]{(SectionList) result.data});
        viewModel.updateSectionLists(updatedLists);
        SectionList sList = (SectionList) result.data;
        // Schedule lists are trimmed, then refreshed when their first item ends. Other lists are
        // refreshed at their list-wide expiration, if one is set.
        if (Objects.equals(sList.getList().getType(), "schedule-list")) {
            java.util.List<ListItem> items = sList.getList().getItems();
            if (items != null && !items.isEmpty()) {
                // Seconds until the first item's end date, truncated toward zero; the value is
                // zero or negative once that date has passed.
                long expiration = TimeUnit.MILLISECONDS.toSeconds(sList.getList().getItems().get(0).getEndDate().getTime() - (new Date()).getTime());

                // Drops leading ended items one at a time, but never below maxItems. With 7 items
                // whose first two have ended, both are dropped and 5 remain. With 6 ended items,
                // one is dropped and the loop stops at 5 with expiration still at or below 0.
                // Because the size stays at least 5, get(0) is always safe.
                while (expiration <= 0L && sList.getList().getItems().size() > viewModel.maxItems) {
                    List list = sList.getList();
                    list.setItems(CollectionsKt.drop(sList.getList().getItems(), 1));
                    expiration = TimeUnit.MILLISECONDS.toSeconds(sList.getList().getItems().get(0).getEndDate().getTime() - (new Date()).getTime());
                }

                // The trimmed list is sent again. The list is cleared first because the earlier
                // updateSectionLists call may have left its updated copy in it.
                updatedLists.clear();
                updatedLists.add(sList);
                viewModel.updateSectionLists(updatedLists);
                // An end date that has passed still waits one second: an expiration of 0 or -40
                // gives 1, while 90 gives 90, scheduled as 90000 ms.
                final long refreshSeconds = Math.max(1L, expiration);
                final ArrayList<TimerTask> tasks = viewModel.scheduledTasks;
                // Calls share one non-daemon Timer, named after the first list id and cancelled in
                // onCleared. The task is kept in scheduledTasks so it can be cancelled.
                Timer timer = viewModel.obtainRefreshTimer("UpdateList " + sList.getList().getId());
                ScheduleListRefreshTask task = new ScheduleListRefreshTask(viewModel, result, updatedLists);
                timer.schedule(task, refreshSeconds * 1000);
                tasks.add(task);
            }
            String message = "[Refresh Timer] [LIST_TEST] pageVm (LISTS) next vm -> Set for " + sList.getList().getType();
            System.out.println(message);
        } else {
            // Without a list expiration no refresh is queued, and only the log line follows.
            if (sList.getList().getListExpiration() != null) {
                long expiration = TimeUnit.MILLISECONDS.toSeconds(sList.getList().getListExpiration().getTime() - (new Date()).getTime());
                final long refreshSeconds = Math.max(1L, expiration);
                final ArrayList<TimerTask> tasks = viewModel.scheduledTasks;
                Timer timer = viewModel.obtainRefreshTimer("UpdateList " + sList.getList().getId());
                // ListRefreshTask receives 1 here and 0 from scheduleRandomRefresh.
                ListRefreshTask task = new ListRefreshTask(viewModel, result, 1);
                timer.schedule(task, refreshSeconds * 1000);
                tasks.add(task);
            }

            String message = "[Refresh Timer] [LIST_TEST] pageVm (LISTS) next vm -> Set for " + sList.getList().getType();
            System.out.println(message);
        }
    }

    /**
     * Loads the page with the given id unless it is already shown with the same paused state.
     *
     * @param id Id of page to load
     */
    public static void updatePageInput(PageViewModel viewModel, String id, boolean paused, String query) {
        // Skips the reload only when the id equals the current page id and paused equals the
        // current isLive flag. With no current input it never skips.
        BehaviorRelay pageInputState = viewModel.pageInput;
        PageInput input = (PageInput) pageInputState.getValue();
        if (Objects.equals(id, input != null ? input.getPageId() : null)) {
            PageInput current = (PageInput) pageInputState.getValue();
            if (current != null && paused == current.isLive()) {
                return;
            }
        }
        // pageEvents emits before the new input is accepted, so the refresh combination sees the
        // event first. The new input carries no section title or filtered list title, an empty
        // title map and section 0.
        viewModel.pageEvents.onNext(Boolean.TRUE);
        pageInputState.accept(new PageInput(id, paused, null, query, null, MapsKt.emptyMap(), 0));
    }

    @Override
    public final void onCleared() {
        // Cancelling stops the tasks that have not run yet. The list is then replaced with a new
        // one, not cleared in place.
        for (TimerTask task : scheduledTasks) {
            if (task != null) {
                task.cancel();
            }
        }
        scheduledTasks = new ArrayList<>();
        TimerTask task = this.refreshTask;
        if (task != null) {
            task.cancel();
        }
        this.refreshTask = null;
        // Cancelling the shared Timer under the same lock obtainRefreshTimer uses discards its
        // queue and ends its thread. The field is nulled so a later call builds a new Timer.
        synchronized (this) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        }
        super.onCleared();
    }

    /**
     * Inserts a list of items as the third container, replacing any previous one.
     *
     * @param items List of items to render
     * @param title Optional title
     */
    public final void addNextList(java.util.List items, String title) {
        // Works on a copy so the LiveData value is replaced rather than edited in place; a null
        // value counts as empty.
        ArrayList containerList = new ArrayList<>();
        java.util.List existing = (java.util.List) this.containers.getValue();
        containerList.addAll(existing == null ? CollectionsKt.emptyList() : (Collection) existing);

        // Index of the first container with the id next_list, or -1 if there is none.
        Iterator iterator = containerList.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (Objects.equals(((ItemContainer) iterator.next()).getId(), "next_list")) {
                break;
            }
            index++;
        }

        if (index >= 0) {
            containerList.remove(index);
        }

        ItemContainer newContainer = new ItemContainer("next_list", "", ItemContainer.Type.LIST, items, false, null, title,
                null, null, null, null, null, Boolean.FALSE, 8064);
        // If the login state does not allow the new container, the old next_list is still removed
        // and nothing takes its place.
        if (newContainer.canDisplay(this.appSettings.isLoggedIn())) {
            // Inserts at index 2 when at least three containers are left, otherwise appends: [A,
            // B, C, D] becomes [A, B, next, C, D], and [A] becomes [A, next].
            if (2 >= containerList.size()) {
                containerList.add(newContainer);
            } else {
                containerList.add(2, newContainer);
            }
        }

        this.containers.setValue(containerList);
    }

    /**
     * Submit a filter request for a list
     *
     * @param query Query to search for items
     * @param option Section Filter Option
     * @param container Container which to filter
     */
    public final void filter(String query, String option, ItemContainer container) {
        System.out.println("PageViewModel.filter: query: " + query + ", option: " + option + ", container: " + container.getId());
        // Does nothing unless the container has a filter section with a filter config and at least
        // one list. The first list of that section is the one filtered.
        Section filterSection = container.getFilterSection();
        if (filterSection != null) {
            ItemFilterConfig filterConfig = filterSection.getFilterConfig();
            if (filterConfig != null) {
                Section section = container.getFilterSection();
                if (section != null) {
                    java.util.List<List> lists = section.getLists();
                    if (lists != null) {
                        List list = (List) CollectionsKt.firstOrNull(lists);
                        if (list != null) {
                            switch (filterConfig.getType()) {
                                case STANDARD: {
                                    // An empty option counts as no category, so both "" and null
                                    // become null.
                                    java.util.List options = option != null && option.length() != 0 ? CollectionsKt.listOf(option) : null;
                                    BehaviorRelay listInputState = this.listInput;
                                    ListInput input = (ListInput) listInputState.getValue();
                                    // Returns early when the search term and the category names
                                    // both already match the current list input, so repeating the
                                    // same filter emits nothing.
                                    if (Objects.equals(input != null ? input.getSearchTerm() : null, query)) {
                                        ListInput current = (ListInput) listInputState.getValue();
                                        if (Objects.equals(current != null ? current.getCategoryNames() : null, options)) {
                                            break;
                                        }
                                    }
                                    // The filter container is replaced by a copy that carries the
                                    // query and the option.
                                    this.replaceContainer(container, ItemContainer.copy$default(container, null, false, query, option, 10239));
                                    // The first container whose listId equals the filtered list's
                                    // id is replaced by a copy with an empty item list before the
                                    // new input goes out.
                                    java.util.List existing = (java.util.List) this.containers.getValue();
                                    if (existing != null) {
                                        Iterator iterator = existing.iterator();
                                        Object element;
                                        do {
                                            if (!iterator.hasNext()) {
                                                element = null;
                                                break;
                                            }
                                            element = iterator.next();
                                        } while (!Objects.equals(((ItemContainer) element).getListId(), list.getId()));
                                        ItemContainer listContainer = (ItemContainer) element;
                                        if (listContainer != null) {
                                            this.replaceContainer(listContainer,
                                                    ItemContainer.copy$default(listContainer, CollectionsKt.emptyList(), true, null, null, 16359));
                                        }
                                    }

                                    String id = list.getId();
                                    String type = list.getType();
                                    java.util.List newOptions = option != null && option.length() != 0 ? CollectionsKt.listOf(option) : null;
                                    java.util.List<ListDisplayProperties> displayProperties = list.getDisplayProperties();
                                    // The cursor slot that loadMore fills is null here, and the
                                    // input passes through the 500 ms debounce.
                                    listInputState.accept(new ListInput(id, type, null, query, newOptions, displayProperties));
                                    break;
                                }
                                // Page-level filtering: a new page input is built only when the
                                // option differs from the current filtered list title. It keeps
                                // the page id (or "" if there is none), the live flag, the section
                                // title and the section index, and clears the query.
                                case ITEMS: {
                                    BehaviorRelay pageInputState = this.pageInput;
                                    PageInput input = (PageInput) pageInputState.getValue();
                                    if (!Objects.equals(input != null ? input.getFilteredListTitle() : null, option)) {
                                        BehaviorRelay current = pageInputState;
                                        PageInput idInput = (PageInput) current.getValue();
                                        String id;
                                        if (idInput == null || (id = idInput.getPageId()) == null) {
                                            id = "";
                                        }
                                        PageInput pausedInput = (PageInput) current.getValue();
                                        boolean paused = pausedInput != null ? pausedInput.isLive() : false;
                                        PageInput referenceInput = (PageInput) current.getValue();
                                        String reference = referenceInput != null ? referenceInput.getSelectedSectionTitle() : null;
                                        PageInput optionsInput = (PageInput) current.getValue();
                                        Map filterOptions;
                                        if (optionsInput != null) {
                                            // The option is recorded under the current section
                                            // index. An empty map becomes a one-entry map, a
                                            // non-empty one is copied in order and the entry is
                                            // put, so {0: A} with section 1 and option B gives {0:
                                            // A, 1: B}. A null map stays null.
                                            Map existingOptions = optionsInput.getExistingFilteredListTitlesBySection();
                                            if (existingOptions != null) {
                                                PageInput indexInput = (PageInput) current.getValue();
                                                Integer filterIndex = indexInput != null ? indexInput.getSection() : null;
                                                Pair entry = new Pair(filterIndex, option);
                                                if (existingOptions.isEmpty()) {
                                                    filterOptions = MapsKt.mapOf(entry);
                                                } else {
                                                    AbstractMap updatedOptions = new LinkedHashMap<>(existingOptions);
                                                    updatedOptions.put(filterIndex, option);
                                                    filterOptions = updatedOptions;
                                                }
                                            } else {
                                                filterOptions = null;
                                            }
                                        } else {
                                            filterOptions = null;
                                        }
                                        PageInput lastInput = (PageInput) current.getValue();
                                        Integer currentIndex = lastInput != null ? lastInput.getSection() : null;
                                        pageInputState.accept(new PageInput(id, paused, reference, null, option, filterOptions, currentIndex));
                                    }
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
    }

    /**
     * Schedules a reload of the list after a random delay of up to 30 seconds.
     */
    public final void scheduleRandomRefresh(ResultWrapper result) {
        // IntRange(0, 30) includes both ends, so the delay is a whole number of seconds from 0 to
        // 30, and a delay of 0 lets the task run at once.
        IntRange range = new IntRange(0, 30);
        Random random = Random.Default;
        int delaySeconds;
        try {
            delaySeconds = RangesKt.random(range, random);
        } catch (IllegalArgumentException e) {
            throw new NoSuchElementException(e.getMessage());
        }
        ArrayList<TimerTask> tasks = this.scheduledTasks;
        Timer timer = new Timer("UpdateList " + ((SectionList) result.data).getList().getId(), false);
        ListRefreshTask task = new ListRefreshTask(this, result, 0);
        timer.schedule(task, (long) delaySeconds * 1000);
        tasks.add(task);
    }

    /**
     * @return true if view is enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * True only when the current page input has a non-empty single list id; a null input or a null
     * id gives false.
     */
    public final boolean hasQuery() {
        PageInput input = (PageInput) this.pageInput.getValue();
        CharSequence query = input != null ? input.getSingleListId() : null;
        return !(query == null || query.length() == 0);
    }

    public void onReady() {
    }

    /**
     * Matches containers by id and replaces the first match in a copy. When no container has that
     * id, the LiveData is left untouched and nothing is emitted.
     */
    public final void replaceContainer(ItemContainer container, ItemContainer replacement) {
        ArrayList containerList = new ArrayList<>();
        java.util.List existing = (java.util.List) this.containers.getValue();
        containerList.addAll(existing == null ? CollectionsKt.emptyList() : (Collection) existing);
        Iterator iterator = containerList.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (Objects.equals(((ItemContainer) iterator.next()).getId(), container.getId())) {
                break;
            }
            index++;
        }
        if (index >= 0) {
            containerList.set(index, replacement);
            this.containers.setValue(containerList);
        }
    }

    /**
     * Replaces the containers of the given section lists with refreshed ones and
     * leaves only the matched section lists in the given list.
     */
    public final void updateSectionLists(java.util.List lists) {
        // Mutates the given list, which must therefore be mutable. Afterwards it holds only
        // updated copies of the section lists that matched a container, in input order.
        ArrayList containerList = new ArrayList<>();
        java.util.List existing = (java.util.List) this.containers.getValue();
        containerList.addAll(existing == null ? CollectionsKt.emptyList() : (Collection) existing);
        ArrayList matchedLists = new ArrayList<>();
        for (SectionList sectionList : (java.util.List<SectionList>) lists) {
            Iterator iterator = containerList.iterator();
            int index = 0;
            int fallbackIndex;
            // First choice is a container with the same list id and the same section index.
            while (true) {
                boolean hasNext = iterator.hasNext();
                fallbackIndex = -1;
                if (!hasNext) {
                    index = -1;
                    break;
                }
                ItemContainer container = (ItemContainer) iterator.next();
                if (Objects.equals(container.getListId(), sectionList.getList().getId())
                        && Objects.equals(container.getSectionIndex(), sectionList.getSectionIndex())) {
                    break;
                }
                index++;
            }
            // Fall back to the first container showing the same list
            if (index < 0) {
                int position = 0;
                for (ItemContainer container : (ArrayList<ItemContainer>) containerList) {
                    if (Objects.equals(container.getListId(), sectionList.getList().getId())) {
                        fallbackIndex = position;
                        break;
                    }
                    position++;
                }
                index = fallbackIndex;
            }
            // The replacement keeps the old container's title and is built from the section list's
            // list, passed through copyFromOriginal with the old container's list. It takes the
            // old position, or is dropped when canDisplay rejects it for the login state, which
            // moves later containers up by one.
            if (index >= 0) {
                ItemContainer container = (ItemContainer) containerList.get(index);
                String title = container.getTitle();
                SectionList updated = SectionList.withList(sectionList, sectionList.getList().copyFromOriginal(container.getList()));
                matchedLists.add(updated);
                ItemContainer replacement = updated.getList().toItemContainer(updated.getSection(), updated.getSectionIndex(), title, false);
                containerList.remove(index);
                if (replacement.canDisplay(this.appSettings.isLoggedIn())) {
                    containerList.add(index, replacement);
                }
            }
        }
        lists.clear();
        lists.addAll(matchedLists);
        // The containers value is set once, even when nothing matched.
        this.containers.setValue(containerList);
    }

    /**
     * Puts the item at the head of the first container unless it is already shown there.
     */
    public void updatePageItem(Item item) {
        System.out.println("[SEG_TEST] PageViewModel.updatePageItem: " + item.getTitle());
        java.util.List existing = (java.util.List) this.containers.getValue();
        if (existing != null) {
            Collection collection = (Collection) existing;
            if (!collection.isEmpty()) {
                ArrayList containerList = new ArrayList<>();
                containerList.addAll(collection);
                // The head container is taken off the copy. If its id already equals the item's
                // id, nothing is set and the copy is discarded.
                ItemContainer container = (ItemContainer) containerList.remove(0);
                if (!Objects.equals(container.getId(), item.getId())) {
                    // Container types other than SINGLE and LIST leave the containers unchanged.
                    switch (container.getType()) {
                        case SINGLE:
                            // The new head takes the item's id and shows only this item, and it
                            // keeps the old list id, section index and login requirement.
                            containerList.add(0,
                                    new ItemContainer(item.getId(), container.getListId(), ItemContainer.Type.SINGLE,
                                            CollectionsKt.listOf(item), false, container.getSectionIndex(), null, null, null, null, null, null,
                                            container.getRequiresLogin(), 8128));
                            this.containers.setValue(containerList);
                            break;
                        case LIST: {
                            // The first item is replaced. An empty item list just gets the item.
                            ArrayList items = (ArrayList) CollectionsKt.toMutableList((Collection) container.getItems());
                            if (!items.isEmpty()) {
                                items.remove(0);
                            }
                            items.add(0, item);
                            containerList.add(0,
                                    new ItemContainer(item.getId(), container.getListId(), ItemContainer.Type.LIST, items,
                                            false, container.getSectionIndex(), null, null, null, null, null, null, container.getRequiresLogin(), 8128));
                            this.containers.setValue(containerList);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    // The TV page (OttPageFragment) reaches this view model through the members below.

    /** The loaded page (PageConsumer sets it with the page's containers). */
    public final MutableLiveData<org.zenvarix.model.Page> page = new MutableLiveData<>();

    /** The activity's page states (focus, tab, filter option by page id), set by the TV page. */
    public org.zenvarix.viewmodel.PageStateViewModel pageStateViewModel;

    /** Whether the page failed to load (the TV page shows its error message then). */
    public final MutableLiveData getStatus() {
        return errorState;
    }

    /**
     * Loads the page with the given id; false (nothing asked) when it is already the page shown with
     * the same paused state, unless force.
     */
    public final boolean loadPage(String id, String query, boolean paused, boolean force) {
        // Unlike updatePageInput, force bypasses the same-page check, and the return value tells
        // the caller whether a load was requested.
        PageInput input = (PageInput) pageInput.getValue();
        if (!force && input != null && Objects.equals(id, input.getPageId()) && paused == input.isLive()) {
            return false;
        }
        pageEvents.onNext(Boolean.TRUE);
        pageInput.accept(new PageInput(id, paused, null, query, null, MapsKt.emptyMap(), 0));
        return true;
    }

    /** A tab of the page's tab row is chosen: the page is loaded again with that tab's lists. */
    public final void selectTab(int position, String title) {
        // Does nothing before any page input exists.
        PageInput input = (PageInput) pageInput.getValue();
        if (input == null) {
            return;
        }
        // The option chosen earlier for this tab is looked up by its position in the per-section
        // map. With {1: Movies}, selectTab(1, "Films") keeps the page and live flag, sets the
        // section title to Films, the list title to Movies and the section to 1, and clears the
        // query. A position with no entry gives a null list title.
        java.util.Map titles = input.getExistingFilteredListTitlesBySection();
        String listTitle = titles != null ? (String) titles.get(position) : null;
        pageInput.accept(new PageInput(input.getPageId(), input.isLive(), title, null, listTitle, titles, position));
    }

    /** A filter option of the container's filter row is chosen (filter). */
    public final void selectFilterOption(String query, String option, ItemContainer container) {
        filter(query, option, container);
    }

    /** The next items of a list from its cursor, with the current search term and categories. */
    public final void loadMore(String listId, String listType, String cursor) {
        // A request for the same list and the same cursor as the current input is dropped.
        // Otherwise the current search term, categories and display properties carry over, and the
        // input passes through the debounce.
        ListInput current = (ListInput) listInput.getValue();
        if (current != null && Objects.equals(listId, current.getListId()) && Objects.equals(cursor, current.getNextCursor())) {
            return;
        }
        listInput.accept(new ListInput(listId, listType, cursor, current != null ? current.getSearchTerm() : null,
                current != null ? current.getCategoryNames() : null, current != null ? current.getDisplayProperties() : null));
    }

    /**
     * A schedule page on the TV: its schedule list is the page's one row (loaded as the page's lists
     * are; the phone opens its schedule screen instead).
     */
    public final void loadSchedule(org.zenvarix.model.Page page) {
        // Pages without a schedule list are ignored.
        List list = page.scheduleList();
        if (list == null) {
            return;
        }
        // The first section of type schedule-section, or null if none has that type, is attached
        // to the single container and to the section list.
        Section section = null;
        for (Section candidate : page.getSections()) {
            if ("schedule-section".equals(candidate.getType())) {
                section = candidate;
                break;
            }
        }
        // The containers are set directly first. The sectionLists value then starts the section
        // list pipeline and, once pageEvents has emitted, a new refresh combination.
        containers.setValue(CollectionsKt.listOf(list.toItemContainer(section, 0, null, true)));
        sectionLists.accept(CollectionsKt.listOf(new SectionList(section, list, 0)));
    }
}
