/*
 * Drives a video screen for either a live channel or an on-demand episode, holding the view only
 * through a weak reference. start() loads everything it needs in parallel with RxJava, turns each
 * failed request into an empty model so the zip still emits, and then either hands the content to
 * Cast or fills the UI and starts the player. The view lifecycle callbacks create and release the
 * player at API-dependent points. Two java.util.Timer objects post back through Handlers: a
 * one-second tick drives the ad header and the up-next countdown, and a one-shot schedule timer
 * re-fetches the live schedule when the current show ends. Saved positions have ad time subtracted
 * and loaded positions have it added back, so the stored playhead counts content seconds only.
 */
package org.obtavex.android.presenters

import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import io.realm.Realm
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import org.obtavex.android.app.AppIndexingManager
import org.obtavex.android.cast.CastLauncher
import org.obtavex.android.cast.CastVideo
import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.CatalogService
import org.obtavex.android.common.api.LiveService
import org.obtavex.android.common.api.ScheduleService
import org.obtavex.android.common.api.UserService
import org.obtavex.android.common.api.requests.SavePlayHistoryRequest
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.common.model.DownloadedVideo
import org.obtavex.android.common.model.Episode
import org.obtavex.android.common.model.EpisodePlayHistory
import org.obtavex.android.common.model.EpisodePlayPercent
import org.obtavex.android.common.model.List
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.common.model.LiveStream
import org.obtavex.android.common.model.ScheduleItem
import org.obtavex.android.common.model.Video
import org.obtavex.android.common.model.VideoPreplay
import org.obtavex.android.common.model.Videos
import org.obtavex.android.common.util.Logger
import org.obtavex.android.common.util.Utils
import org.obtavex.android.contracts.VideoContract
import org.obtavex.android.player.VideoAnalyticsProvider
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import rx.functions.Func4
import rx.schedulers.Schedulers

/**
 * Presenter for the video screen; every view access goes through view?.get(), so a collected view
 * simply makes calls into no-ops.
 */
class VideoPresenter(view: VideoContract.View) : Presenter<WeakReference<VideoContract.View>>(WeakReference<VideoContract.View>(view)), VideoContract.Presenter {
    /**
     * Chooses the live-channel path (live stream plus schedule item) over the on-demand path
     * (videos, episode, play history, preplay) in start() and most other methods.
     */
    var isLive: Boolean = false
    var contentId: String? = null
    var list: List? = null
    var episode: Episode? = null
    var curVideo: Video? = null
    var curPreplay: VideoPreplay? = null
    var curScheduleItem: ScheduleItem? = null
    var liveStream: LiveStream? = null
    var listItems: ArrayList<ListItem>? = null
    /**
     * Resume position in milliseconds, including ad time; playVideo(String?) passes it to the
     * player.
     */
    var playheadMS: Long = 0
    /**
     * Set to true only after the first zip in start() has delivered its results.
     */
    var initialSetupComplete: Boolean = false
        private set
    var videoAnalyticsProvider: VideoAnalyticsProvider? = null
    private var tickTimer: Timer? = null
    private var tickTimerTask: TimerTask? = null
    internal var tickHandler = Handler()
    private var scheduleTimer: Timer? = null
    private var scheduleTimerTask: TimerTask? = null
    internal var scheduleHandler = Handler()
    /**
     * Records which URL of a live event was chosen, so launchCast can send the same one to the
     * Cast device.
     */
    private var curPlayStartMode = VideoStartMode.STANDARD

    /**
     * Which URL a playback was started from: the normal video URL, or the current or starting
     * point of a live event.
     */
    enum class VideoStartMode {
        STANDARD,
        LIVE_CURRENT,
        LIVE_START
    }

    /**
     * A fresh analytics provider is made on each call, including when onContentSelected reloads,
     * so the previous one is destroyed first; it is attached now only if an ExoPlayer already
     * exists, otherwise the lifecycle callbacks attach it.
     */
    override fun start() {
        videoAnalyticsProvider?.destroy()
        videoAnalyticsProvider = VideoAnalyticsProvider()
        view?.get()?.player?.takeIf { it.exoPlayer != null }?.let { videoAnalyticsProvider?.setPlayer(it, AppSettings.getUserId(view?.get()?.context)) }

        Logger.recordInteraction(if (isLive) "LIVE play" else "VOD play")

        if (isLive) {
            // Both requests run on io threads and each has onErrorReturn, so the zip always emits
            // a pair; only a live-stream failure is reported to the user.
            Single.zip<LiveStream, ScheduleItem, Pair<LiveStream, ScheduleItem>>(
                    ByuApi.getInstance().create(LiveService::class.java)
                            .liveStream
                            .subscribeOn(Schedulers.io())
                            .doOnError { throwable -> showApiError(throwable, true) }
                            .onErrorReturn { LiveStream() }
                            .observeOn(AndroidSchedulers.mainThread()),
                    ByuApi.getInstance().create(ScheduleService::class.java)
                            .getCurrentScheduleItem("obtavex")
                            .subscribeOn(Schedulers.io())
                            .onErrorReturn { ScheduleItem() }
                            .observeOn(AndroidSchedulers.mainThread()),
                    Func2<LiveStream, ScheduleItem, Pair<LiveStream, ScheduleItem>> { liveStream, scheduleItem -> Pair(liveStream, scheduleItem) }
            ).subscribe { pair ->
                this@VideoPresenter.liveStream = pair.first
                // The schedule item feeds the titles in syncUi, the video id in playVideo and the
                // end time that arms the schedule timer.
                this@VideoPresenter.curScheduleItem = pair.second

                // Arms the one-shot timer that re-fetches the schedule when this show ends.
                initScheduleTimer()
                this@VideoPresenter.initialSetupComplete = true

                val context = view?.get()?.context

                // When a Cast session is active, playback is handed to the Cast device instead of
                // the local player.
                if (CastLauncher.isConnected(context)) {
                    launchCast(null)
                } else {
                    this@VideoPresenter.syncUi()
                    this@VideoPresenter.play()
                }
            }
        } else {
            // A failed videos request is shown to the user and then replaced by an empty Videos,
            // so the later zip still completes.
            val videos = ByuApi.getInstance().create(CatalogService::class.java)
                    .getVideosForContent(this.contentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { throwable -> showApiError(throwable, true) }
                    .onErrorReturn { Videos() }

            // The preplay request needs the preplay URL from the videos result, so it is chained
            // with flatMap; an empty URL or a failure gives an empty VideoPreplay.
            val preplays = videos.flatMap { videos1 ->
                if (TextUtils.isEmpty(videos1?.video?.preplayUrl)) {
                    Single.just(VideoPreplay())
                } else {
                    ByuApi.getInstance().create(CatalogService::class.java)
                            .getVideoPreplay(videos1.video.preplayUrl)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorReturn { VideoPreplay() }
                }
            }

            // Episode details are only needed for titles, ids and indexing, so a failure quietly
            // becomes an empty Episode.
            val episodeDetails = ByuApi.getInstance().create(CatalogService::class.java)
                    .getEpisode(this.contentId)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { Episode() }
                    .observeOn(AndroidSchedulers.mainThread())

            // Logged-out users get an empty history, which yields a playhead of 0.
            var playhead: Single<EpisodePlayHistory> = Single.just(EpisodePlayHistory())

            val context = view?.get()?.context
            if (AppSettings.isLoggedIn(context)) {
                playhead = ByuApi.getInstance().create(UserService::class.java)
                        .getPlayHistoryForEpisode(this.contentId)
                        .subscribeOn(Schedulers.io())
                        .onErrorReturn { EpisodePlayHistory() }
                        .observeOn(AndroidSchedulers.mainThread())
            }

            // Waits for all four results and packs them as Triple(videos, episode, Pair(history,
            // preplay)), since Func4 has to return a single value.
            Single.zip<Videos, Episode, EpisodePlayHistory, VideoPreplay, Triple<Videos, Episode, Pair<EpisodePlayHistory, VideoPreplay>>>(
                    videos,
                    episodeDetails,
                    playhead,
                    preplays,
                    Func4<Videos, Episode, EpisodePlayHistory, VideoPreplay, Triple<Videos, Episode, Pair<EpisodePlayHistory, VideoPreplay>>> { v, e, p, i -> Triple(v, e, Pair(p, i)) }
            ).subscribe { (first, second, third) ->
                this@VideoPresenter.episode = second
                this@VideoPresenter.curVideo = first?.video
                // The server playhead is in seconds, so it is scaled to milliseconds; for example,
                // 125 becomes 125000.
                this@VideoPresenter.playheadMS = third.first?.playhead?.toLong() ?: 0
                this@VideoPresenter.playheadMS *= 1000
                this@VideoPresenter.curPreplay = third.second
                this@VideoPresenter.initialSetupComplete = true

                // A position left behind by an ended Cast session is used only if it belongs to
                // this video URL, and it is cleared either way so it is never applied twice.
                if (CastLauncher.lastContentId != null && CastLauncher.lastContentProgressMS > 0) {
                    if (this@VideoPresenter.curVideo?.videoUrl == CastLauncher.lastContentId) {
                        this@VideoPresenter.playheadMS = CastLauncher.lastContentProgressMS
                    }
                    CastLauncher.lastContentId = null
                    CastLauncher.lastContentProgressMS = 0
                }

                val context = view?.get()?.context

                if (CastLauncher.isConnected(context)) {
                    launchCast(null)
                } else {
                    // When offline with a local download for this content, the downloaded copy
                    // replaces the episode, the video and the playhead loaded above.
                    if (!Utils.isNetworkConnected(view?.get()?.context) && DownloadedVideo.getForId(this@VideoPresenter.contentId) != null) {
                        val downloadedVideo = DownloadedVideo.getForId(this@VideoPresenter.contentId)

                        val episode = Episode(this@VideoPresenter.contentId, downloadedVideo?.subtitle, downloadedVideo?.title)

                        this@VideoPresenter.episode = episode

                        this@VideoPresenter.curVideo = Video(downloadedVideo?.url)

                        // The downloaded playhead is stored in seconds (savePlayPercent writes it
                        // that way) and is scaled to milliseconds here.
                        this@VideoPresenter.playheadMS = if (downloadedVideo.playhead > 0) (downloadedVideo.playhead * 1000).toLong() else 0
                    }

                    // Saved positions exclude ad time, so the duration of each ad slot that starts
                    // at or before the saved second is added back. For example, a saved 300 s with
                    // one 30 s slot at 0 gives 330000 ms.
                    if (this@VideoPresenter.playheadMS > 0 && this@VideoPresenter.curPreplay != null && this@VideoPresenter.curPreplay?.slots != null) {
                        // Computed once before the loop, so the slots added during the loop do not
                        // move the comparison point.
                        val playheadSec = this@VideoPresenter.playheadMS / 1000f
                        for (videoAdSlot in this@VideoPresenter.curPreplay?.slots!!) {
                            if (videoAdSlot.startTime != null) {
                                if (videoAdSlot.startTime <= playheadSec) {
                                    this@VideoPresenter.playheadMS += (videoAdSlot.duration * 1000).toLong()
                                }
                            }
                        }
                    }

                    val ctx = view?.get()?.context
                    if (ctx != null) {
                        // Records the start of watching this episode with the app-indexing
                        // manager.
                        val ai = AppIndexingManager(ctx)
                        ai.logWatchStart(this@VideoPresenter.episode)
                    }

                    this@VideoPresenter.syncUi()
                    this@VideoPresenter.play()
                }
            }
        }
    }

    /**
     * Called when the activity is started.  Initialize your player(s) here.
     */
    override fun onViewStarted() {
        // Above API level M the player lives from start to stop; on M and below it is created in
        // onViewResumed and released in onViewPaused.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
        {
            view?.get()?.initPlayer()

            val byuExoPlayer = view?.get()?.player

            if (byuExoPlayer != null) {
                videoAnalyticsProvider?.setPlayer(byuExoPlayer, AppSettings.getUserId(view?.get()?.context))
            }
        }
    }

    /**
     * Called when the activity is resumed.  Resume your player(s) here.
     */
    override fun onViewResumed() {
        // Left null on M and below, so the player is always created here on those versions; on
        // newer versions it is created only if onViewStarted did not produce an ExoPlayer.
        var exoPlayer: SimpleExoPlayer? = null

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            exoPlayer = view?.get()?.player?.exoPlayer
        }

        if (exoPlayer == null) {
            view?.get()?.initPlayer()

            val byuExoPlayer = view?.get()?.player

            if (byuExoPlayer != null) {
                videoAnalyticsProvider?.setPlayer(byuExoPlayer, AppSettings.getUserId(view?.get()?.context))
            }
        }

        // The tick timer is stopped in onViewPaused, so it is restarted on every resume;
        // initTickTimer does nothing if one is already running.
        initTickTimer()

        // The schedule timer exists only on the live path, where curScheduleItem is set.
        if (curScheduleItem != null) {
            initScheduleTimer()
        }

        val ctx = view?.get()?.context
        if (ctx != null) {
            if (isLive) {
                AppIndexingManager(ctx).logWatchLiveStart()
            } else if (episode != null) {
                AppIndexingManager(ctx).logWatchStart(episode)
            }
        }
    }

    /**
     * Called when the activity is paused.  Pause your player(s) here.
     */
    override fun onViewPaused() {
        // Matches the resume-time creation on M and below; newer versions keep the player until
        // onViewStopped.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            val byuExoPlayer = view?.get()?.player

            if (byuExoPlayer != null) {
                videoAnalyticsProvider?.destroy()
            }

            view?.get()?.releasePlayer()
        }

        // No timers run in the background, so no up-next or schedule callbacks arrive while
        // paused.
        destroyTickTimer()
        destroyScheduleTimer()

        val ctx = view?.get()?.context
        if (ctx != null) {
            if (isLive) {
                AppIndexingManager(ctx).logWatchLiveEnd()
            } else if (episode != null) {
                AppIndexingManager(ctx).logWatchEnd(episode)
            }
        }
    }

    /**
     * Called when the activity is stopped.  Release your player(s) here.
     */
    override fun onViewStopped() {
        // Releases the player created in onViewStarted on versions above M.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            val byuExoPlayer = view?.get()?.player

            if (byuExoPlayer != null) {
                videoAnalyticsProvider?.destroy()
            }

            view?.get()?.releasePlayer()
        }

        // Runs on every API level, after any release above.
        videoAnalyticsProvider?.unload()
    }

    /**
     * Called when the view should be finished being destroyed.
     */
    override fun onViewDestroyed() {
        // Final cleanup: the analytics provider and the player are torn down whatever state the
        // lifecycle reached.
        videoAnalyticsProvider?.destroy()

        view?.get()?.destroyPlayer()
    }

    /**
     * Called when the player's state is changed.
     *
     * @param playState the state of the player
     */
    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            // A tick timer stopped by playNextItem is restarted when the next video begins
            // loading.
            Player.STATE_BUFFERING, Player.STATE_IDLE -> {
                if (tickTimer == null) {
                    initTickTimer()
                }

                view?.get()?.showLoading(false)
            }
            // Each time the player becomes ready, the position is saved to history.
            Player.STATE_READY -> savePlayHistory()
        }
    }

    /**
     * Called when the rewind button is clicked.
     */
    override fun onRewindClicked() {
        // Seeking is ignored while secondsLeftInAd reports time left in an ad slot.
        if (isAdPlaying)
            return

        val byuExoPlayer = view?.get()?.player

        if (byuExoPlayer != null) {
            byuExoPlayer.rewind()
            byuExoPlayer.showControls()
        }
    }

    /**
     * Called when the fast forward button is clicked.
     */
    override fun onFastForwardClicked() {
        if (isAdPlaying)
            return

        val byuExoPlayer = view?.get()?.player

        if (byuExoPlayer != null) {
            byuExoPlayer.fastForward()
            byuExoPlayer.showControls()
        }
    }

    /**
     * Called when the player could not play the video for some reason.
     */
    override fun onVideoError() {
        // Saves first, because savePlayHistory reads the player's current position, which is still
        // meaningful before the restart.
        this.savePlayHistory()

        // Re-play video on error.  Set playhead to 0.
        this.playheadMS = 0

        // For a live event this shows the play options again instead of starting playback.
        playVideo()
    }

    /**
     * Called when an episode is selected from the playlist.
     */
    override fun onContentSelected(contentId: String?) {
        // Live playback has no playlist, and selecting the item already playing would only reload
        // it.
        if (isLive || contentId == null || contentId == this.contentId) {
            return
        }

        // Must run before contentId changes so the history and play percent are stored under the
        // outgoing content.
        savePlayHistory()
        videoAnalyticsProvider?.unload()

        view?.get()?.showLoading(true)

        // The new id is what start() uses for every catalog and history request.
        this.contentId = contentId

        // Ends the indexing session of the outgoing episode; episode still holds it until start()
        // replaces it.
        if (episode != null) {
            val ctx = view?.get()?.context
            if (ctx != null) {
                val ai = AppIndexingManager(ctx)
                ai.logWatchEnd(episode)
            }
        }

        // Reloads everything for the new content through the same on-demand path as the first
        // load.
        start()
    }

    /**
     * Called when the playlist items are loaded.
     */
    override fun onLoadedListItems(items: ArrayList<ListItem>?) {
        // A null items argument keeps the current list; otherwise its contents are replaced, never
        // merged.
        if (listItems == null) {
            listItems = ArrayList()
        }

        if (items != null) {
            listItems?.clear()
            listItems?.addAll(items)
        }
    }

    /**
     * Starts the next episode in the playlist
     */
    override fun playNextItem() {
        // Stops the ticks first, so onTick cannot call playNextItem again before the view reacts.
        destroyTickTimer()
        videoAnalyticsProvider?.complete()
        videoAnalyticsProvider?.unload()

        // nextItem may be null when there is no streamable next entry; the view receives it as is.
        view?.get()?.selectedPlaylistItem(nextItem)
    }

    /**
     * Saves the playhead percent/position to the local database and online.
     */
    override fun savePlayHistory() {
        // Both values are converted from milliseconds to whole seconds; a missing player gives 0
        // and stops the save below.
        var playheadSec = (this.view?.get()?.player?.currentPosition ?: 0) / 1000
        var durationSec = (this.view?.get()?.player?.duration ?: 0) / 1000

        // Nothing is saved before the first second or while the duration is unknown.
        if (playheadSec <= 0 || durationSec <= 0) {
            // Bad data.  Abort.
            return
        }

        val ctx = this.view?.get()?.context

        // Only save play history if user is logged in.
        if (!AppSettings.isLoggedIn(ctx)) {
            return
        }

        if (isLive) {
            // Don't save play history for Live TV.
            return
        }

        if (isAdPlaying) {
            // Don't save play history while ads are playing
            return
        }

        // Do not save play history if content is a live event
        if (this.view?.get()?.player?.isLiveStream == true) {
            return
        }

        // Ad slots starting at or before the position are subtracted from it, and every slot is
        // subtracted from the total, with or without a start time. For example, position 400 and
        // duration 1900 with slots (0 s, 30 s) and (600 s, 60 s) give 370 and 1810.
        if (curPreplay != null && curPreplay?.slots != null) {
            for (videoAdSlot in curPreplay!!.slots) {
                if (videoAdSlot.startTime != null) {
                    if (videoAdSlot.startTime <= playheadSec) {
                        // Remove ad time from played and total time
                        playheadSec -= videoAdSlot.duration.toLong()
                    }
                }

                durationSec -= videoAdSlot.duration.toLong()
            }
        }

        // The local percent is written even when offline; only the server request below needs a
        // network.
        this.savePlayPercent(playheadSec, durationSec)

        if (Utils.isNetworkConnected(ctx) && contentId != null) {
            // The server receives the ad-free playhead in seconds, the same unit start() reads
            // back.
            val req = SavePlayHistoryRequest(EpisodePlayHistory(contentId, playheadSec))

            val sub = ByuApi.getInstance().create(UserService::class.java)
                    .savePlayHistory(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { t -> Log.e("savePlayHistory", t.toString()) })

            // The subscription is handed to addSubscription; an error is only logged.
            addSubscription(sub)
        }
    }

    /**
     * Starts Cast for the current video.
     */
    override fun launchCast(curPlayheadMS: Long?) {
        val video = CastVideo()

        // Live playback uses the stream URL and its MIME type, with titles and image taken from
        // the current schedule item.
        if (isLive && liveStream != null && liveStream?.videoUrl != null) {
            video.videoUrl = liveStream?.videoUrl!!
            video.videoMimeType = liveStream?.mimeType!!

            // Populate stream metadata
            video.contentId = curScheduleItem?.episodeId
            video.title = curScheduleItem?.showTitle
            video.subtitle = curScheduleItem?.episodeTitle
            video.imageUrl = curScheduleItem?.defaultBannerImageUrl

            video.isLive = true
        } else if (curVideo != null && curVideo?.videoUrl != null) {
            // A live event sends the start or current URL chosen in playLiveEventVideo; standard
            // mode keeps the plain video URL.
            video.videoUrl = curVideo?.videoUrl!!

            if (curVideo!!.isLiveEvent) {
                if (curPlayStartMode == VideoStartMode.LIVE_START) {
                    video.videoUrl = curVideo?.eventStartUrl!!
                } else if (curPlayStartMode == VideoStartMode.LIVE_CURRENT) {
                    video.videoUrl = curVideo?.eventLiveUrl!!
                }
            }

            // Titles, image and id come from the episode; the position sent is playheadMS, not the
            // curPlayheadMS argument.
            video.videoMimeType = curVideo?.mimeType!!

            // Populate episode metadata
            video.contentId = episode?.id
            video.title = episode?.showTitle
            video.subtitle = episode?.title
            video.imageUrl = episode?.defaultBannerImageUrl

            // Set playhead time
            video.playheadMS = this.playheadMS

            // Set episode duration
            video.lengthMS = curVideo?.lengthMS?.toLong()

            // Pass along the ad tags
            video.adTags = emptyList()
        }

        // The local screen is dismissed once Cast has been launched.
        val context = view?.get()?.context
        CastLauncher.launch(video, context)

        view?.get()?.dismiss()
    }

    /**
     * Either plays the live event from the beginning of the event, or to the current live part of the event.
     */
    override fun playLiveEventVideo(fromStart: Boolean) {
        // The mode is set before playing so a later launchCast picks the same URL.
        if (fromStart) {
            curPlayStartMode = VideoStartMode.LIVE_START
            playVideo(curVideo?.eventStartUrl)
        } else {
            curPlayStartMode = VideoStartMode.LIVE_CURRENT
            playVideo(curVideo?.eventLiveUrl)
        }
    }

    /**
     * Checks to see if an ad is currently in session.
     */
    override val isAdPlaying: Boolean
        get() = secondsLeftInAd > 0

    /**
     * Seconds left until the end of the first ad slot that has started and not yet ended, or -1
     * when none has. For example, a slot from 0 to 30 at position 12 gives 18.
     */
    private val secondsLeftInAd: Int
        get() {
            // The position is truncated to whole seconds, matching the ad slot times.
            val playhead = (this.view?.get()?.player?.currentPosition ?: 0) / 1000

            if (curPreplay != null && curPreplay?.slots != null) {
                for (videoAdSlot in curPreplay!!.slots) {
                    if (videoAdSlot.startTime != null && videoAdSlot.endTime != null) {
                        if (videoAdSlot.startTime <= playhead) {
                            val diff = videoAdSlot.endTime - playhead
                            if (diff > 0) {
                                return diff.toInt()
                            }
                        }
                    }
                }
            }

            return -1
        }

    /**
     * The playlist entry right after the one whose targetId matches contentId, returned only if it
     * is streamable; non-streamable entries are not skipped, so null is returned.
     */
    private val nextItem: ListItem?
        get() {
            var listItem: ListItem? = null
            var index = -1

            if (!isLive && this.contentId != null && this.listItems != null) {
                // The loop does not stop at a match, so if an id appears twice the last position
                // wins.
                for ((i, li) in this.listItems!!.withIndex()) {
                    if (li.targetId == this.contentId) {
                        index = i
                    }
                }
            }

            // The bounds check also returns null when the current item is last or was not found.
            if (index >= 0 && this.listItems != null && this.listItems!!.size > index + 1) {
                listItem = this.listItems!![index + 1]

                if (listItem != null && listItem.isStreamable()) {
                    return listItem
                }
            }

            return null
        }

    /**
     * Only one timer is created; the task runs every second after a one-second delay on the
     * Timer's thread and posts onTick to tickHandler, so the UI work runs on the handler's looper.
     */
    private fun initTickTimer() {
        if (tickTimer == null) {
            tickTimerTask = object : TimerTask() {
                override fun run() {
                    tickHandler.post { onTick() }
                }
            }

            tickTimer = Timer()
            tickTimer!!.scheduleAtFixedRate(tickTimerTask, 1000L, 1000L)
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, so both references are cleared to let initTickTimer
     * build new ones.
     */
    private fun destroyTickTimer() {
        tickTimerTask?.cancel()
        tickTimer?.cancel()

        tickTimerTask = null
        tickTimer = null
    }

    /**
     * Called each second: refreshes the ad header and countdown, then manages the up-next prompt.
     */
    internal fun onTick() {
        val byuExoPlayer = view?.get()?.player

        if (byuExoPlayer != null) {
            view?.get()?.showAdHeader(isAdPlaying)
            view?.get()?.updateAdRemainingSeconds(secondsLeftInAd)

            // Remaining time in seconds as a float; for example, duration 1800000 and position
            // 1775500 give 24.5, shown as 24.
            val remainingVideoRounded = (byuExoPlayer.duration - byuExoPlayer.currentPosition) / 1000f

            // Up-next applies only to on-demand, non-live-event videos longer than one minute that
            // have a streamable next item.
            if (byuExoPlayer.duration > 60000 && !isLive && curVideo != null && !curVideo!!.isLiveEvent && nextItem != null) {
                // In the last 30 seconds the prompt is shown with the count; at one second or less
                // the next item starts.
                if (remainingVideoRounded >= 0 && remainingVideoRounded <= 30) {
                    view?.get()?.showUpNext(true, nextItem, remainingVideoRounded.toInt())

                    if (remainingVideoRounded <= 1) {
                        playNextItem()
                    }
                } else {
                    view?.get()?.showUpNext(false, nextItem, remainingVideoRounded.toInt())
                }
            }
        }
    }

    /**
     * Arms a one-shot timer to re-fetch the live schedule item just after the current one ends.
     */
    private fun initScheduleTimer() {
        if (curScheduleItem != null) { /*  Determine how much time until the episode is over and the episode after.  When the
                time runs out, fetch the current episode.  This will keep us synced up.  */
            var endDate = curScheduleItem!!.endDate
            if (endDate != null) {
                // Add 10 seconds to the end of the episode to ensure we fetch the new episode
                endDate.time = endDate.time + 10000

                // If this episode is already over, use a default time
                if (Date().after(endDate)) {
                    endDate = Date()
                    endDate!!.time = endDate!!.time + 20000
                }

                // Destroying first clears scheduleTimerTask, so a new task is always built below;
                // a TimerTask cannot be scheduled twice.
                if (scheduleTimer != null) {
                    destroyScheduleTimer()
                }
                if (scheduleTimerTask == null) {
                    scheduleTimerTask = object : TimerTask() {
                        override fun run() {
                            scheduleHandler.post { updateCurScheduleItem() }
                        }
                    }
                }

                scheduleTimer = Timer()
                scheduleTimer!!.schedule(scheduleTimerTask, endDate)
            }
        }
    }

    /**
     * Clears both references so initScheduleTimer builds a fresh timer and task next time.
     */
    private fun destroyScheduleTimer() {
        scheduleTimerTask?.cancel()
        scheduleTimer?.cancel()

        scheduleTimerTask = null
        scheduleTimer = null
    }

    /**
     * Fetches the current live schedule item; a failure becomes an empty ScheduleItem and goes
     * through the same check.
     */
    internal fun updateCurScheduleItem() {
        val sub = ByuApi.getInstance().create(ScheduleService::class.java)
                .getCurrentScheduleItem("obtavex")
                .subscribeOn(Schedulers.io())
                .onErrorReturn { ScheduleItem() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ scheduleItem ->
                    if (scheduleItem != null && scheduleItem.episodeId != null) {
                        // Check if the episode has changed

                        if (scheduleItem.episodeId != this@VideoPresenter.curScheduleItem?.episodeId) {
                            // On an episode change, the analytics for the finished episode are
                            // completed before the new id is set on the player and the titles are
                            // refreshed.
                            videoAnalyticsProvider?.complete()
                            videoAnalyticsProvider?.unload()

                            this@VideoPresenter.curScheduleItem = scheduleItem

                            this@VideoPresenter.view?.get()?.player?.setVideoId(scheduleItem.episodeId)

                            syncUi()

                            videoAnalyticsProvider?.handleEpisodeChangeOnLive()

                            this@VideoPresenter.initScheduleTimer()
                        }

                        // An item without an episodeId skips this, so no new timer is armed and
                        // polling stops until initScheduleTimer is called again.
                        this@VideoPresenter.initScheduleTimer()
                    }
                }, { t -> Log.e("updateCurScheduleItem", t.toString()) })

        addSubscription(sub)
    }

    /**
     * Refreshes titles from the schedule item (live) or the episode, the overlay and the list.
     */
    private fun syncUi() {
        if (isLive) {
            view?.get()?.updateTitleInfo(curScheduleItem?.showTitle, curScheduleItem?.episodeTitle)
        } else {
            view?.get()?.updateTitleInfo(episode?.showTitle, episode?.title)
        }

        val byuExoPlayer = view?.get()?.player

        // The overlay shows only when a player exists, its controls are visible and its playState
        // is not 0.
        if (byuExoPlayer != null && byuExoPlayer.playbackControlVisibility == View.VISIBLE && byuExoPlayer.playState != 0) {
            view?.get()?.showViewPlayerOverlay(true)
        } else {
            view?.get()?.showViewPlayerOverlay(false)
        }

        view?.get()?.constructList(this.list)
    }

    /**
     * Shows the loading state before choosing what to play.
     */
    private fun play() {
        view?.get()?.showLoading(true)

        playVideo()
    }

    private fun playVideo() {
        // The live path plays the stream URL; playheadMS is ignored for live in
        // playVideo(String?).
        if (isLive && liveStream != null) {
            playVideo(liveStream?.videoUrl)
            return
        }

        if (curVideo != null) {
            // For a live event the view asks the user to pick a start point, which comes back
            // through playLiveEventVideo.
            if (curVideo!!.isLiveEvent) {
                view?.get()?.showLiveEventPlayOptions()
            } else {
                curPlayStartMode = VideoStartMode.STANDARD
                playVideo(curVideo?.videoUrl)
            }
        }
    }

    /**
     * Sets the player's video id and duration, chooses a start position, then starts playback with
     * the controls hidden.
     */
    private fun playVideo(videoUrl: String?) {
        val byuExoPlayer = view?.get()?.player

        if (byuExoPlayer != null) {
            view?.get()?.showLoading(true)

            var _playheadMS = 0L
            var _durationMS = 0.0

            // The duration is known only when an episode is loaded; otherwise it stays 0 and the
            // near-end check below is skipped.
            if (episode != null) {
                byuExoPlayer.setVideoId(episode?.id)

                if (curVideo != null) {
                    _durationMS = curVideo?.lengthMS!!.toDouble()
                }
            } else {
                // Live playback is tagged with the schedule item's episode id; anything else
                // without an episode gets "Unknown".
                if (isLive) {
                    if (curScheduleItem != null) {
                        byuExoPlayer.setVideoId(curScheduleItem?.episodeId)
                    } else {
                        byuExoPlayer.setVideoId("Unknown")
                    }
                } else {
                    byuExoPlayer.setVideoId("Unknown")
                }
            }

            byuExoPlayer.setDuration(_durationMS)

            // A resume point in the last 30 seconds, or up to one second past the end, restarts
            // from 0. For example, length 600000 with playhead 585000 leaves 15000, so play starts
            // at 0.
            if (!isLive && this.playheadMS > 0) {
                _playheadMS = this.playheadMS

                if (_durationMS > 0) {
                    val remainingMS = _durationMS - _playheadMS
                    if (remainingMS <= 30000 && remainingMS >= -1000) {
                        _playheadMS = 0
                    }
                }
            }

            byuExoPlayer.playUrl(videoUrl, _playheadMS)
            byuExoPlayer.setPlayWhenReady(true)

            byuExoPlayer.hideControls()
        }
    }

    /**
     * Saves the play percentage in the local Realm database.
     */
    private fun savePlayPercent(playheadSec: Long, totalSec: Long) {
        // Repeats the caller's guard, so a zero total can never reach the division below.
        if (playheadSec <= 0 || totalSec <= 0) {
            return
        }

        // Save the play percent locally.

        val playPercent = EpisodePlayPercent(contentId, (playheadSec.toFloat() / totalSec * 100.0).toLong())
        // The percent is truncated to a whole number; for example, 370 of 1810 seconds is 20.44,
        // stored as 20.
        playPercent.updatedDate = Date()

        // One transaction updates both the percent row and any downloaded copy of this content.
        val realm = Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            realm.copyToRealmOrUpdate(playPercent)

            val downloadedVideo = DownloadedVideo.getForId(contentId, realm)

            // The downloaded copy keeps the ad-free playhead in seconds and is flagged when
            // written while offline.
            if (downloadedVideo != null) {
                downloadedVideo.setPlayhead(playheadSec.toFloat())
                downloadedVideo.isPlayheadUpdatedOffline = !Utils.isNetworkConnected(view?.get()?.context)
                realm.copyToRealmOrUpdate(downloadedVideo)
            }

            realm.commitTransaction()
        } finally {
            // Still in a transaction only if something failed before the commit, so the partial
            // write is rolled back; the instance is always closed.
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            realm.close()
        }
    }
}
