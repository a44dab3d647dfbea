/*
 * Wraps one ExoPlayer for an item-based player screen and publishes its state to the UI through
 * LiveData. It builds the player, its track selector and cache-backed data sources, and turns a
 * MediaItem into a DASH, HLS or progressive source with a Widevine DRM session manager. Item
 * changes flow through itemRelay: its subscribers set itemLiveData and derive mediaRelay, and from
 * that mediaLiveData and currentMediaId, all on the main thread. play() calls setupPlayer() when
 * no player exists. release() tears down the player and DRM and resets the relays to empty values,
 * so a later play() builds a fresh player. Seeks asked for before the player is READY are kept in
 * pendingSeek, and seekToResumePosition applies pendingSeekSeconds only once the player is ready.
 */
package app.player

import android.app.Application
import android.util.Base64
import android.util.Log
import android.widget.PopupMenu

import androidx.lifecycle.MutableLiveData

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.dash.DashMediaSource.Factory as DashMediaSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory as HlsMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient

import java.util.ArrayList
import java.util.HashMap
import java.util.Hashtable
import java.util.Objects
import java.util.concurrent.TimeUnit

import app.api.mapping.DownloadManager
import app.playback.AnalyticsTracker
import app.playback.AppSettings

import org.zenvarix.model.Item
import org.zenvarix.model.ItemWatchType
import org.zenvarix.model.List
import org.zenvarix.model.Media
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * playType is fixed for the life of an instance. play() pushes it into playTypeRelay and branches
 * on it, so one instance serves either standard or preview playback.
 */
class MediaPlayerViewModel (
    val analyticsRepo: DownloadManager,
    val application: Application,
    val cacheManager: OkHttpClient,
    val analytics: AnalyticsTracker,
    val streamSettings: AppSettings,
    val playType: PlayType,
    val contentRepository: CoroutineScope
) {

    /**
     * The Widevine MediaDrm behind the latest DRM session manager. Both createDrmSessionManager
     * and release() call release() on it before dropping the reference.
     */
    var mediaDrm: FrameworkMediaDrm? = null
    /**
     * Kept so release() can remove the same listener instance that setupPlayer added.
     */
    var playerListener: PlayerListener? = null
    /**
     * The DefaultTrackSelector given to the current player. It is null between release() and the
     * next setupPlayer(). applyCaptionPreference reads its mapped track info and writes its
     * parameters.
     */
    var playerBuilder: DefaultTrackSelector? = null
    var popupMenu: PopupMenu? = null
    /**
     * The last caption override built by applyCaptionPreference, as a group index and a track
     * index within the text renderer. release() clears it.
     */
    var scheduleGroup: DefaultTrackSelector.SelectionOverride? = null
    /**
     * The HTTP upstream wrapped by mediaSourceFactory. setupPlayer creates both.
     */
    var dataSourceFactory: DefaultHttpDataSource.Factory? = null
    /**
     * createMediaSource needs this. While it is null, that method returns null without building
     * anything.
     */
    var mediaSourceFactory: CacheDataSource.Factory? = null
    /**
     * The id of the Media last emitted by mediaRelay, or null when that id is null or empty.
     * play() checks it together with the item id to decide that a repeated call should only toggle
     * playback.
     */
    var currentMediaId: String? = null
    /**
     * play() sets this to true when its onLiveScheduleChange argument is true. In that case play()
     * skips the branches that clear mediaLiveData.
     */
    var onLiveScheduleChange = false
    /**
     * The resume position in whole seconds. seekToResumePosition multiplies it by 1000 and clears
     * it after a successful seek. Negative values are never applied, and release() clears it too.
     */
    var pendingSeekSeconds: Int? = null
    /**
     * When true, pausePlayback and resumePlayback also send download analytics events.
     */
    var isDownload = false
    /**
     * A seek stored while the player is not READY. seekTo always overwrites it; seekOrDefer sets
     * it only when it is empty. Its second argument is false from seekTo and true from
     * seekOrDefer.
     */
    var pendingSeek: SeekToOnReady? = null
    /**
     * The single ExoPlayer, null before setupPlayer and after release(). getTextTracks and the
     * preview branch of play() require it to be non-null. Most other methods do nothing when it is
     * null.
     */
    var player: SimpleExoPlayer? = null

    /**
     * Mirrors itemRelay on the main thread. After release() it holds an empty Item, not null.
     */
    val itemLiveData = MutableLiveData<Item?>()
    /**
     * Mirrors mediaRelay. play() also writes it directly: null when switching between airing
     * items, and the item's media when that media has a playable asset URL.
     */
    val mediaLiveData = MutableLiveData<Media?>()
    // The media load's error (an ApiResult, PlayerEventHandler2), cleared as each play starts; the list that plays
    // is activeGroupLiveData.
    val playListLiveData = MutableLiveData<Any?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * togglePlayback pauses when this is true and resumes otherwise, which includes the initial
     * false.
     */
    val isPlayingLiveData = MutableLiveData(false)
    /**
     * updateIsLive writes it only when the value changes, and release() resets it to false.
     * isWithinEndMarker and seekToResumePosition treat true as live content.
     */
    val isLiveData = MutableLiveData(false)
    /**
     * Fed from scaleModeRelay. It starts at PlaybackState.NONE, and release() pushes NONE again.
     */
    val scaleModeLiveData = MutableLiveData(PlaybackState.NONE)
    /**
     * Set by play() in standard mode. It is null for a schedule-list item with no watch type, a
     * reversed copy for a playInReverse list not yet reversed, and the given list otherwise.
     */
    val activeGroupLiveData = MutableLiveData<List?>()
    /**
     * resetPreviewState clears this and previewLiveData. play, pausePlayback, resumePlayback and
     * togglePlayback all call it first.
     */
    val isPreviewLiveData = MutableLiveData(false)
    val previewLiveData = MutableLiveData<Any?>(null)
    /**
     * True only after applyCaptionPreference has installed a caption override. Every other outcome
     * of that method sets it to false.
     */
    val hasScheduleLiveData = MutableLiveData(false)

    // Emits the current play type once per second on the main thread
    val throttledUpdateObservable: Observable<PlayType> = run {
        // Math.max(0L, 1L) is 1, so both the initial delay and the period are one second, and the
        // first emission comes one second after subscribing. Observable.interval is cold, so each
        // subscriber gets its own timer.
        val unit = TimeUnit.SECONDS
        val scheduler = AndroidSchedulers.mainThread()
        Objects.requireNonNull(unit, "unit is null")
        // The map lambda reads playTypeRelay at each tick, not when the object is built. That is
        // why declaring this property before playTypeRelay works. The relay has a default value,
        // so value is non-null.
        Observable.interval(Math.max(0L, 1L), Math.max(0L, 1L), unit, scheduler)
            .map { playTypeRelay.value!! }
    }

    /**
     * Starts as STANDARD. play() pushes playType into it before it may call setupPlayer, so a
     * PREVIEW instance builds its player without the renderer-3 enable.
     */
    val playTypeRelay: BehaviorSubject<PlayType> = BehaviorSubject.createDefault(PlayType.STANDARD)
    /**
     * The source of item changes. play() pushes the new item only at its end, so while play()
     * runs, value still holds the previous item for comparison. release() pushes an empty Item.
     */
    val itemRelay = BehaviorSubject.create<Item>()
    /**
     * Fed from itemRelay in init. release() also pushes an explicit empty Media.
     */
    val mediaRelay = BehaviorSubject.create<Media>()
    /**
     * setupPlayer pushes true at its end, and release() pushes false at its start.
     */
    val playerReadyRelay = BehaviorSubject.create<Boolean>()
    /**
     * Receives every updateIsLive reading, even an unchanged one, unlike isLiveData.
     */
    val isLiveRelay = BehaviorSubject.create<Boolean>()
    val scaleModeRelay = BehaviorSubject.create<PlaybackState>()

    init {
        val dispatcher = Dispatchers.IO
        val job = SupervisorJob()
        CoroutineScope(dispatcher + job)
        // All the relay subscriptions below go into this one CompositeDisposable, which is then
        // passed to PlaybackLoading.connect.
        val disposables = CompositeDisposable()
        val ioScheduler = Schedulers.io()
        // Each chain subscribes on the io scheduler but observes on the main thread, so LiveData
        // assignments and currentMediaId writes happen on the main thread. subscribeBy takes
        // positional lambdas in the order onError, onComplete, onNext.
        disposables += itemRelay.hide().subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                { error -> error.printStackTrace() },
                {},
                { item -> itemLiveData.value = item }
            )
        // An item with null media maps to Media.empty(), so mediaRelay never receives null and
        // every item emission yields a media emission. Because the push happens in a main-thread
        // observer, mediaRelay updates one hop after itemRelay.
        disposables += itemRelay.map { item -> item.media ?: Media.empty() }.hide().subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                { error -> error.printStackTrace() },
                {},
                { media -> mediaRelay.onNext(media) }
            )
        disposables += mediaRelay.hide().subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                { error -> error.printStackTrace() },
                {},
                { media -> mediaLiveData.value = media }
            )
        // For example, media id "abc" stores "abc", while an id of null or "" stores null.
        disposables += mediaRelay.map { media -> media.id.orEmpty() }.hide().subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                { error -> error.printStackTrace() },
                {},
                { mediaId -> currentMediaId = mediaId.ifEmpty { null } }
            )
        disposables += scaleModeRelay.hide().subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                { error -> error.printStackTrace() },
                {},
                { scaleMode -> scaleModeLiveData.value = scaleMode }
            )
        PlaybackLoading.connect(this, disposables)
    }

    companion object {
        /**
         * Shared by all instances. Each setupPlayer increments it, release() decrements it only
         * when a player exists, and both log it.
         */
        var instanceCount = 0
    }

    // Re-applies the saved caption track selection
    fun applyCaptionPreference() {
        // Both saved values must be present and the play type must not be PREVIEW. Otherwise
        // hasScheduleLiveData becomes false and the track selector is left unchanged.
        val groupId = streamSettings.enabledCaptionTrackGroupId
        val trackIndex = streamSettings.enabledCaptionTrackIndex
        if (groupId != null && trackIndex != null && playTypeRelay.value != PlayType.PREVIEW) {
            // This is null until the track selector has mapped tracks, which leads to the false
            // branch below.
            val mappedTrackInfo = playerBuilder?.currentMappedTrackInfo
            var rendererIndex = -1
            var groupIndex = -1
            if (mappedTrackInfo != null) {
                // The break ends only the inner loop; the outer loop keeps scanning text
                // renderers, so a later renderer's qualifying group can overwrite the indices. For
                // example, with trackIndex 1 and groups of lengths 1 and 2, only the second group
                // qualifies.
                for (r in 0 until mappedTrackInfo.rendererCount) {
                    if (mappedTrackInfo.getRendererType(r) != C.TRACK_TYPE_TEXT) continue
                    val groups = mappedTrackInfo.getTrackGroups(r)
                    for (i in 0 until groups.length) {
                        val group = groups[i]
                        // Only text groups, the type getTextTracks also filters on, with more
                        // than trackIndex tracks are considered. If none has id groupId, the last
                        // such group found is kept.
                        if (group.length > trackIndex) {
                            rendererIndex = r
                            groupIndex = i
                            if (group.getFormat(0).id == groupId) {
                                break
                            }
                        }
                    }
                }
            }
            // Earlier overrides on that renderer are cleared before the new one is set, so at most
            // one caption override exists. The renderer is also enabled, in case it had been
            // disabled.
            if (mappedTrackInfo != null && groupIndex >= 0) {
                scheduleGroup = DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex)
                val parametersBuilder = playerBuilder!!.buildUponParameters()
                parametersBuilder.setRendererDisabled(rendererIndex, false)
                parametersBuilder.clearSelectionOverrides(rendererIndex)
                parametersBuilder.setSelectionOverride(rendererIndex, mappedTrackInfo.getTrackGroups(rendererIndex), scheduleGroup!!)
                playerBuilder!!.setParameters(parametersBuilder)
                hasScheduleLiveData.value = true
            } else {
                hasScheduleLiveData.value = false
            }
            return
        }
        hasScheduleLiveData.value = false
    }

    /**
     * Applies pendingSeekSeconds only for items with an "episode" parent that are neither airing
     * nor live, and only when the player is READY. In every other case the value stays pending for
     * a later call. For example, 90 seeks to 90000 ms.
     */
    fun seekToResumePosition() {
        val seconds = pendingSeekSeconds
        if (seconds != null && seconds >= 0) {
            if (itemLiveData.value?.findParentByType("episode") != null) {
                val item = itemLiveData.value
                if ((item == null || !item.isAiring) && isLiveData.value != true) {
                    val exoPlayer = player
                    if (exoPlayer != null && exoPlayer.playbackState == Player.STATE_READY) {
                        try {
                            // On success the pending value is cleared. If seekTo throws, it stays
                            // set and the exception is printed.
                            player?.seekTo((pendingSeekSeconds!! * 1000).toLong())
                            pendingSeekSeconds = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns without doing anything when there is no player. Any exception from the player is
     * printed and swallowed.
     */
    fun updateIsLive() {
        try {
            val exoPlayer = player ?: return
            val isLive = exoPlayer.isCurrentWindowLive
            Log.d("PLAY_TEST", "MediaPlayer.updateIsLive: = $isLive, currentValue: ${isLiveData.value}")
            isLiveRelay.onNext(isLive)
            if (isLive != isLiveData.value) {
                isLiveData.value = isLive
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resetPreviewState() {
        isPreviewLiveData.value = false
        previewLiveData.value = null
    }

    /**
     * For non-live, non-airing content, returns false only when the position in whole seconds is
     * past a numeric endMarker. A missing or non-numeric endMarker gives true. For example, with
     * endMarker "120", 120999 ms gives 120 and returns true, while 121000 ms gives 121 and returns
     * false. Live or airing content always returns false.
     */
    fun isWithinEndMarker(position: Long): Boolean {
        if (isLiveData.value != true) {
            val item = itemLiveData.value
            if (item == null || !item.isAiring) {
                val endMarker = mediaLiveData.value?.endMarker?.toIntOrNull()
                if (endMarker != null && position / 1000 > endMarker) {
                    return false
                }
                return true
            }
        }
        return false
    }

    /**
     * Pauses by setting playWhenReady to false and keeps the player. For downloads it tracks
     * "Download Pause" with the position in whole seconds as event34. For example, 65400 ms gives
     * event34=65, and with no player the position is 0.
     */
    fun pausePlayback() {

        resetPreviewState()

        player?.playWhenReady = false

        if (isDownload) {
            if (itemLiveData.value?.id != null) {
                val id = itemLiveData.value!!.id
                val secondsElapsed = TimeUnit.MILLISECONDS.toSeconds(player?.currentPosition ?: 0L).toInt()
                val events = Hashtable<String, String>()
                events["events"] = "event34=$secondsElapsed"
                AnalyticsTracker.setVarPair(3, id, events)
                AnalyticsTracker.trackEvent("Download Pause", events)
            }
        }
    }

    /**
     * Resumes with play(). For downloads it tracks "Download Play" with event33 and no position.
     */
    fun resumePlayback() {
        resetPreviewState()
        player?.play()

        if (isDownload) {
            if (itemLiveData.value?.id != null) {
                val id = itemLiveData.value!!.id
                val events = Hashtable<String, String>()
                events["events"] = "event33"
                AnalyticsTracker.setVarPair(3, id, events)
                AnalyticsTracker.trackEvent("Download Play", events)
            }
        }
    }

    /**
     * Returns null when setupPlayer has not yet created mediaSourceFactory. The offline DRM key is
     * built from the current item id: id 42 gives OFFLINE_ID_42, and a null id gives
     * OFFLINE_ID_null.
     */
    fun createMediaSource(k0: MediaItem, type: Int): MediaSource? {
        val uri = k0.playbackProperties
        val localConfig = mediaSourceFactory ?: return null
        DownloadManagerProvider.INSTANCE.getInstance(application)
        val currentItemId = itemLiveData.value?.id
        val drmOfflineAssetKey = "OFFLINE_ID_$currentItemId"

        return try {
            // Type 0 builds DASH and type 2 builds HLS; any other type is progressive. An exception
            // in that branch, including a null uri at uri!!, is caught below and the method
            // returns null.
            when (type) {
                // For DASH and HLS, the provider lambda runs whenever the source asks for a
                // manager. Each run creates a new FrameworkMediaDrm and releases the previous one.
                0 -> DashMediaSourceFactory(localConfig)
                    .setDrmSessionManagerProvider { createDrmSessionManager(drmOfflineAssetKey) }
                    .createMediaSource(k0)
                2 -> HlsMediaSourceFactory(localConfig)
                    .setDrmSessionManagerProvider { createDrmSessionManager(drmOfflineAssetKey) }
                    .createMediaSource(k0)
                else -> {
                    val extractorFactory = DefaultExtractorsFactory()
                    val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
                    val tag = uri!!.tag
                    val drmSessionManager = createDrmSessionManager(drmOfflineAssetKey)
                    // The progressive path builds its DRM manager at once instead of on demand.
                    // Loading continues in steps of 1048576 bytes (1 MiB) between continue-loading
                    // checks.
                    ProgressiveMediaSource.Factory(localConfig, extractorFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                        .setContinueLoadingCheckIntervalBytes(1048576)
                        .createMediaSource(k0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * Releases any previous mediaDrm before creating a new one, so this view model holds at most
     * one. If construction fails, the error is rethrown as UnsupportedDrmException and mediaDrm
     * stays null.
     */
    fun createDrmSessionManager(drmOfflineAssetKey: String): DefaultDrmSessionManager {
        val uuid = C.WIDEVINE_UUID
        val drmDataSourceFactory = DefaultHttpDataSource.Factory()
        drmDataSourceFactory.setUserAgent(Util.getUserAgent(application, "ObtaVex"))
        // License requests go to DrmLicenseUrl.get(application). With the false argument, a
        // license URL carried in the key request takes precedence over this default.
        val httpMediaDrmCallback = HttpMediaDrmCallback(DrmLicenseUrl.get(application), false, drmDataSourceFactory)

        // Mode 0 is Context.MODE_PRIVATE. The key is the OFFLINE_ID_ string built by
        // createMediaSource. A missing entry returns the default, which leaves the manager in
        // online license mode without the extra header.
        val sharedPreferences = application.getSharedPreferences("ObtaVex", 0)

        val offlineLicenseKid = sharedPreferences.getString(drmOfflineAssetKey, "")

        if (!offlineLicenseKid.isNullOrEmpty()) {
            httpMediaDrmCallback.setKeyRequestProperty("X-DASH-SEND-ALL-KEYS", "1")
        }

        mediaDrm?.release()

        mediaDrm = null
        val frameworkMediaDrm = try {
            FrameworkMediaDrm.newInstance(uuid)
        } catch (e: UnsupportedDrmException) {
            throw e
        } catch (e: Exception) {
            throw UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR, e)
        }
        mediaDrm = frameworkMediaDrm

        val optionalKeyRequestParameters = HashMap<String, String>()

        // Multi-session is on. The empty type list means clear content uses no DRM sessions. Clear
        // samples are not played before keys arrive, and sessions are kept alive for 300000 ms (5
        // minutes) after their last release.
        val drmSessionManager = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(uuid, ExoMediaDrm.AppManagedProvider(mediaDrm!!))
            .setKeyRequestParameters(optionalKeyRequestParameters)
            .setMultiSession(true)
            .setUseDrmSessionsForClearContent(*intArrayOf())
            .setPlayClearSamplesWithoutKeys(false)
            .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
            .setSessionKeepaliveMs(300000L)
            .build(httpMediaDrmCallback)

        if (!offlineLicenseKid.isNullOrEmpty()) {
            // The stored value is decoded with the default Base64 flags and passed to setMode with
            // MODE_PLAYBACK, so playback uses the saved offline keys.
            val offlineLicenseKeySetId = Base64.decode(offlineLicenseKid, 0)
            drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, offlineLicenseKeySetId)
        }

        return drmSessionManager
    }

    /**
     * In standard mode, replaying the item already loaded, with a known media id, only toggles
     * pause and resume. Otherwise play() chooses the active list, may clear mediaLiveData,
     * publishes the media if it is playable, and pushes the item last. In preview mode it plays
     * previewUrl muted directly.
     */
    fun play(item: Item, activeGroup: List?, onLiveScheduleChange: Boolean) {
        val title = item.title
        val watchType = ItemWatchType(item).watchType
        val listId = activeGroup?.id
        val listType = activeGroup?.type
        Log.d("PLAY_TEST", "MediaPlayer.play: $title, watchType: $watchType, playType: $playType, list: $listId ($listType), onLiveScheduleChange: $onLiveScheduleChange")

        playListLiveData.value = null
        playTypeRelay.onNext(playType)
        resetPreviewState()

        if (player == null) {
            setupPlayer()
        }

        if (playType == PlayType.STANDARD) {
            player?.volume = 1f
            // For example, tapping the item that is already playing pauses it instead of
            // restarting it.
            if (itemRelay.value?.id == item.id && currentMediaId != null) {
                togglePlayback()
            } else {
                if (activeGroup?.type == "schedule-list" && ItemWatchType(
                        item
                    ).watchType == null) {
                    activeGroupLiveData.value = null
                } else if (activeGroup != null && activeGroup.playInReverse == true && !activeGroup.isReversed) {
                    activeGroupLiveData.setValue(
                        activeGroup.copy(
                            isReversed = true,
                            items = activeGroup.items?.reversed()
                        )
                    )
                } else {
                    activeGroupLiveData.value = activeGroup
                }

                logCurrentPlayState(item)

                // mediaLiveData is cleared when switching between two airing items whose item ids
                // and media ids both differ. It is also cleared when an airing item's channel
                // differs from the previous item's, including when there was no previous item.
                if (onLiveScheduleChange) {
                    this.onLiveScheduleChange = true
                } else if (item.isAiring &&
                    itemRelay.value?.isAiring == true &&
                    itemRelay.value?.id != item.id &&
                    itemRelay.value?.media?.id != item.media?.id
                ) {
                    mediaLiveData.value = null
                } else if (item.isAiring && itemRelay.value?.listItem?.channel != item.listItem?.channel) {
                    mediaLiveData.value = null
                }

                val media = item.media
                // mediaLiveData is set only when the media is ready and preferredAsset, for the
                // saved provider and asset type, has a URL. Both settings must be non-null on this
                // path.
                if (media != null && media.isReadyToPlay()) {
                    val asset = media.preferredAsset(streamSettings.mediaProvider!!, streamSettings.mediaAssetType!!)
                    if (asset?.url != null) {
                        mediaLiveData.value = media
                    }
                }

                itemRelay.onNext(item)
            }
        } else if (playType == PlayType.PREVIEW) {
            // The preview plays muted and bypasses itemRelay. With a previewUrl, result is Unit,
            // so the item is not pushed; only without a previewUrl is the item pushed.
            player?.volume = 0F
            val previewUrl = item.previewUrl
            val result = if (previewUrl != null) {
                player!!.playWhenReady = true
                val exoPlayer = player
                if (exoPlayer != null) {
                    // Sets the preview URL as the only media item
                    exoPlayer.setMediaItem(MediaItem.fromUri(previewUrl))
                }
                player?.prepare()
                player?.let { p ->
                    p.play()
                    Unit
                }
            } else {
                null
            }
            if (result == null) {
                itemRelay.onNext(item)
            }
        }
    }

    private fun logCurrentPlayState(item: Item) {
        Log.d(
            "PLAY_TEST",
            "MediaPlayer.play: item.isAiring: ${item.isAiring}, itemRelay.isAiring: ${itemRelay.value?.isAiring}, itemRelay.id: ${itemRelay.value?.id}, item.id: ${item.id}, itemRelay.channel: ${itemRelay.value?.listItem?.channel}, item.channel: ${item.listItem?.channel}, item.media?.id: ${item.media?.id}, itemRelay.media?.id: ${itemRelay.value?.media?.id}"
        )
    }

    /**
     * Order matters. pausePlayback runs while the player still exists, so download analytics can
     * read its position. The listener is removed before stop(), so PlayerListener does not see the
     * teardown. Nulling the player makes the next play() call setupPlayer again.
     */
    fun release() {
        if (player != null) {
            // The count drops only when a player exists, so calling release() twice does not
            // decrement it twice.
            instanceCount--
        }
        pausePlayback()
        val t = itemLiveData.value?.title
        Log.d("PLAY_TEST", "MediaPlayer.releaseExoPlayer: $t, numInstances: $instanceCount, playType: $playType")
        playerReadyRelay.onNext(false)
        playerListener?.let { l ->
            player?.removeListener(l)
        }
        player?.stop()
        val exoPlayer = player
        if (exoPlayer != null) {
            // Releases the ExoPlayer instance and its resources
            exoPlayer.release()
        }
        player = null
        playerBuilder = null
        playListLiveData.value = null
        isLiveData.value = false
        isLiveRelay.onNext(false)
        scaleModeRelay.onNext(PlaybackState.NONE)
        // Empty values are pushed rather than null, since an RxJava subject rejects null. The item
        // chain then also pushes empty media, which clears currentMediaId when its id is empty.
        itemRelay.onNext(Item.Companion.createEmpty())
        mediaRelay.onNext(Media.empty())
        currentMediaId = null
        pendingSeekSeconds = null
        popupMenu = null
        scheduleGroup = null
        mediaDrm?.release()
        mediaDrm = null
    }

    /**
     * Seeks to position in ms at once when READY. Otherwise it replaces any stored pendingSeek.
     * With no player, the request is dropped.
     */
    fun seekTo(position: Long) {
        val player = player ?: return
        if (player.playbackState == Player.STATE_READY) {
            player.seekTo(position)
        } else {
            pendingSeek = SeekToOnReady(position, false)
        }
    }

    /**
     * When READY, it seeks only if isWithinEndMarker allows it, so positions on live or airing
     * content and positions past endMarker are ignored. When not ready, the first deferred request
     * wins: later calls before READY do not replace it, unlike seekTo.
     */
    fun seekOrDefer(position: Long) {
        val player = player ?: return
        if (player.playbackState == Player.STATE_READY) {
            if (isWithinEndMarker(position)) {
                seekTo(position)
            }
        } else if (pendingSeek == null) {
            pendingSeek = SeekToOnReady(position, true)
        }
    }

    /**
     * Must run before createMediaSource or getTextTracks, because it creates mediaSourceFactory,
     * playerBuilder and player. It requires the download cache to be non-null.
     */
    fun setupPlayer() {
        instanceCount++
        val t = itemLiveData.value?.title
        Log.d("PLAY_TEST", "MediaPlayer.setupPlayer: $t, numInstances: $instanceCount, playType: $playType")

        val builder = DefaultTrackSelector(application)
        playerBuilder = builder
        val parameters = builder.buildUponParameters()

        if (playTypeRelay.value == PlayType.STANDARD) {
            // The standard player keeps renderer 3 enabled.
            parameters.setRendererDisabled(3, false)
        }
        playerBuilder!!.setParameters(parameters.build())

        dataSourceFactory = DefaultHttpDataSource.Factory()
        val cache = DownloadManagerProvider.INSTANCE.getInstance(application).downloadCache
        // Reads from the download cache with the HTTP factory as upstream. The null sink factory
        // means nothing is written to the cache. With FLAG_IGNORE_CACHE_ON_ERROR, a cache read
        // error switches the rest of that request to upstream.
        mediaSourceFactory = CacheDataSource.Factory()
            .setCache(cache!!)
            .setUpstreamDataSourceFactory(DefaultDataSourceFactory(application, dataSourceFactory!!))
            .setCacheWriteDataSinkFactory(null)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        // Builds the ExoPlayer instance
        val renderersFactory = DefaultRenderersFactory(application)
        val exoPlayerBuilder = SimpleExoPlayer.Builder(application, renderersFactory)
        val playerMediaSourceFactory = DefaultMediaSourceFactory(mediaSourceFactory!!, DefaultExtractorsFactory())
        exoPlayerBuilder.setMediaSourceFactory(playerMediaSourceFactory)
        val trackSelector = playerBuilder!!
        exoPlayerBuilder.setTrackSelector(trackSelector)
        // WAKE_MODE_NETWORK holds both a CPU wake lock and a Wi-Fi lock during playback, while
        // WAKE_MODE_LOCAL holds only the CPU lock.
        val mode = if (com.facebook.imagepipeline.producers.n_2.x(application)) C.WAKE_MODE_NETWORK else C.WAKE_MODE_LOCAL
        exoPlayerBuilder.setWakeMode(mode)
        // Seek increments of 15000 ms (seek back and forward) are set on the player controls;
        // ExoPlayer 2.14 has no builder setting for them.

        val exoPlayer = exoPlayerBuilder.build()
        player = exoPlayer
        val listener = PlayerListener(this)
        playerListener = listener
        exoPlayer.addListener(listener)

        // EventLogger logs player events, and is given the same track selector so it can log track
        // selections.
        val eventLogger = EventLogger(trackSelector)
        player!!.addAnalyticsListener(eventLogger)

        // Applies the default audio attributes with audio focus handling
        player!!.setAudioAttributes(AudioAttributes.DEFAULT, true)

        // playWhenReady starts true, so media set later begins playing as soon as it is ready.
        // playerReadyRelay then signals that a player exists.
        player!!.playWhenReady = true
        playerReadyRelay.onNext(true)

        val t2 = itemLiveData.value?.title
        Log.d("PLAY_TEST", "MediaPlayer.setupPlayer END: $t2, numInstances: $instanceCount, playType: $playType")
    }

    /**
     * Requires a player. Each group is classified by the sample MIME type of its first format, so
     * a group counts as text when format 0 is text. Returns an empty list when no group matches.
     */
    fun getTextTracks(): ArrayList<TrackGroup> {
        val trackGroups = player!!.currentTrackGroups
        val tracks = arrayListOf<TrackGroup>()
        for (i in 0 until trackGroups.length) {
            trackGroups[i].let {
                if (MimeTypes.getTrackType(it.getFormat(0).sampleMimeType) == C.TRACK_TYPE_TEXT)
                    tracks.add(it)
            }
        }
        return tracks
    }

    /**
     * The choice follows isPlayingLiveData, not the player's own state, so it depends on whatever
     * last wrote that LiveData.
     */
    fun togglePlayback() {
        resetPreviewState()
        if (isPlayingLiveData.value == true) {
            pausePlayback()
        } else {
            resumePlayback()
        }
    }

}
