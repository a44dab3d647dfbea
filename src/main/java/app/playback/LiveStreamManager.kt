package app.playback

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.mapping.ContentRepository
import app.api.mapping.ResultWrapper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.player.MediaPlayerViewModel
import app.player.PlayType
import app.player.VideoAnalyticsProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.ui.MultiHandler
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import org.zenvarix.model.Item
import org.zenvarix.model.ListItem
import org.zenvarix.model.Schedule
import java.util.Date
import java.util.Timer
import java.util.concurrent.TimeUnit

/**
 * Tracks which schedule items are airing now and, when that set changes during live standard
 * playback, switches the player to the new item.
 */
class LiveStreamManager(
    val repository: ContentRepository,
    private val mediaPlayer: MediaPlayerViewModel,
    private val videoAnalyticsProvider: VideoAnalyticsProvider,
    val application: Application
) {
    val currentLiveItems = MutableLiveData<List<ListItem>>()
    val scheduleItems = BehaviorSubject.createDefault(listOf<Item>())
    val scheduleSignal = PublishSubject.create<Boolean>()
    private val liveSchedule = BehaviorSubject.createDefault(listOf<ListItem>())
    @Volatile
    private var liveItemsTimer: Timer? = null

    init {
        val disposables = CompositeDisposable()
        disposables += scheduleSignal
            .subscribeOn(Schedulers.io())
            .switchMap(MultiHandler(this, 2))
            .observeOn(AndroidSchedulers.mainThread())
            .hide().subscribeBy( // prevents outside code from disposing this Subject, or emitting data on it
            ErrorReporterLambda.LIVE_REFRESH, LogStep.LIVE_REFRESH, { result: ResultWrapper ->
                if (result.success) {
                    // A null items list is treated as empty, so the refresh timer below is still
                    // scheduled.
                    val scheduleItems =
                        (result.data as Schedule).items
                            ?: listOf()

                    // Emitting on liveSchedule triggers updateLiveItems through the second
                    // subscription; scheduleItems keeps the mapped copies tagged "schedule".
                    this.liveSchedule.onNext(scheduleItems)

                    this.scheduleItems.onNext(scheduleItems.map {
                        it.toItem("schedule")
                    })

                    // Seconds until the last item starts. For example, a start 900000 ms ahead
                    // gives 900. An empty list or a start already past gives 5 seconds, and a
                    // missing startDate gives 1800.
                    var delay = 5L
                    if (scheduleItems.isNotEmpty())
                        delay = scheduleItems.lastOrNull()?.let {
                            it.startDate?.let { date ->
                                TimeUnit.MILLISECONDS.toSeconds(
                                    date.time - Date().time
                                )
                            } ?: 1800L // default to 30 minute delay
                        } ?: 1800L // default to 30 minute delay

                    // Update the current in-progress item at some point
                    Timer("UpdateLiveSchedule", false)
                        .schedule(RefreshTimerTask(this, 0), delay.coerceAtLeast(5L) * 1000)
                }
            })
        // Every new schedule recomputes the airing items.
        disposables += liveSchedule
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .hide().subscribeBy( // prevents outside code from disposing this Subject, or emitting data on it
            ErrorReporterLambda.LIVE_SCHEDULE_ITEMS, LogStep.LIVE_SCHEDULE_ITEMS, { _: List<ListItem> ->
                this.updateLiveItems()
            })
    }

    /**
     * Reschedules itself through RefreshTimerTask for as long as a schedule is loaded.
     */
    fun updateLiveItems() {
        val currentTime = Date()

        val items = mutableListOf<ListItem>()

        (this.liveSchedule.value ?: emptyList()).forEach {
            // Add the items to the schedule which should be playing right now
            if (it.startDate != null && it.endDate != null && it.startDate!! <= currentTime && it.endDate!! >= currentTime)
                items += it
        }

        if (items.size > 1)
            items.sortWith(EndDateComparator())

        val newIds = items.map {
            it.id
        }

        val oldIds = currentLiveItems.value?.map {
            it.id
        } ?: emptyList()

        var delay = 1800L // default to 30 minute delay
        // Acts only when the airing set changed and is non-empty. List equality is
        // order-sensitive, so the same ids in the same order leave the player untouched.
        if (newIds != oldIds && newIds.isNotEmpty()) {
            currentLiveItems.value = items

            // Get the end time of the current item, add 10 seconds to get past the boundary
            var itemToUpdate =
                items
                    .first()
            // Seconds until the first item ends, plus 10. For example, 120000 ms left gives 120 +
            // 10 = 130.
            delay = TimeUnit.MILLISECONDS.toSeconds(
                itemToUpdate.endDate!!.time - Date().time
            ) + 10

            val currentItem = mediaPlayer.itemLiveData.value

            // Prefer the airing item on the channel that is currently playing
            currentItem?.listItem?.channel?.let { currentChannel ->
                itemToUpdate =
                    items
                        .firstOrNull {
                            // Channel equality picks the airing item on the playing channel; with
                            // no match the first item is kept.
                            it.channel == currentChannel
                        }
                        ?: itemToUpdate
            }

            // Switches only during live standard playback, when a different item was chosen and
            // the current one is not marked airing.
            if (mediaPlayer.itemLiveData.value != null && mediaPlayer.isLiveData.value == true &&
                    // ignore if the current set is already playing
                    mediaPlayer.itemLiveData.value?.id != itemToUpdate.id &&
                    // ignore if we are not playing the primary video Type
                    mediaPlayer.playTypeRelay.value == PlayType.STANDARD &&
                    mediaPlayer.itemLiveData.value?.isAiring != true
            ) {
                // The old session is closed before play, and the new one is opened after the two
                // tracking flags are cleared.
                videoAnalyticsProvider.trackComplete()
                videoAnalyticsProvider.trackSessionEnd()
                mediaPlayer.play(itemToUpdate.toItem(null), activeGroup = null, onLiveScheduleChange = true)
                // reset analytics tracking markers
                videoAnalyticsProvider.completeTracked = false
                videoAnalyticsProvider.sessionStarted = false
                videoAnalyticsProvider.trackSessionStart()
                videoAnalyticsProvider.trackPlay()
            }

        }

        // Clear the current items when nothing is airing
        if (newIds.isEmpty())
            currentLiveItems.value = emptyList()

        // Check again later while a schedule is loaded
        liveItemsTimer?.cancel()
        liveItemsTimer = null
        if (!(liveSchedule.value.isNullOrEmpty())) {
            // Delay stays at 1800 seconds unless the airing set changed above.
            val timer = Timer("UpdateLiveScheduleItem", false)
            liveItemsTimer = timer
            timer.schedule(RefreshTimerTask(this, 1), delay * 1000)
        }
    }
}
