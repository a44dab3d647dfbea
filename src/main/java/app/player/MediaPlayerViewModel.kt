package app.player

import E6.O_2
import E6.o0_2

import K8.p0_2

import P4.V_2
import P4.l0_2

import android.app.Application
import android.media.UnsupportedSchemeException
import android.util.Base64
import android.util.Log
import android.widget.PopupMenu

import androidx.lifecycle.G_2

import com.google.android.exoplayer2.source.dash.DashMediaSource.Factory as DashMediaSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory as HlsMediaSourceFactory

import callbacks.K_2
import callbacks.S_2
import callbacks.Y0_2
import callbacks.k0_2

import java.util.ArrayList
import java.util.HashMap
import java.util.Hashtable
import java.util.Objects
import java.util.concurrent.TimeUnit

import app.playback.l1_2

import o4.H_2
import o4.N_2

import org.zenvarix.model.Item
import org.zenvarix.model.ItemWatchType
import org.zenvarix.model.List
import org.zenvarix.model.Media

import r5.J_2

class MediaPlayerViewModel (
    val analyticsRepo: v9.l_2,
    val application: Application,
    val cacheManager: U8.B_2,
    val analytics: l9.a_2,
    val streamSettings: l1_2,
    val playType: PlayType,
    val contentRepository: K8.y_2
) {

    var mediaDrm: o4.G_2? = null
    var playerListener: o5.m_2? = null
    var playerBuilder: n5.p_2? = null
    var popupMenu: PopupMenu? = null
    var scheduleGroup: n5.w_2? = null
    var dataSourceFactory: q4.a_2? = null
    var mediaSourceFactory: q5.e_2? = null
    var currentMediaId: String? = null
    var onLiveScheduleChange = false
    var pendingSeekSeconds: Int? = null
    var isDownload = false
    var pendingSeek: PendingSeek? = null
    var player: K_2? = null

    val itemLiveData = G_2<Item?>()
    val mediaLiveData = G_2<Media?>()
    val playListLiveData = G_2<Any?>()
    val loadingLiveData = G_2<Boolean>()
    val isPlayingLiveData = G_2(false)
    val isLiveData = G_2(false)
    val scaleModeLiveData = G_2(ScaleMode.NONE)
    val activeGroupLiveData = G_2<List?>()
    val isPreviewLiveData = G_2(false)
    val previewLiveData = G_2<Any?>(null)
    val hasScheduleLiveData = G_2(false)

    // Emits the current play type once per second on the main thread
    val throttledUpdateObservable: c8.A_2 = run {
        val unit = TimeUnit.SECONDS
        val scheduler = S7.c_2.a()
        Objects.requireNonNull(unit, "unit is null")
        c8.A_2(
            c8.x_2(Math.max(0L, 1L), Math.max(0L, 1L), unit, scheduler),
            { playTypeRelay.d.get() },
            0
        )
    }

    val playTypeRelay: G7.c_2<PlayType> = G7.c_2.n(PlayType.STANDARD)
    val itemRelay = G7.c_2<Item>()
    val mediaRelay = G7.c_2<Media>()
    val playerReadyRelay = G7.c_2<Boolean>()
    val isLiveRelay = G7.c_2<Boolean>()
    val scaleModeRelay = G7.c_2<ScaleMode>()

    init {
        val dispatcher = K8.F_2.b
        val job: p0_2 = com.google.firebase.messaging.j_2.b()
        m7.a_2.a(com.google.firebase.messaging.j_2.d0(dispatcher, job))
        val disposables = U7.b_2(0)
        val ioScheduler = k8.e_2.c
        com.google.firebase.messaging.j_2.e0(
            disposables,
            com.google.firebase.messaging.j_2.v0(
                itemRelay.i().l(ioScheduler).g(S7.c_2.a()),
                { error -> error.printStackTrace() },
                {},
                { item -> itemLiveData.k(item) }
            )
        )
        com.google.firebase.messaging.j_2.e0(
            disposables,
            com.google.firebase.messaging.j_2.v0(
                itemRelay.m { item -> item.media ?: Media.empty() }.i().l(ioScheduler).g(S7.c_2.a()),
                { error -> error.printStackTrace() },
                {},
                { media -> mediaRelay.accept(media) }
            )
        )
        com.google.firebase.messaging.j_2.e0(
            disposables,
            com.google.firebase.messaging.j_2.v0(
                mediaRelay.i().l(ioScheduler).g(S7.c_2.a()),
                { error -> error.printStackTrace() },
                {},
                { media -> mediaLiveData.k(media) }
            )
        )
        com.google.firebase.messaging.j_2.e0(
            disposables,
            com.google.firebase.messaging.j_2.v0(
                mediaRelay.m { media -> media.id.orEmpty() }.i().l(ioScheduler).g(S7.c_2.a()),
                { error -> error.printStackTrace() },
                {},
                { mediaId -> currentMediaId = mediaId.ifEmpty { null } }
            )
        )
        com.google.firebase.messaging.j_2.e0(
            disposables,
            com.google.firebase.messaging.j_2.v0(
                scaleModeRelay.i().l(ioScheduler).g(S7.c_2.a()),
                { error -> error.printStackTrace() },
                {},
                { scaleMode -> scaleModeLiveData.k(scaleMode) }
            )
        )
    }

    companion object {
        var instanceCount = 0
    }

    // Re-applies the saved caption track selection
    fun applyCaptionPreference() {
        val groupId = streamSettings.b()
        val trackIndex = streamSettings.c()
        // Preview playback never applies a saved caption track. hasScheduleLiveData is false
        // whenever nothing is applied.
        if (groupId != null && trackIndex != null && playTypeRelay.o() != PlayType.PREVIEW) {
            val groups = player!!.D().b()
            var trackGroup: l0_2? = null
            for (i in 0 until groups.size) {
                val group = groups[i] as Y0_2
                // Only groups where e() is 3, the type getTextTracks also filters on, with more
                // than trackIndex tracks are considered. If none has id groupId, trackGroup keeps
                // the last such group found.
                if (group.e() == 3 && group.d > trackIndex) {
                    trackGroup = group.b()
                    if (trackGroup.e == groupId) {
                        break
                    }
                }
            }
            if (trackGroup != null) {
                scheduleGroup = n5.w_2(trackGroup, trackIndex)
                val parametersBuilder = player!!.K().c()
                parametersBuilder.f(3, false)
                parametersBuilder.c(3)
                parametersBuilder.a(scheduleGroup!!)
                player!!.c0(parametersBuilder.b())
                hasScheduleLiveData.k(true)
            } else {
                hasScheduleLiveData.k(false)
            }
            return
        }
        hasScheduleLiveData.k(false)
    }

    fun seekToResumePosition() {
        val seconds = pendingSeekSeconds
        if (seconds != null && seconds >= 0) {
            if (itemLiveData.d()?.getAttribute("episode") != null) {
                val item = itemLiveData.d()
                // Resume seeks apply only to non-airing, non-live items that carry an "episode"
                // attribute.
                if ((item == null || !item.isAiring) && isLiveData.d() != true) {
                    val exoPlayer = player
                    if (exoPlayer != null && exoPlayer.I() == 3) {
                        try {
                            // Seconds are converted to milliseconds: 90 becomes 90000. The seek
                            // only happens when I() returns 3, and pendingSeekSeconds is cleared
                            // only after it succeeds, so it can be tried again later.
                            player?.l((pendingSeekSeconds!! * 1000).toLong(), 5)
                            pendingSeekSeconds = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    fun updateIsLive() {
        try {
            val exoPlayer = player ?: return
            val isLive = exoPlayer.e()
            Log.d("PLAY_TEST", "MediaPlayer.updateIsLive: = $isLive, currentValue: ${isLiveData.d()}")
            // The relay gets every reading, but the LiveData is only set when the value changes,
            // so observers do not see repeats.
            isLiveRelay.accept(isLive)
            if (isLive != isLiveData.d()) {
                isLiveData.k(isLive)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resetPreviewState() {
        isPreviewLiveData.k(false)
        previewLiveData.k(null)
    }

    fun isWithinEndMarker(position: Long): Boolean {
        if (isLiveData.d() != true) {
            val item = itemLiveData.d()
            if (item == null || !item.isAiring) {
                val endMarker = mediaLiveData.d()?.endMarker?.toIntOrNull()
                // Integer division truncates: with endMarker "120", a position of 120999 ms gives
                // 120 and stays inside, while 125000 ms gives 125 and is outside. A missing or
                // non-numeric marker allows any position.
                if (endMarker != null && position / 1000 > endMarker) {
                    return false
                }
                return true
            }
        }
        // Live and airing content is never treated as inside the end marker.
        return false
    }

    fun pausePlayback() {

        resetPreviewState()

        player?.Y(false)

        if (isDownload) {
            if (itemLiveData.d()?.id != null) {
                val id = itemLiveData.d()!!.id
                // A missing player counts as 0; 95400 ms truncates to 95 seconds and is sent as
                // "event34=95".
                val secondsElapsed = TimeUnit.MILLISECONDS.toSeconds(player?.A() ?: 0L).toInt()
                val events = Hashtable<String, String>()
                events["events"] = "event34=$secondsElapsed"
                l9.a_2.a(3, id, events)
                l9.a_2.c("Download Pause", events)
            }
        }
    }

    fun resumePlayback() {
        resetPreviewState()
        player?.h()

        if (isDownload) {
            if (itemLiveData.d()?.id != null) {
                val id = itemLiveData.d()!!.id
                val events = Hashtable<String, String>()
                events["events"] = "event33"
                l9.a_2.a(3, id, events)
                l9.a_2.c("Download Play", events)
            }
        }
    }

    fun createMediaSource(k0: k0_2, type: Int): P4.a_2? {
        val uri = k0.e
        // Returns null until setupPlayer has created mediaSourceFactory.
        val localConfig = mediaSourceFactory ?: return null
        DownloadUtil.getInstance(application)
        val currentItemId = itemLiveData.d()?.id
        // Kotlin string templates write a null id as "null", so an item without an id gives
        // "OFFLINE_ID_null". Id "abc" gives "OFFLINE_ID_abc".
        val drmOfflineAssetKey = "OFFLINE_ID_$currentItemId"

        return try {
            // Type 0 builds DASH and type 2 builds HLS; any other type uses V_2. An exception in
            // the V_2 branch, including a null uri at uri!!, is caught below and the method
            // returns null.
            when (type) {
                0 -> DashMediaSourceFactory(localConfig)
                    .setDrmSessionManagerProvider { createDrmSessionManager(drmOfflineAssetKey) }
                    .createMediaSource(k0)
                2 -> HlsMediaSourceFactory(localConfig)
                    .setDrmSessionManagerProvider { createDrmSessionManager(drmOfflineAssetKey) }
                    .createMediaSource(k0)
                else -> {
                    val extractorFactory = M6.a_2(r4.k_2(), 27)
                    val loadErrorHandlingPolicy = p5.z_2()
                    val tag = uri!!.g
                    val drmSessionManager = createDrmSessionManager(drmOfflineAssetKey)
                    V_2(k0, localConfig,
                        extractorFactory,
                        drmSessionManager,
                        loadErrorHandlingPolicy,
                        1048576
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * Releases any previous mediaDrm before creating a new one, so this view model holds at most
     * one. If construction fails, the error is rethrown wrapped in N_2 and mediaDrm stays null.
     */
    fun createDrmSessionManager(drmOfflineAssetKey: String): o4.h_2 {
        val uuid = j4.j_2.d
        val drmDataSourceFactory = p5.w_2()
        drmDataSourceFactory.b = J_2.I(application)
        val httpMediaDrmCallback = H_2("https://content.uplynk.com/wv", false, drmDataSourceFactory)

        val sharedPreferences = application.getSharedPreferences("ObtaVex", 0)

        // An empty default means no offline license is stored for this key. Both the extra header
        // and the key set restore below run only when a value is present.
        val offlineLicenseKid = sharedPreferences.getString(drmOfflineAssetKey, "")

        if (!offlineLicenseKid.isNullOrEmpty()) {
            httpMediaDrmCallback.d("X-DASH-SEND-ALL-KEYS", "1")
        }

        mediaDrm?.a()

        mediaDrm = null
        val frameworkMediaDrm = try {
            o4.G_2(uuid)
        } catch (e: UnsupportedSchemeException) {
            throw N_2(e)
        } catch (e: Exception) {
            throw N_2(e)
        }
        mediaDrm = frameworkMediaDrm

        val optionalKeyRequestParameters = HashMap<String, String>()

        val drmSessionManager = o4.h_2(
            uuid,
            o4.y_2(mediaDrm!!),
            httpMediaDrmCallback,
            optionalKeyRequestParameters,
            true,
            intArrayOf(),
            false,
            p5.z_2(),
            300000L
        )

        if (!offlineLicenseKid.isNullOrEmpty()) {
            // The stored value is decoded with the default Base64 flags and passed to j() with
            // mode 0, so playback uses the saved offline keys.
            val offlineLicenseKeySetId = Base64.decode(offlineLicenseKid, 0)
            drmSessionManager.j(0, offlineLicenseKeySetId)
        }

        return drmSessionManager
    }

    fun play(item: Item, activeGroup: List?, onLiveScheduleChange: Boolean) {
        val title = item.title
        val watchType = ItemWatchType(item).watchType()
        val listId = activeGroup?.id
        val listType = activeGroup?.type
        Log.d("PLAY_TEST", "MediaPlayer.play: $title, watchType: $watchType, playType: $playType, list: $listId ($listType), onLiveScheduleChange: $onLiveScheduleChange")

        playListLiveData.k(null)
        playTypeRelay.accept(playType)
        resetPreviewState()

        if (player == null) {
            setupPlayer()
        }

        if (playType == PlayType.STANDARD) {
            player?.e0(1f)
            // The same item with a loaded media id toggles play and pause instead of reloading.
            if (itemRelay.d.get()?.id == item.id && currentMediaId != null) {
                togglePlayback()
            } else {
                if (activeGroup?.type == "schedule-list" && !ItemWatchType(
                        item
                    ).isPlayable()) {
                    activeGroupLiveData.k(null)
                } else if (activeGroup != null && activeGroup.playInReverse == true && !activeGroup.isReversed) {
                    activeGroupLiveData.k(
                        activeGroup.copy(
                            isReversed = true,
                            items = activeGroup.items?.reversed()
                        )
                    )
                } else {
                    activeGroupLiveData.k(activeGroup)
                }

                // Must run before itemRelay.accept below, because it compares the new item with
                // the previous one still in the relay.
                logCurrentPlayState(item)

                // When switching between airing items with different ids and media ids, or to a
                // different channel, the old media is cleared first so the previous stream is not
                // shown for the new item.
                if (onLiveScheduleChange) {
                    this.onLiveScheduleChange = true
                } else if (item.isAiring &&
                    itemRelay.d.get()?.isAiring == true &&
                    itemRelay.d.get()?.id != item.id &&
                    itemRelay.d.get()?.media?.id != item.media?.id
                ) {
                    mediaLiveData.k(null)
                } else if (item.isAiring && itemRelay.d.get()?.listItem?.channel != item.listItem?.channel) {
                    mediaLiveData.k(null)
                }

                val media = item.media
                // Media is published early only when it can resolve a preferred asset with a url.
                if (media != null && media.isReadyToPlay) {
                    val asset = media.preferredAsset(streamSettings.m, streamSettings.n)
                    if (asset?.url != null) {
                        mediaLiveData.k(media)
                    }
                }

                // Pushed last so subscribers see the new item after the active group and media are
                // set.
                itemRelay.accept(item)
            }
        } else if (playType == PlayType.PREVIEW) {
            player?.e0(0F)
            val previewUrl = item.previewUrl
            val result = if (previewUrl != null) {
                player!!.Y(true)
                val exoPlayer = player
                if (exoPlayer != null) {
                    // Sets the preview URL as the only media item
                    val mediaItems: o0_2 = O_2.y(k0_2.c(previewUrl))
                    exoPlayer.l0()
                    val mediaSources = ArrayList<P4.a_2>()
                    for (i in 0 until mediaItems.g) {
                        val mediaItem = mediaItems[i] as k0_2
                        mediaSources.add(exoPlayer.q.a(mediaItem))
                    }
                    exoPlayer.W(mediaSources)
                }
                player?.Q()
                player?.let { p ->
                    p.h()
                    Unit
                }
            } else {
                null
            }
            // The item is pushed to itemRelay only when there is no preview url.
            if (result == null) {
                itemRelay.accept(item)
            }
        }
    }

    private fun logCurrentPlayState(item: Item) {
        Log.d(
            "PLAY_TEST",
            "MediaPlayer.play: item.isAiring: ${item.isAiring}, itemRelay.isAiring: ${itemRelay.d.get()?.isAiring}, itemRelay.id: ${itemRelay.d.get()?.id}, item.id: ${item.id}, itemRelay.channel: ${itemRelay.d.get()?.listItem?.channel}, item.channel: ${item.listItem?.channel}, item.media?.id: ${item.media?.id}, itemRelay.media?.id: ${itemRelay.d.get()?.media?.id}"
        )
    }

    fun release() {
        if (player != null) {
            // Only decrements when a player exists, matching the increment in setupPlayer, so
            // calling release twice leaves the count unchanged.
            instanceCount--
        }
        // Runs while player is still set, so a download pause can still read the position for its
        // analytics event.
        pausePlayback()
        val t = itemLiveData.d()?.title
        Log.d("PLAY_TEST", "MediaPlayer.releaseExoPlayer: $t, numInstances: $instanceCount, playType: $playType")
        playerReadyRelay.accept(false)
        // The listener is detached before the player is torn down, so it gets no callbacks from
        // the released instance.
        playerListener?.let { l ->
            player?.R(l)
        }
        player?.f0()
        val exoPlayer = player
        if (exoPlayer != null) {
            // Releases the ExoPlayer instance and its resources
            val builder = StringBuilder("Release ")
                .append(Integer.toHexString(System.identityHashCode(exoPlayer))).append(" [ExoPlayerLib/2.18.7] [")
                .append(J_2.e).append("] [")
            val registeredModules = S_2.a
            val modules = synchronized(S_2::class.java) {
                S_2.b
            }
            r5.p_2.f("ExoPlayerImpl", builder.append(modules).append("]").toString())
            exoPlayer.l0()
            if (J_2.a < 21) {
                val track = exoPlayer.P
                if (track != null) {
                    track.release()
                    exoPlayer.P = null
                }
            }
            exoPlayer.z.e(false)
            val streamVolumeManager = exoPlayer.B
            val receiver = streamVolumeManager.e
            if (receiver != null) {
                // A failed unregister is logged instead of thrown, so the rest of the teardown
                // still runs.
                try {
                    streamVolumeManager.a.unregisterReceiver(receiver)
                } catch (e: RuntimeException) {
                    r5.p_2.h("StreamVolumeManager", "Error unregistering stream volume receiver", e)
                }
                streamVolumeManager.e = null
            }
            exoPlayer.C.b(false)
            exoPlayer.D.b(false)
            val audioFocusManager = exoPlayer.A
            audioFocusManager.c = null
            audioFocusManager.a()
            if (!exoPlayer.k.z()) {
                exoPlayer.l.l(10, D.a_2(29))
            }
            exoPlayer.l.k()
            exoPlayer.i.a.removeCallbacksAndMessages(null)
            exoPlayer.t.b(exoPlayer.r)
            val playbackInfo = exoPlayer.j0.f(1)
            exoPlayer.j0 = playbackInfo
            val resetPlaybackInfo = playbackInfo.a(playbackInfo.b)
            exoPlayer.j0 = resetPlaybackInfo
            resetPlaybackInfo.p = resetPlaybackInfo.r
            exoPlayer.j0.q = 0L
            val analyticsCollector = exoPlayer.r as k4.w_2
            val handler = analyticsCollector.k
            G0.a_2.i(handler)
            handler.c(c.n_2(analyticsCollector, 21))
            exoPlayer.h.a()
            exoPlayer.U()
            val surface = exoPlayer.R
            if (surface != null) {
                surface.release()
                exoPlayer.R = null
            }
            exoPlayer.c0 = d5.c_2.f
            // setupPlayer skips its audio attributes block when f0 is true, so this flag marks the
            // instance as unusable.
            exoPlayer.f0 = true
        }
        player = null
        playerBuilder = null
        playListLiveData.k(null)
        isLiveData.k(false)
        isLiveRelay.accept(false)
        scaleModeRelay.accept(ScaleMode.NONE)
        // Pushing empty values instead of null keeps the relays emitting; the mediaRelay chain
        // then maps the empty id to a null currentMediaId.
        itemRelay.accept(Item.empty())
        mediaRelay.accept(Media.empty())
        currentMediaId = null
        pendingSeekSeconds = null
        popupMenu = null
        scheduleGroup = null
        // mediaDrm is released only after the player that used it.
        mediaDrm?.a()
        mediaDrm = null
    }

    fun seekTo(position: Long) {
        val player = player ?: return
        if (player.I() == 3) {
            player.l(position, 5)
        } else {
            // A later seekTo replaces any deferred seek.
            pendingSeek = PendingSeek(position, false)
        }
    }

    fun seekOrDefer(position: Long) {
        val player = player ?: return
        if (player.I() == 3) {
            if (isWithinEndMarker(position)) {
                seekTo(position)
            }
        } else if (pendingSeek == null) {
            pendingSeek = PendingSeek(position, true)
        }
    }

    fun setupPlayer() {
        instanceCount++
        val t = itemLiveData.d()?.title
        Log.d("PLAY_TEST", "MediaPlayer.setupPlayer: $t, numInstances: $instanceCount, playType: $playType")

        val builder = n5.p_2(application)
        playerBuilder = builder
        val parameters = n5.h_2(builder.i())

        if (playTypeRelay.d.get() == PlayType.STANDARD) {
            val overrides = parameters.O
            if (overrides.get(3)) {
                overrides.delete(3)
            }
        }
        playerBuilder!!.d(n5.i_2(parameters))

        dataSourceFactory = q4.a_2(cacheManager)
        val cache = DownloadUtil.getInstance(application).downloadCache
        mediaSourceFactory = q5.e_2().apply {
            this.a = cache
            this.e = p5.u_2(application, dataSourceFactory!!)
            this.c = null
            this.d = true
            this.f = 2
        }

        // Builds the ExoPlayer instance
        val exoPlayerBuilder = j4.v_2(application)
        val playerMediaSourceFactory = P4.m_2(mediaSourceFactory!!, r4.k_2())
        G0.a_2.h(!exoPlayerBuilder.u)
        exoPlayerBuilder.d = j4.s_2(playerMediaSourceFactory, 2)
        val trackSelector = playerBuilder!!
        G0.a_2.h(!exoPlayerBuilder.u)
        exoPlayerBuilder.e = j4.s_2(trackSelector, 0)
        val mode = if (com.facebook.imagepipeline.producers.n_2.x(application)) 2 else 1
        G0.a_2.h(!exoPlayerBuilder.u)
        exoPlayerBuilder.k = mode
        G0.a_2.h(!exoPlayerBuilder.u)
        exoPlayerBuilder.o = 15000L
        G0.a_2.h(!exoPlayerBuilder.u)
        exoPlayerBuilder.p = 15000L
        val renderersFactory = j4.o_2(application)
        G0.a_2.h(!exoPlayerBuilder.u)
        exoPlayerBuilder.c = j4.s_2(renderersFactory, 1)
        G0.a_2.h(!exoPlayerBuilder.u)
        exoPlayerBuilder.u = true

        // The listener is registered right after construction so it receives all later events.
        val exoPlayer = K_2(exoPlayerBuilder)
        player = exoPlayer
        val listener = o5.m_2(this, 1)
        playerListener = listener
        exoPlayer.l.a(listener)

        val eventLogger = r5.i_2()
        val analyticsCollector = player!!.r as k4.w_2
        analyticsCollector.i.a(eventLogger)

        // Applies the default audio attributes with audio focus handling
        val audioPlayer = player!!
        val audioAttributes = l4.f_2.j
        audioPlayer.l0()
        // release() sets f0 on the old instance, so this block only runs on a player that has not
        // been released.
        if (!audioPlayer.f0) {
            val unchanged = J_2.a(audioPlayer.Z, audioAttributes)
            val listeners = audioPlayer.l
            if (!unchanged) {
                audioPlayer.Z = audioAttributes
                audioPlayer.V(1, 3, audioAttributes)
                val streamType = J_2.D(1)
                audioPlayer.B.b(streamType)
                listeners.j(20, M6.a_2(audioAttributes, 14))
            }
            val audioFocusManager = audioPlayer.A
            audioFocusManager.c(audioAttributes)
            audioPlayer.h.c(audioAttributes)
            val playWhenReady = audioPlayer.G()
            val playerCommand = audioFocusManager.e(audioPlayer.I(), playWhenReady)
            // The second argument is 1 when playWhenReady is false or the focus command is 1,
            // otherwise 2.
            audioPlayer.i0(playerCommand, if (!playWhenReady || playerCommand == 1) 1 else 2, playWhenReady)
            listeners.g()
        }

        player!!.Y(true)
        playerReadyRelay.accept(true)

        val t2 = itemLiveData.d()?.title
        Log.d("PLAY_TEST", "MediaPlayer.setupPlayer END: $t2, numInstances: $instanceCount, playType: $playType")
    }

    fun getTextTracks(): ArrayList<Y0_2> {
        // Throws if called before setupPlayer or after release, because player!! needs a live
        // player.
        val trackGroups = player!!.D().b()
        val tracks = arrayListOf<Y0_2>()
        for (i in 0 until trackGroups.size) {
            (trackGroups[i] as Y0_2).let {
                if (it.e() == 3)
                    tracks.add(it)
            }
        }
        return tracks
    }

    fun togglePlayback() {
        resetPreviewState()
        if (isPlayingLiveData.d() == true) {
            pausePlayback()
        } else {
            resumePlayback()
        }
    }

}
