/*
 * Backs a list screen: it loads items for the selected list from a source picked by the list's
 * type (Tint feed, completed downloads stored locally, schedule, per-user lists, or the general
 * list service), pages them 20 at a time, and pushes state to a weakly held view. `start()` must
 * run once `list` is set; it resolves `viewingList`, configures the view, registers a Realm
 * listener and issues the first query. Selection positions, locally removed items and paging state
 * are shared between the removal, search and load methods. Removals are sent to the server without
 * waiting; a failed request reloads the list. While a schedule list is shown, a timer reloads it
 * once the next entry should have started.
 */
package org.obtavex.android.presenters

import android.net.Uri
import android.os.Handler
import android.util.Log
import io.realm.Realm
import io.realm.RealmChangeListener
import java.io.File
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import org.obtavex.android.R
import org.obtavex.android.app.prefs
import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.ListService
import org.obtavex.android.common.api.TintApi
import org.obtavex.android.common.api.UserService
import org.obtavex.android.common.api.requests.ClearFavoritesRequest
import org.obtavex.android.common.api.requests.FavoriteContentRequest
import org.obtavex.android.common.api.requests.RemoveFromPlayHistoryRequest
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.common.model.DownloadedVideo
import org.obtavex.android.common.model.EpisodePlayPercent
import org.obtavex.android.common.model.Image
import org.obtavex.android.common.model.Images
import org.obtavex.android.common.model.List
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.common.model.ListItems
import org.obtavex.android.common.model.Page
import org.obtavex.android.common.model.Target
import org.obtavex.android.contracts.ListContract
import org.obtavex.android.downloading.VideoDownloadService
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The view is held through a WeakReference, so every view call goes through `getView()?.get()?`
 * and is skipped once the view has been collected.
 */
class ListPresenter(view: ListContract.View) : Presenter<WeakReference<ListContract.View>>(WeakReference(view)), ListContract.Presenter {

    override var list: List? = null
    /**
     * Each assignment is forwarded to the view, so the spinner follows every loading state change,
     * including the one at the start of each query.
     */
    override var isLoading: Boolean = false
        set(value) {
            field = value
            getView()?.get()?.showLoading(value)
        }

    override var listItems: ArrayList<ListItem>? = null
        set(value) {
            field = value
        }
    /**
     * Indexes into `listItems` of the rows picked in edit mode; `start()` creates the list if it
     * is still null.
     */
    override var selectedListItemPositions: ArrayList<Int>? = null
    var hasMoreItems: Boolean = false
    override var page: Page? = null
    /**
     * Item offset of the next page request, raised by 20 per page; the TintUp branch ignores it
     * and pages with `tintUpNextPage` instead.
     */
    var listOffset: Int = 0
    /**
     * URL of the next Tint feed page, whose query parameters are copied into the next request;
     * null means the first page.
     */
    var tintUpNextPage: String? = null
    /**
     * Set while a network page request is running, so `loadNextFromIndex` cannot start an
     * overlapping request; the success and error handlers clear it.
     */
    private var requestActive: Boolean = false

    /**
     * Every assignment, even of the same value, resets paging and issues a fresh query through
     * `updateSearch`.
     */
    override var searchText: String? = null
        set(value) {
            field = value
            updateSearch()
        }
    override var displayForSearch: Boolean = false
    override var actionType: Int = ACTION_TYPE_NONE
    override var viewingList: List? = null
    /**
     * Accumulates every item removed by `removeSelectedListItems` across calls; the whole
     * accumulated list is handed to the view each time.
     */
    private var removedListItems: ArrayList<ListItem>? = null

    /**
     * Action modes sent to the view through `setActionType`; `start()` picks one from the viewed
     * list's type.
     */
    companion object {
        const val ACTION_TYPE_NONE = 0
        const val ACTION_TYPE_VIEW_ALL = 1
        const val ACTION_TYPE_EDIT = 2
        const val ACTION_TYPE_VIEW_SCHEDULE = 3
        const val ACTION_TYPE_VIEW_CURRENT_EVENTS = 4
    }

    /**
     * Safe to call again: `selectedListWithId` re-runs it after switching lists, and it keeps an
     * existing `viewingList` and selection list instead of replacing them.
     */
    override fun start() {
        if (viewingList == null) {
            viewingList = list
        }
        if (selectedListItemPositions == null) {
            selectedListItemPositions = ArrayList()
        }
        updateDisplayType()
        if (displayForSearch) {
            getView()?.get()?.setListVisible(false)
        }
        getView()?.get()?.updateListTitle(viewingList?.name ?: "")
        getView()?.get()?.showTitleDropdown(list?.relatedLists?.isNotEmpty() ?: false)
        if (viewingList?.contentType == "YouTube") {
            getView()?.get()?.showListTitleIcon(true, R.drawable.icon_youtubelist)
        } else {
            getView()?.get()?.showListTitleIcon(false, -1)
        }
        // List types without a mapping, including null, fall through to view-all.
        when (viewingList?.type) {
            "EventCurrent" -> actionType = ACTION_TYPE_VIEW_CURRENT_EVENTS
            "NowNextLater" -> actionType = ACTION_TYPE_VIEW_SCHEDULE
            "FavoriteEpisodes", "FavoriteShows", "PlayHistory", "MyDownloads" -> actionType = ACTION_TYPE_EDIT
            else -> actionType = ACTION_TYPE_VIEW_ALL
        }
        getView()?.get()?.setActionType(actionType)
        // Play-percent writes made by `savePlayPercents` reach `onRealmChange` through this
        // listener.
        Realm.getDefaultInstance()?.addChangeListener(realmListener)
        queryListItems()
    }

    /**
     * Only detaches the Realm listener; subscriptions and the schedule timer are stopped
     * elsewhere.
     */
    override fun destroy() {
        Realm.getDefaultInstance()?.removeChangeListener(realmListener)
    }

    /**
     * The schedule refresh timer runs only while the view is resumed; `onViewPaused` cancels it.
     */
    override fun onViewResumed() {
        if (viewingList?.type == "NowNextLater") {
            initScheduleTimer()
        }
    }

    override fun onViewPaused() {
        destroyScheduleTimer()
    }

    /**
     * Switching to a related list clears the loaded items and resets paging so the next query
     * starts from the first page. An id that matches neither the root list nor a related list
     * leaves `viewingList` as it was, but `start()` still runs and queries again.
     */
    override fun selectedListWithId(id: String?): List? {
        if (id == list?.id) {
            viewingList = list
        } else {
            // The labelled run block lets `return@loop` end the forEach at the first matching id
            // without returning from the method.
            run loop@ {
                list?.relatedLists?.forEach {
                    if (id == it.id) {
                        viewingList = it
                        listItems?.clear()
                        listOffset = 0
                        tintUpNextPage = null
                        return@loop
                    }
                }
            }
        }

        start()

        return viewingList
    }

    /**
     * Toggles selection: `remove` with an Int on a list of Int removes that value, not the element
     * at that index.
     */
    override fun selectedListItemAtPosition(position: Int) {
        if (selectedListItemPositions?.contains(position) ?: false) {
            selectedListItemPositions?.remove(position)
        } else {
            selectedListItemPositions?.add(position)
        }
    }

    override fun resetSelectedListItemPositions() {
        selectedListItemPositions?.clear()
        getView()?.get()?.updateListItems()
    }

    /**
     * Items are looked up by their current positions before anything is removed, so earlier
     * removals cannot shift later positions. Each item is also removed on the server, or its
     * download is removed, through `removeListItem`.
     */
    override fun removeSelectedListItems() {
        selectedListItemPositions?.let { positions ->
            val indexesToRemove = ArrayList<ListItem>()

            positions.forEach {
                listItems?.get(it)?.let {
                    indexesToRemove.add(it)
                    removeListItem(it)
                }
            }
            listItems?.removeAll(indexesToRemove)
            if (removedListItems == null) {
                removedListItems = ArrayList()
            }
            removedListItems?.addAll(indexesToRemove)
            getView()?.get()?.removedListItems(removedListItems!!)
        }
        selectedListItemPositions?.clear()
    }

    /**
     * With localOnly false, `clearListItems` runs first, because for downloads it iterates
     * `listItems` before this method empties it.
     */
    override fun removeAllListItems(localOnly: Boolean) {
        if (!localOnly) {
            clearListItems()
        }
        listItems?.clear()
        getView()?.get()?.updateListItems()
    }

    /**
     * Removes matching items from the view only; the server is not contacted.
     */
    override fun removeListItemIdsLocally(listItemIds: ArrayList<String>) {
        var indexesToRemove: ArrayList<ListItem>? = null

        listItems?.forEach {
            if (listItemIds.contains(it.id)) {
                if (indexesToRemove == null) {
                    indexesToRemove = ArrayList()
                }
                indexesToRemove?.add(it)
            }
        }
        indexesToRemove?.let {
            listItems?.removeAll(it)
        }
        getView()?.get()?.updateListItems()
    }

    /**
     * Loads the next page when the view reaches an item within 10 of the end. Example: with 20
     * items loaded and index 12, 20 - 12 = 8 <= 10, so the offset moves from 0 to 20 and a query
     * runs.
     */
    override fun loadNextFromIndex(index: Int) {
        if (hasMoreItems && !requestActive) {
            listItems?.let {
                if ((it.size - index) <= 10) {
                    listOffset += 20
                    queryListItems()
                }
            }
        }
    }

    /**
     * Cached percentages are on a 0–100 scale and are returned as a fraction; 75 becomes 0.75, and
     * an item with no cached record gives 0.
     */
    override fun percentPlayedForItem(item: ListItem): Float {
        val epp = EpisodePlayPercent.getForItem(item.targetId)

        return (epp?.percentPlayed?.toFloat() ?: 0f) / 100f
    }

    /**
     * Picks the data source from the viewed list's type. Every network branch sets `requestActive`
     * before subscribing, and results are delivered on the main thread.
     */
    private fun queryListItems() {
        isLoading = true

        val type = viewingList?.type
        val id = viewingList?.id
        // Shared by every source except TintUp. An offset of 0 replaces the current items and any
        // other offset appends the new page. It then checks play percents and, for schedules,
        // rearms the refresh timer.
        val handleListItemsSuccess = { listItems: ListItems ->
            if (this.listItems == null) {
                this.listItems = ArrayList()
            } else if (listOffset == 0) {
                this.listItems?.clear()
            }
            this.listItems?.addAll(listItems.items!!)
            hasMoreItems = listItems.hasMore
            if (displayForSearch) {
                getView()?.get()?.setListVisible(listItems.size() > 0)
            }

            queryPlayPercentsForItems(listItems.items!!)
            if (viewingList?.type == "NowNextLater") {
                initScheduleTimer()
            }

            this.isLoading = false
            getView()?.get()?.updateListItems()
            requestActive = false
        }
        // On failure the existing items stay in place; only the flags are reset, so a later scroll
        // or search can retry.
        val handleListItemsError = { error: Throwable ->
            requestActive = false
            this.isLoading = false
            Log.e("ListPresenter", error.toString())
        }
        // Tint results are always appended. A new search starts from an empty list because
        // `clearList` sets `listItems` to null first.
        if (type == "TintUp") {
            requestActive = true
            var parameters: HashMap<String, String>? = null

            if (tintUpNextPage != null) {
                val uri = Uri.parse(tintUpNextPage)
                parameters = HashMap()
                for (name in uri.queryParameterNames) {
                    val p = uri.getQueryParameter(name)
                    if (p != null) {
                        parameters.put(name, p)
                    }
                }
            }
            // Requests the feed under the list's `tintname` parameter, or an empty name when none
            // is set.
            val tn = viewingList?.parameters?.get("tintname") as String? ?: ""
            addSubscription(TintApi.getFeed(tn, parameters)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ feed ->
                        if (this.listItems == null) {
                            this.listItems = ArrayList()
                        }
                        this.listItems?.addAll(feed.data.map { it.toListItem() })

                        hasMoreItems = feed.isHasNextPage
                        tintUpNextPage = feed.nextPage

                        if (displayForSearch) {
                            getView()?.get()?.setListVisible((this.listItems?.size ?: 0) > 0)
                        }

                        this.isLoading = false
                        getView()?.get()?.updateListItems()
                        requestActive = false
                    }, { error ->
                        handleListItemsError(error)
                    }))
        } else if (type == "MyDownloads") {
            // Built from locally stored completed downloads without a network call. If there are
            // none, loading is turned off and the current items and view are left as they were.
            val downloads = DownloadedVideo.getCompletedDownloads()
            if (downloads == null || downloads.size == 0) {
                isLoading = false
                requestActive = false
            } else {
                val items = ArrayList<ListItem>()
                downloads.forEach {
                    // An image path is built only while the view and its context are available;
                    // otherwise the item gets an empty path.
                    val imagePath = if (getView()?.get()?.context != null
                            && it.imagePath != null) {
                        File(VideoDownloadService.imagesDir(getView()?.get()?.context!!), it.imagePath!!).absolutePath
                    } else {
                        ""
                    }
                    items.add(ListItem(
                            it.id,
                            it.title,
                            it.subtitle,
                            it.desc,
                            listOf(Images(listOf(Image(imagePath)))),
                            "Episode",
                            Target("Player", it.id)))
                }
                val lis = ListItems(items)
                handleListItemsSuccess(lis)
            }
        } else if (type == "NowNextLater") {
            requestActive = true
            addSubscription(ByuApi.getInstance().create(ListService::class.java).getScheduleListItems(id, listOffset, 20, "obtavex", "", searchText)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ listItems ->
                        handleListItemsSuccess(listItems)
                    }, { error ->
                        handleListItemsError(error)
                    }))
        } else if (type == "PlayHistory" || type == "FavoriteEpisodes" || type == "FavoriteShows") {
            requestActive = true
            addSubscription(ByuApi.getInstance().create(ListService::class.java).getUserListItems(id, listOffset, 20, "obtavex", AppSettings.getUserId(getView()?.get()?.context), searchText)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ listItems ->
                        handleListItemsSuccess(listItems)
                    }, { error ->
                        handleListItemsError(error)
                    }))
        } else if ((type != "Search" || searchText != null) && searchText?.length != 0) {
            // Trace of the condition: a null searchText gives null != 0, which is true, so types
            // other than Search query with no filter. A Search list with null text fails the first
            // part, and an empty string fails the length test, so both reach the empty-result
            // branch below.
            requestActive = true
            addSubscription(ByuApi.getInstance().create(ListService::class.java).getListItems(id, listOffset, 20, "obtavex", "", searchText)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ listItems ->
                        handleListItemsSuccess(listItems)
                    }, { error ->
                        handleListItemsError(error)
                    }))
        } else {
            // Passes an empty page through the normal success path so the flags, list visibility
            // and view are updated just as after a real query.
            handleListItemsSuccess(ListItems(listOf<ListItem>()))
        }
    }

    /**
     * Fetches play percents only for a logged-in user and only when the root list's content type
     * is Episode or Player.
     */
    private fun queryPlayPercentsForItems(items: kotlin.collections.List<ListItem>) {
        if (!AppSettings.isLoggedIn(getView()?.get()?.context)) {
            return
        }

        if (list?.contentType != "Episode" && list?.contentType != "Player") {
            return
        }

        var retrieveData = false

        // One stale item is enough to refetch for the whole page. An item with no cached record
        // counts as 60 seconds old, so it always triggers the request; a record updated 45 seconds
        // ago does not.
        run loop@ {
            items.forEach {
                val epp = EpisodePlayPercent.getForItem(it.targetId)
                val differenceInSeconds: Long = epp?.updatedDate?.let {
                    val now = Date()
                    val difference = now.time - it.time

                    return@let difference / 1000
                } ?: 60

                if (differenceInSeconds >= 60) {
                    retrieveData = true
                    return@loop
                }
            }
        }
        if (!retrieveData) {
            return
        }

        // Ids are quoted, duplicates are dropped and the rest are joined in brackets, so target
        // ids a, a and b become ['a','b']. A null target id becomes ''.
        val itemIds: MutableList<String> = items.map { "'"+(it.targetId ?: "")+"'" }
                .distinct()
                .toMutableList()
        val ids = itemIds.joinToString(",")
        if (ids.length == 0) {
            return
        }

        addSubscription(ByuApi.getInstance().create(UserService::class.java).getPercentPlayedForEpisodes("["+ids+"]", "obtavex")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    savePlayPercents(response)
                }, { error ->
                    Log.e("getPlayPercentsForItems", error.toString())
                }))
    }

    /**
     * Writes all fetched percents in one Realm transaction. On failure the transaction is
     * cancelled and the exception is rethrown; the Realm instance is closed either way.
     */
    private fun savePlayPercents(playPercents: ArrayList<EpisodePlayPercent>) {
        var realm = Realm.getDefaultInstance()

        try {
            realm.beginTransaction()
            playPercents.forEach {
                // The fresh timestamp drives the 60-second staleness check in
                // `queryPlayPercentsForItems` and the 20-second window in `onRealmChange`.
                it.updatedDate = Date()
                realm.copyToRealmOrUpdate(it)
            }
            realm.commitTransaction()
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            throw e
        } finally {
            realm.close()
        }
    }

    /**
     * Kept as a field so that `destroy` removes the same listener instance that `start` added.
     */
    private val realmListener = RealmChangeListener<Realm> {
        onRealmChange()
    }

    /**
     * Refreshes the view only if a play percent written in the last 20 seconds belongs to a loaded
     * item. This avoids a redraw on unrelated Realm changes.
     */
    private fun onRealmChange() {
        listItems?.let {
            var reload = false
            val cal = Calendar.getInstance()
            cal.time = Date()
            cal.add(Calendar.SECOND, -20)

            val realm = Realm.getDefaultInstance()
            try {
                run loop@ {
                    realm.where(EpisodePlayPercent::class.java)?.
                            greaterThanOrEqualTo("updatedDate", cal.getTime())?.findAll()?.forEach { playPercent ->
                        listItems!!.forEach { item ->
                            if (item.targetId == playPercent.itemId) {
                                reload = true
                                return@loop
                            }
                        }
                    }
                }
            } finally {
                realm.close()
            }
            if (reload) {
                getView()?.get()?.updateListItems()
            }
        }
    }

    /**
     * Sends the removal without waiting for it. If the request fails, the list is reloaded from
     * the server so the removed item reappears, and an error dialog is shown.
     */
    private fun removeListItem(listItem: ListItem) {
        val type = viewingList?.type
        if (type == "PlayHistory") {
            addSubscription(ByuApi.getInstance().create(UserService::class.java).removeFromPlayHistory(RemoveFromPlayHistoryRequest(listItem.targetId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { error ->
                        Log.e("removeFromPlayHistory", error.toString())
                        resetListItems()
                        getView()?.get()?.showDialog("Request Failed", error.toString())
                    }))
        } else if (type == "FavoriteEpisodes" || type == "FavoriteShows") {
            addSubscription(ByuApi.getInstance().create(UserService::class.java).removeFromFavorites(FavoriteContentRequest(listItem.targetId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { error ->
                        Log.e("removeFromFavorites", error.toString())
                        resetListItems()
                        getView()?.get()?.showDialog("Request Failed", error.toString())
                    }))
        } else if (type == "MyDownloads") {
            // Downloads are removed through the download service instead of a network request.
            VideoDownloadService.removeRequest(getView()?.get()?.context, listItem.targetId)
        }
    }

    /**
     * Server-side counterpart of `removeAllListItems`. Favorites are cleared only for the viewed
     * list's content type.
     */
    private fun clearListItems() {
        val type = viewingList?.type
        if (type == "PlayHistory") {
            addSubscription(ByuApi.getInstance().create(UserService::class.java).clearPlayHistory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { error ->
                        Log.e("clearPlayHistory", error.toString())
                        resetListItems()
                        getView()?.get()?.showDialog("Request Failed", error.toString())
                    }))
        } else if (type == "FavoriteEpisodes" || type == "FavoriteShows") {
            addSubscription(ByuApi.getInstance().create(UserService::class.java).clearFavorites(ClearFavoritesRequest(viewingList?.contentType))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { error ->
                        Log.e("clearFavorites", error.toString())
                        resetListItems()
                        getView()?.get()?.showDialog("Request Failed", error.toString())
                    }))
        } else if (type == "MyDownloads" && listItems != null) {
            // Each loaded download is removed one by one, so only the items currently in
            // `listItems` are affected.
            listItems!!.forEach {
                VideoDownloadService.removeRequest(getView()?.get()?.context, it.targetId)
            }
        }
    }

    /**
     * Maps the root list's content type to a layout code for the view. For example, a Show list
     * with the Hero layout on a tablet gets 7, and on a phone gets 3; unmatched types get 0, or 6
     * for a TintUp list on a tablet.
     */
    private fun updateDisplayType() {
        var displayType = when (list?.contentType) {
            "Link" -> 2
            "Show" -> if (prefs.tabletDisplay && list?.listLayout == "Hero") 7 else 3
            "CastMember" -> 4
            "Picture" -> 5
            else -> if (prefs.tabletDisplay && list?.type == "TintUp") 6 else 0
        }

        getView()?.get()?.setDisplayType(displayType)
    }

    /**
     * Runs on every `searchText` assignment: paging state is wiped first so the query starts from
     * the first page.
     */
    private fun updateSearch() {
        clearList()
        queryListItems()
    }

    private fun clearList() {
        listOffset = 0
        tintUpNextPage = null
        hasMoreItems = false
        requestActive = false
        // A null list makes the next success handler create a new list instead of appending to the
        // old one.
        listItems = null
        getView()?.get()?.updateListItems()
    }

    /**
     * Clears the view at once and reloads using the current `listOffset` and `tintUpNextPage`.
     * Failed removals and the schedule timer use it.
     */
    fun resetListItems () {
        listItems?.clear()
        getView()?.get()?.updateListItems()
        queryListItems()
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the presenter; timer callbacks use it to leave the Timer thread.
     */
    private val scheduleHandler = Handler()
    private var scheduleTimerTask: TimerTask? = null
    private var scheduleTimer: Timer? = null

    /**
     * Schedules a reload for 10 seconds after the second item's start time. If that moment has
     * already passed, the reload is set for 20 seconds from now instead. Example: a start 30 s ago
     * gives a target 20 s ago, so the timer fires 20 s from now. Fewer than two items, or no start
     * date, schedules nothing.
     */
    private fun initScheduleTimer() {
        var startDate: Date? = null

        listItems?.let {
            if (it.size > 1) {
                it[1].let {
                    // work on a copy so the item's own start date is left untouched
                    startDate = it.getStartDate()?.let { Date(it.time) }

                    startDate?.let {
                        val time = it.time

                        it.time = time + (1000 * 10) //10 seconds
                        if (Date().after(it)) {
                            val now = Date().time
                            it.time = now + (1000 * 20) //20 seconds
                        }
                    }
                }
            }
        }

        if (startDate == null) {
            return
        }

        // Any pending timer is cancelled first, so only one reload is ever scheduled.
        if (scheduleTimer != null) {
            destroyScheduleTimer()
        }

        // A new task is created after `destroyScheduleTimer` clears the old one; a cancelled
        // TimerTask cannot be scheduled again.
        if (scheduleTimerTask == null) {
            scheduleTimerTask = object: TimerTask() {
                override fun run() {
                    // The reload rearms this timer through the success handler, so a schedule list
                    // keeps refreshing as each entry starts.
                    scheduleHandler.post {
                        resetListItems()
                    }
                }
            }
        }
        scheduleTimer = Timer()
        scheduleTimer!!.schedule(scheduleTimerTask, startDate)
    }

    /**
     * Cancels the task and the timer thread and clears both references, so the next
     * `initScheduleTimer` builds fresh ones.
     */
    private fun destroyScheduleTimer() {
        scheduleTimerTask?.let {
            it.cancel()
        }
        scheduleTimer?.let {
            it.cancel()
        }

        scheduleTimerTask = null
        scheduleTimer = null
    }
}
