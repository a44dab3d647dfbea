/*
 * Routes the results of several asynchronous streams into one PageViewModel, and the constructor
 * index picks which stream an instance serves. invoke casts its argument and either calls onNext
 * or onError or handles index 6 (personalized-list refresh) and index 7 (the downloads container)
 * itself. In onNext, indices 0 and 2 merge a loaded section list, index 4 appends a further page
 * of items to an existing list container, and any other index builds the whole container list from
 * a freshly loaded Page, then passes the sections that still need list data to
 * viewModel.sectionsInput. No state is kept here: every branch reads and replaces the view model's
 * shared sectionLists, loadedLists and pageInput.
 */
package app.viewmodel2

import app.api.mapping.ResultWrapper
import kotlin.jvm.internal.Lambda
import org.zenvarix.ZenvaRixApp
import org.zenvarix.model.Item
import org.zenvarix.model.ItemContainer
import org.zenvarix.model.List
import org.zenvarix.model.ListInput
import org.zenvarix.model.MediaDownload
import org.zenvarix.model.Page
import org.zenvarix.model.PageInput
import org.zenvarix.model.Section
import org.zenvarix.model.SectionList

/**
 * The index chosen at construction decides the branch in invoke, onNext and onError alike, so one
 * instance always treats its argument as the same kind of value; an index outside 0 to 9 falls to
 * the error path and expects a Throwable.
 */
class PageSubscriber(
    @JvmField
    val viewModel: PageViewModel,
    @JvmField
    val index: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * Handles index 0. A failed result or null data is only logged. A list with listExpiration
     * goes to scheduleListRefresh instead of updateSectionLists, and on both success paths the
     * list is also merged into loadedLists.
     */
    private fun handleListsResult(results: ResultWrapper<*>) {
        viewModel.application as ZenvaRixApp
        viewModel.application as ZenvaRixApp
        // The page input is read only for the log line below.
        val input = viewModel.pageInput.d.get() as PageInput?
        val sectionList = results.data as SectionList?
        O6.d_2.a().b(
            "PageViewModel.loadLists: (A) loaded for pageId: ${input?.pageId}, success: ${results.success}, message: ${results.error?.message}, list: ${sectionList?.list?.id}"
        )
        if (!results.success || sectionList == null) {
            println("[LIST_TEST] pageVm (LISTS) next vm -> ${results.error?.message}")
        } else {
            val sectionLists = listOf(sectionList)
            if (sectionList.list.listExpiration != null) {
                PageViewModel.scheduleListRefresh(viewModel, results)
            } else {
                viewModel.updateSectionLists(sectionLists)
            }
            // Builds a new list from the current loadedLists and appends only unseen list ids.
            // With current ids [a, b], a new [b] leaves [a, b] and a new [c] gives [a, b, c]; a
            // null loadedLists starts from empty.
            val currentLists = mutableListOf<SectionList>()
            currentLists.addAll(viewModel.loadedLists.d() ?: emptyList())
            sectionLists.forEach { newList ->
                if (currentLists.find { it.list.id == newList.list.id } == null) {
                    currentLists.add(newList)
                }
            }
            viewModel.loadedLists.k(currentLists)
        }
        // Runs on the failure path and the success path alike, so a finished load is always
        // signalled.
        viewModel.pageEvent.e(false)
    }

    /**
     * Indices 0, 2, 4 and 9 expect a ResultWrapper, and 1, 3, 5, 8 and any other value expect a
     * Throwable; a mismatched argument makes the cast throw ClassCastException before any handler
     * runs.
     */
    override fun invoke(obj: Any?) {
        when (index) {
            0 -> onNext(obj as ResultWrapper<*>)
            1 -> onError(obj as Throwable)
            2 -> onNext(obj as ResultWrapper<*>)
            3 -> onError(obj as Throwable)
            4 -> onNext(obj as ResultWrapper<*>)
            5 -> onError(obj as Throwable)
            // Only the cast checks the Pair, and its contents are never used. While the session is
            // logged in, every loaded list of type personalized-list is passed to
            // scheduleRandomRefresh; a null loadedLists does nothing.
            6 -> {
                obj as Pair<*, *>
                if (viewModel.session.isLoggedIn) {
                    viewModel.loadedLists.d()
                        ?.filter { it.list.type == "personalized-list" }
                        ?.forEach {
                            viewModel.scheduleRandomRefresh.accept(it)
                        }
                }
            }
            7 -> {
                val downloaded =
                    obj as kotlin.collections.List<MediaDownload>
                println("[DOWNLOADS] [PageVm] onNext: ${downloaded.size}")
                // An empty downloads list only removes the old downloads container.
                if (downloaded.isEmpty()) {
                    // With no sectionLists there is nothing to remove. The list is replaced only
                    // when a downloads container actually exists.
                    val current = viewModel.sectionLists.d() ?: return
                    if (current.any { it.key == "downloads" }) {
                        viewModel.sectionLists.k(current.filter { it.key != "downloads" }.toMutableList())
                    }
                    return
                }
                // items keeps the order of the downloads, one Item per download.
                val items = downloaded.map { download ->
                    x7.n_2().b(Item::class.java, download.itemJson) as Item
                }
                // Read before the old downloads container is removed, so it is the original
                // container count.
                val previousSize = viewModel.sectionLists.d()?.size
                val isGrid = viewModel.downloadsEnabled
                val newContainers = mutableListOf<ItemContainer>()
                newContainers.addAll(viewModel.sectionLists.d() ?: emptyList())

                // Any earlier downloads container is dropped first, so the rebuilt one never
                // appears twice.
                val containerIndex = newContainers.indexOfFirst { it.key == "downloads" }
                if (containerIndex >= 0) {
                    newContainers.removeAt(containerIndex)
                }
                // downloadsEnabled is set in the page-load branch when the page input's versionId
                // is downloads. In that mode every item shows as DETAIL in a vertical list;
                // otherwise the downloads form a horizontal row.
                if (isGrid) items.forEach { it.displayType = Item.DisplayType.DETAIL }
                val orientation = if (isGrid) "vertical" else "horizontal"
                // Each item must yield a list item, or the !! throws and the container is not
                // built.
                val listItems = items.map { it.toListItem()!! }
                val newContainer = ItemContainer(
                    "downloads",
                    "downloads",
                    ItemContainer.Type.LIST,
                    items,
                    false,
                    null,
                    "Downloads",
                    List(
                        "downloads", "content-list", "Downloads", "detail", orientation, null, false, null,
                        false, "content", true, null, null, null, false, null, null, null, false, null,
                        listItems
                    ),
                    "content-list",
                    null,
                    null,
                    null,
                    false
                )
                // previousSize check handles where we insert it (order in container list)
                if (newContainer.shouldShow(viewModel.session.isLoggedIn)) {
                    if (previousSize != null && previousSize < newContainers.size) {
                        newContainers.add(previousSize, newContainer)
                    } else {
                        newContainers.add(newContainer)
                    }
                }

                // The rebuilt list replaces sectionLists even when shouldShow rejected the
                // container, so a hidden downloads container also removes the old one.
                viewModel.sectionLists.k(newContainers)
            }
            // Index 8 is the page stream's error slot; index 9 is its result slot and reaches the
            // page-building branch of onNext.
            8 -> onError(obj as Throwable)
            9 -> onNext(obj as ResultWrapper<*>)
            else -> onError(obj as Throwable)
        }
    }

    /**
     * Indices 1, 3 and 5 log and pass false to both refreshEvent.e and pageEvent.e. Index 8 passes
     * false only to refreshEvent.e and hands e to O6.d_2.a().c. Every other index, including
     * values that reached here through invoke's else, does all three.
     */
    fun onError(e: Throwable) {
        when (index) {
            1 -> {
                println("[SETUP] [LIST_TEST] pageVm (LISTS) error vm = $e")
                viewModel.refreshEvent.e(false)
                viewModel.pageEvent.e(false)
            }
            3 -> {
                println("pageVm (LIST) error vm = $e")
                viewModel.refreshEvent.e(false)
                viewModel.pageEvent.e(false)
            }
            5 -> {
                println("pageVm (LIST) error vm = $e")
                viewModel.refreshEvent.e(false)
                viewModel.pageEvent.e(false)
            }
            8 -> {
                println("[SETUP] [LIST_TEST] pageVm error vm = $e")
                viewModel.refreshEvent.e(false)
                O6.d_2.a().c(e)
            }
            else -> {
                println("[SETUP] [LIST_TEST] pageVm (LISTS) error vm = $e")
                viewModel.refreshEvent.e(false)
                viewModel.pageEvent.e(false)
                O6.d_2.a().c(e)
            }
        }
    }

    /**
     * Indices 0, 2 and 4 handle list results. Every other index, 9 among them, handles a whole
     * Page.
     */
    fun onNext(response: ResultWrapper<*>) {
        when (index) {
            0 -> {
                handleListsResult(response)
                return
            }
            // Handles index 2 like handleListsResult, but loadedLists is left untouched. A
            // successful result with null data throws at the cast below.
            2 -> {
                if (!response.success) {
                    println("[SETUP] [LIST_TEST] pageVm (LISTS) next vm -> ${response.error?.message}")
                } else {
                    val result =
                        response.data as SectionList

                    if (result.list.listExpiration != null) {
                        PageViewModel.scheduleListRefresh(viewModel, response)
                    } else {
                        viewModel.updateSectionLists(listOf(result))
                    }
                }
                viewModel.pageEvent.e(false)
                return
            }
            // Handles index 4: adds the next page of items to the container already showing that
            // list.
            4 -> {
                if (!response.success) {
                    println("pageVm (LIST) next vm -> ${response.error?.message}")
                } else {
                    val result =
                        response.data as SectionList
                    val containers = mutableListOf<ItemContainer>()
                    containers.addAll(viewModel.sectionLists.d() ?: emptyList())
                    // Prefers the container with both the same list id and the same section index,
                    // then any container with that list id. If list L sits in sections 2 and 5, a
                    // result with index 5 picks the section 5 container, while one with index 7
                    // picks section 2.
                    var index = containers.indexOfFirst {
                        it.listId == result.list.id &&
                            it.sectionIndex == result.index
                    }
                    if (index < 0) {
                        index = containers.indexOfFirst {
                            it.listId == result.list.id
                        }
                    }
                    // With no matching container the page is dropped and only pageEvent is
                    // signalled.
                    if (index >= 0) {
                        val itemContainer = containers[index]
                        val currentItems = mutableListOf<Item>()
                        currentItems.addAll(itemContainer.items)
                        val oldColumnNumber = viewModel.sectionLists.d()!![index].items.size
                        println(
                            "[p5_TEST] [PAGE_TEST] PageViewModel.appendItemsToListContainer ^ BEFORE: $oldColumnNumber"
                        )
                        // The fetched list is combined with the container's existing list through
                        // copyFromOriginal before it becomes items.
                        val sectionList = result.copy(list = result.list.copyFromOriginal(itemContainer.list))
                        val sectionTitle = sectionList.section?.title
                        val listTitle = sectionList.list?.title
                        println(
                            "[p5_TEST] [PAGE_TEST] PageViewModel.appendItemsToListContainer - sectionTitle: $sectionTitle, listTitle: $listTitle"
                        )
                        val newItems = sectionList.list.toItems(sectionList.section, sectionList.index, false)
                        // a page whose first item is already present is not appended again
                        if (currentItems.none { it.uniqueId == newItems.firstOrNull()?.uniqueId }) {
                            currentItems.addAll(newItems)
                            // Cursor and loaded flag change only when items were really appended;
                            // a repeated page leaves the container as it was.
                            itemContainer.updateEndCursor(sectionList.list.pageInfo?.endCursor)
                            itemContainer.markLoaded()
                            // The container is replaced by a copy holding the grown item list, and
                            // the whole copied container list is passed on so the update is a new
                            // list instance.
                            containers[index] = itemContainer.copy(items = currentItems)
                            viewModel.sectionLists.k(containers)
                            val newColumnNumber = viewModel.sectionLists.d()!![index].items.size
                            println(
                                "[p5_TEST] [PAGE_TEST] PageViewModel.appendItemsToListContainer ^ AFTER: $newColumnNumber"
                            )
                        }
                    }
                }
                // Runs whether or not anything was appended.
                viewModel.pageEvent.e(false)
                return
            }
            else -> {
                viewModel.application as ZenvaRixApp
                O6.d_2.a().b(
                    "PageViewModel.loadPage.onNext: ${response.success}, message: ${response.error?.message}"
                )
                // Recomputed on every page result before success is checked, so the downloads
                // branch of invoke sees the mode of the latest page input.
                viewModel.downloadsEnabled = (viewModel.pageInput.d.get() as PageInput?)?.versionId == "downloads"
                val pageInputRef = viewModel.pageInput.d
                // A favorites page with no query, or any favorites page in downloads mode, passes
                // true to maxItems.h.
                if ((pageInputRef.get() as PageInput?)?.pageId == "favorites" &&
                    (!viewModel.hasQuery() || viewModel.downloadsEnabled)
                ) {
                    viewModel.maxItems.h(true)
                }
                val data = response.data
                if (response.success && data != null) {
                    viewModel.sectionListState.k(data)
                    // Each successful page pushes an empty ListInput to listInput.
                    val event = ListInput("", null, null, null, null, null)
                    viewModel.listInput.accept(event)

                    // schedule pages stop here
                    val hasSchedule = (data as Page).sections?.any {
                        it.type == "schedule-section"
                    } ?: false
                    if (hasSchedule) return

                    // A non-empty versionId means the page is narrowed to the single list with
                    // that id. The list filters below, the single-list layout pass and the choice
                    // of sections to load all depend on this flag.
                    val shouldTraverse = !(pageInputRef.get() as PageInput?)?.versionId.isNullOrEmpty()
                    val versionId = (pageInputRef.get() as PageInput?)?.versionId
                    val listId = (pageInputRef.get() as PageInput?)?.listId
                    val listCursor = (pageInputRef.get() as PageInput?)?.listCursor
                    val currentContainers = viewModel.sectionLists.d()
                    val shouldLoadLists = viewModel.shouldLoadLists()
                    // The builder's sectionLists, containers, sections, lastTabIndex and
                    // selectedTab are driven directly from here rather than through a single build
                    // call.
                    val builder = PageBuilder(
                        shouldTraverse,
                        versionId,
                        listId,
                        listCursor,
                        currentContainers,
                        shouldLoadLists
                    )
                    // The page is read back from sectionListState instead of taken from data. If
                    // that gives null, newContainers stays null and that null is what sectionLists
                    // receives.
                    val page = viewModel.sectionListState.d() as Page?
                    val builtLists = builder.sectionLists
                    val newContainers: ArrayList<ItemContainer>?
                    if (page == null) {
                        newContainers = null
                    } else {
                        println("[PlayNext] PageBuilder.buildContainers: shouldLoadLists: $shouldLoadLists, page: ${page.id}")
                        // Resets builder state. newContainers refers to the builder's containers
                        // list, so everything added to containers below ends up in it.
                        builder.lastTabIndex = -1
                        builder.sections = page.sections?.toMutableList()
                        builtLists.clear()
                        val containers = builder.containers
                        newContainers = containers
                        containers.clear()
                        // Iterates a snapshot, because selected tabs are appended to
                        // builder.sections inside the loop.
                        for ((sectionIndex, section) in (builder.sections?.toList() ?: emptyList()).withIndex()) {
                            val hasContent = section.toItemContainers(sectionIndex).isNotEmpty()
                            // A section with its own item content gets a placeholder SectionList
                            // with a default list, unless the page is narrowed to one list.
                            if (hasContent && !shouldTraverse) {
                                println("[p5_TEST] PageBuilder.content - sectionTitle: ${section.title}, listTitle: DEFAULT LIST")
                                builtLists.add(SectionList(section, List.createDefault(), sectionIndex))
                            }
                            if (shouldLoadLists) {
                                // When the page is narrowed, a tabbed section takes the plain list
                                // path below instead. lastTabIndex records the tabbed section's
                                // index when a tab is selected and 0 otherwise.
                                if (section.type == "tabbed-section" && !shouldTraverse) {
                                    val tabLabel = builder.selectedTab
                                    builder.lastTabIndex = if (!tabLabel.isNullOrEmpty()) sectionIndex else 0
                                    builtLists.add(SectionList(section, List.createDefault(), sectionIndex))
                                    println("[p5_TEST] PVM.onNext: HAVE tabs for $sectionIndex-${section.title}-${section.type}")
                                    for ((tabIndex, tab) in (section.sections ?: emptyList()).withIndex()) {
                                        // without a selected tab the first one is used
                                        val isDefaultTab = tabLabel.isNullOrEmpty() && tabIndex == 0
                                        // Labels are compared case-insensitively, so a selectedTab
                                        // of Movies matches a tab labelled movies.
                                        val isSelectedTab = tabLabel?.lowercase() == tab.label?.lowercase()
                                        if (!isDefaultTab && !isSelectedTab) {
                                            continue
                                        }
                                        if (tab.toItemContainers(sectionIndex).isNotEmpty()) {
                                            println("[p5_TEST] PVM.onNext: HAVE CHILD.sectionItems for $sectionIndex-${tab.title}-${tab.type}")
                                            // Tab item content is added with a null index.
                                            builtLists.add(SectionList(tab, List.createDefault(), null))
                                        }
                                        if (!tab.allLists.isNullOrEmpty()) {
                                            println("[VOW_TEST] PVM.onNext: HAVE (${tab.allLists?.size}) CHILD.lists for $sectionIndex-${tab.title}-${tab.type}")
                                        }
                                        var isFirstList = true
                                        for ((listIndex, childList) in (tab.allLists ?: emptyList()).withIndex()) {
                                            // In a filtered-list tab only the list titled listId
                                            // is kept, or only the first list when listId is null.
                                            // With lists [A, B, C], listId B keeps B and a null
                                            // listId keeps A.
                                            if (tab.isFilteredListsType() && childList.title != listId &&
                                                (listId != null || listIndex != 0)
                                            ) {
                                                continue
                                            }
                                            // The tab is appended to builder.sections once, on its
                                            // first kept list, so it is among the sections later
                                            // passed to sectionsInput.
                                            if (isFirstList) {
                                                builder.sections?.add(tab)
                                                isFirstList = false
                                            }
                                            // The index here is the list's position in builtLists,
                                            // not the section index.
                                            builtLists.add(SectionList(tab, childList, builtLists.size))
                                        }
                                    }
                                } else {
                                    // The same filtered-list rule applies, and when narrowed only
                                    // the list whose id equals versionId is kept.
                                    for ((listIndex, childList) in (section.allLists ?: emptyList()).withIndex()) {
                                        if (section.isFilteredListsType() && childList.title != listId &&
                                            (listId != null || listIndex != 0) ||
                                            shouldTraverse && versionId != childList.id
                                        ) {
                                            continue
                                        }
                                        println("[VOW_TEST] ^ ADDED A LIST!: ${childList.id} -> ${childList.title}")
                                        builtLists.add(SectionList(section, childList, sectionIndex))
                                    }
                                }
                            }
                        }
                        // Second pass: turns builtLists into containers in order, and position
                        // makes each tab container key unique.
                        for ((position, sectionList) in builtLists.withIndex()) {
                            val sectionIndex = sectionList.index
                            if (sectionList.section?.type == "tabbed-section" && !shouldTraverse) {
                                val tabs = sectionList.section?.sections
                                if (tabs != null) {
                                    println("[VOW_TEST] [v2] PVM.onNext: adding TABS (${tabs.size}) container for ${sectionList.index}-${sectionList.section?.title}-${sectionList.section?.type}")
                                    // Tabs whose lists are null stay visible; only tabs with an
                                    // empty lists collection are hidden.
                                    val visibleTabs = tabs.filter { it.lists?.isEmpty() != true }
                                    containers.add(
                                        ItemContainer(
                                            "section_tabs_$position",
                                            "",
                                            ItemContainer.Type.SINGLE,
                                            visibleTabs.map { it.toTabItem() },
                                            false,
                                            sectionList.index,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            sectionList.list.requiresLogin
                                        )
                                    )
                                }
                            } else {
                                // When there is no versionId, a section with its own item
                                // containers contributes those instead of a list container and
                                // skips the rest of this iteration.
                                if (!shouldTraverse) {
                                    val sectionContainers = sectionList.section?.toItemContainers(sectionIndex)
                                    if (!sectionContainers.isNullOrEmpty() && versionId.isNullOrEmpty()) {
                                        println("[VOW_TEST] [v2] PVM.onNext: adding contentItems (${sectionList.section!!.toItemContainers(sectionIndex).size}) container for ${sectionList.index}-${sectionList.section?.title}-${sectionList.section?.type}")
                                        containers.addAll(sectionList.section!!.toItemContainers(sectionIndex))
                                        continue
                                    }
                                }
                                // At most one filter container per section label, checked by key.
                                // It carries listId only for filtered-list sections.
                                if (sectionList.section?.filterConfig != null) {
                                    val filterKey = "filter_config_${sectionList.section?.label}"
                                    if (containers.find { it.key == filterKey } == null) {
                                        containers.add(
                                            ItemContainer(
                                                filterKey,
                                                "",
                                                ItemContainer.Type.SINGLE,
                                                emptyList(),
                                                false,
                                                sectionList.index,
                                                null,
                                                null,
                                                null,
                                                null,
                                                sectionList.section,
                                                if (sectionList.section?.isFilteredListsType() == true) listId else null,
                                                sectionList.list.requiresLogin
                                            )
                                        )
                                    }
                                }
                                println("[p5_TEST] PageBuilder.convertSectionListsToContainers - sectionTitle: ${sectionList.section?.title}, listTitle: ${sectionList.list.title}")
                                containers.add(
                                    sectionList.list.toItemContainer(sectionList.section, sectionList.index, fromPage = true)
                                )
                            }
                        }
                        // The container showing versionId is forced vertical. Banner lists switch
                        // to full items, and lists flagged shouldForceToDetailOnVertical switch to
                        // detail items.
                        if (shouldTraverse || builder.hasSelectedTab()) {
                            for (container in containers) {
                                if (container.listId == versionId) {
                                    println("[GO_TEST] PageBuilder.updateContainersForSingleListDisplay: container.listId: ${container.listId}, itemsLayout: ${container.list?.listItemLayout}, numItems: ${container.items.size}, shouldForce: ${container.list?.shouldForceToDetailOnVertical}")
                                    val updatedList = if (container.listType == "banner-list") {
                                        container.list?.copy(listItemLayout = "full", listLayout = "vertical")
                                    } else if (container.list?.shouldForceToDetailOnVertical == true) {
                                        container.list?.copy(listItemLayout = "detail", listLayout = "vertical")
                                    } else {
                                        container.list?.copy(listLayout = "vertical")
                                    }
                                    container.replaceList(updatedList)
                                }
                            }
                        }
                        // With a tab selected, containers at or above the tab row keep their
                        // earlier items. With lastTabIndex 3, a previous container in section 2
                        // copies its items into the first new container of section 2 and clears
                        // isLoading, while section 4 is rebuilt from scratch.
                        if (builder.hasSelectedTab()) {
                            builder.previousContainers?.forEach { previous ->
                                val previousIndex = previous.sectionIndex
                                if (previousIndex != null && previousIndex <= builder.lastTabIndex) {
                                    val matchIndex = containers.indexOfFirst {
                                        it.sectionIndex == previous.sectionIndex
                                    }
                                    if (matchIndex >= 0) {
                                        containers[matchIndex] =
                                            containers[matchIndex].copy(items = previous.items, isLoading = false)
                                    }
                                }
                            }
                        }
                        // A narrowed page that produced one image-only container, other than a
                        // category-list, is shown as a grid.
                        if (containers.size == 1) {
                            if (containers.first().list?.listItemLayout == "image-only" &&
                                containers.first().listType != "category-list" && shouldTraverse
                            ) {
                                for (container in containers) {
                                    container.replaceList(container.list?.copy(listLayout = "grid"))
                                }
                            }
                        }
                    }
                    // Receives null when sectionListState held no page.
                    viewModel.sectionLists.k(newContainers)
                    val sectionListsToLoad: kotlin.collections.List<Section>?
                    if (shouldTraverse && builtLists.isNotEmpty()) {
                        val sectionList = builtLists.find {
                            it.list.id == versionId
                        }
                        sectionListsToLoad = sectionList?.section?.let {
                            listOf(it.copy(lists = listOf(sectionList.list)))
                        }
                    } else {
                        // Otherwise every section in builder.sections is loaded, tabs appended
                        // earlier included. A filtered-list section is cut to the list titled
                        // listId, or to its first list, and dropped when nothing matches.
                        val newSectionLists =
                            mutableListOf<Section>()
                        (builder.sections ?: emptyList()).forEach { section ->
                            if (section.isFilteredListsType()) {
                                val childList = section.lists?.firstOrNull()
                                if (listId != null) {
                                    val inputChild = section.lists?.find {
                                        it.title == listId
                                    }
                                    if (inputChild != null) {
                                        newSectionLists.add(
                                            section.copy(lists = listOf(inputChild))
                                        )
                                    }
                                } else {
                                    if (childList != null) {
                                        newSectionLists.add(
                                            section.copy(lists = listOf(childList))
                                        )
                                    }
                                }
                            } else {
                                newSectionLists.add(section)
                            }
                        }
                        sectionListsToLoad = newSectionLists
                    }
                    if (sectionListsToLoad != null) {
                        viewModel.sectionsInput.accept(sectionListsToLoad)
                    }
                    viewModel.refreshTask()
                } else {
                    // Falls back to Unknown Error when the result carries no error or no message.
                    viewModel.errorState.k(response.error?.message ?: "Unknown Error")
                }
                // Runs after both success and failure, but not for schedule pages, which returned
                // earlier.
                viewModel.refreshEvent.e(false)
                return
            }
        }
    }

}
