package app.playback

import android.app.Application
import androidx.lifecycle.G_2
import app.api.mapping.ContentRepository
import app.api.mapping.ResultWrapper
import app.disposables.DisposableBag
import app.player.MediaPlayerViewModel
import app.player.PlayType
import app.player.VideoAnalyticsProvider
import app.rx.StateHolder
import app.schedulers.MainScheduler
import app.services.SchedulerHolder
import app.ui.MultiHandler
import com.google.firebase.messaging.j_2
import app.rx.b_2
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
    private val repository: ContentRepository,
    private val mediaPlayer: MediaPlayerViewModel,
    private val videoAnalyticsProvider: VideoAnalyticsProvider,
    private val application: Application
) {
    private val currentLiveItems = G_2<List<ListItem>>()
    private val scheduleItems = StateHolder.of(listOf<ListItem>())
    val scheduleSignal = b_2<Boolean>()
    private val liveSchedule = StateHolder.of(listOf<ListItem>())

    init {
        val disposables = DisposableBag(0)
        j_2.e0(disposables, j_2.v0(scheduleSignal
            .l(SchedulerHolder.thirdScheduler)
            .m(MultiHandler(this, 2))
            .g(MainScheduler.get())
            .i(), // prevents outside code from disposing this Subject, or emitting data on it
            ErrorReporterLambda.LIVE_REFRESH, LogStep.LIVE_REFRESH, { result: ResultWrapper ->
                if (result.success) {
                    // A null items list is treated as empty, so the refresh timer below is still
                    // scheduled.
                    val scheduleItems =
                        (result.data as Schedule).items
                            ?: listOf()

                    // Emitting on liveSchedule triggers updateLiveItems through the second
                    // subscription; scheduleItems keeps the mapped copies tagged "schedule".
                    this.liveSchedule.accept(scheduleItems)

                    this.scheduleItems.accept(scheduleItems.map {
                        it.toItem("schedule")
                    })

                    // Seconds until the last item starts. For example, a start 900000 ms ahead
                    // gives 900. An empty list keeps 5 seconds, and a missing startDate gives
                    // 1800.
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
                        .schedule(RefreshTimerTask(this, 0), delay * 1000)
                }
            })
        )
        // Every new schedule recomputes the airing items.
        j_2.e0(disposables, j_2.v0(liveSchedule
            .l(SchedulerHolder.thirdScheduler)
            .g(MainScheduler.get())
            .i(), // prevents outside code from disposing this Subject, or emitting data on it
            ErrorReporterLambda.LIVE_SCHEDULE_ITEMS, LogStep.LIVE_SCHEDULE_ITEMS, { _: List<ListItem> ->
                this.updateLiveItems()
            })
        )
    }

    /**
     * Reschedules itself through RefreshTimerTask for as long as a schedule is loaded.
     */
    fun updateLiveItems() {
        val currentTime = Date()

        val items = mutableListOf<ListItem>()

        (this.liveSchedule.state.get() ?: emptyList()).forEach {
            // Add the items to the schedule which should be playing right now
            if (it.startDate != null && it.endDate != null && it.startDate!! <= currentTime && it.endDate!! >= currentTime)
                items += it
        }

        if (items.size > 1)
            items.sortWith(EndDateComparator())

        val newIds = items.map {
            it.id
        }

        val oldIds = currentLiveItems.d()?.map {
            it.id
        } ?: emptyList()

        var delay = 1800L // default to 30 minute delay
        // Acts only when the airing set changed and is non-empty. List equality is
        // order-sensitive, so the same ids in the same order leave the player untouched.
        if (newIds != oldIds && newIds.isNotEmpty()) {
            currentLiveItems.k(items)

            // Get the end time of the current item, add 10 seconds to get past the boundary
            var itemToUpdate =
                items
                    .first()
            // Seconds until the first item ends, plus 10. For example, 120000 ms left gives 120 +
            // 10 = 130.
            delay = TimeUnit.MILLISECONDS.toSeconds(
                itemToUpdate.endDate!!.time - Date().time
            ) + 10

            val currentItem = mediaPlayer.itemLiveData.d()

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
            if (mediaPlayer.itemLiveData.d() != null && mediaPlayer.isLiveData.d() == true &&
                    // ignore if the current set is already playing
                    mediaPlayer.itemLiveData.d()?.id != itemToUpdate.id &&
                    // ignore if we are not playing the primary video Type
                    mediaPlayer.playTypeRelay.state.get() == PlayType.STANDARD &&
                    mediaPlayer.itemLiveData.d()?.isAiring != true
            ) {
                // The old session is closed before play, and the new one is opened after the two
                // tracking flags are cleared.
                videoAnalyticsProvider.trackComplete()
                videoAnalyticsProvider.trackSessionEnd()
                mediaPlayer.play(itemToUpdate.toItem(null), seekTo = null, lockInOrientation = true)
                // reset analytics tracking markers
                videoAnalyticsProvider.completeTracked = false
                videoAnalyticsProvider.sessionStarted = false
                videoAnalyticsProvider.trackSessionStart()
                videoAnalyticsProvider.trackPlay()
            }

        }

        // Clear the current items when nothing is airing
        if (newIds.isEmpty())
            currentLiveItems.k(emptyList())

        // Check again later while a schedule is loaded
        if (!(liveSchedule.state.get().isNullOrEmpty())) {
            // Delay stays at 1800 seconds unless the airing set changed above.
            Timer("UpdateLiveScheduleItem", false)
                .schedule(RefreshTimerTask(this, 1), delay * 1000)
        }
    }
}
