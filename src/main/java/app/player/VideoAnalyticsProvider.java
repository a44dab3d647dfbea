/*
 * Feeds a MediaHeartbeat analytics tracker from the media player view model and acts as the
 * tracker's delegate for the playhead. The constructor makes three subscriptions, each observed on
 * the main thread and handled by a PlayerEventHandler with id 0, 1 or 2. They cover the
 * player-ready relay, the update stream throttled to one event per 250 ms, and combineLatest of
 * the item, media and live relays. The sessionStarted and completeTracked flags gate the track
 * methods: a session starts once, completes at most once and ends only while open. trackPlay,
 * trackComplete and trackSessionStart rely on the tracker that the ready handler builds.
 */
package app.player;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adobe.primetime.va.simple.MediaHeartbeat;
import com.adobe.primetime.va.simple.MediaObject;
import com.adobe.mobile.Config;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.zenvarix.R;
import org.zenvarix.model.Content;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemWatchType;
import org.zenvarix.model.Media;

import app.playback.AnalyticsTracker;
import app.playback.AppSettings;
import app.playback.OperationResult;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class VideoAnalyticsProvider implements MediaHeartbeat.MediaHeartbeatDelegate {
    public final AnalyticsTracker analyticsTracker;
    public final Application application;
    /**
     * Set by trackComplete and cleared on session end and when the player becomes ready, so
     * completion is reported at most once per session.
     */
    public boolean completeTracked;
    /**
     * Last non-live item seen by the details handler; a different incoming id ends the session.
     */
    public Item currentItem;
    /**
     * Last media paired with currentItem; a different media id for the same item also ends the
     * session.
     */
    public Media currentMedia;
    public final OperationResult deepLinkManager;
    /**
     * Attached when the player becomes ready in STANDARD play and removed when it stops being
     * ready.
     */
    public final AnalyticsPlayerListener listener;
    public final MediaPlayerViewModel mediaPlayer;
    /**
     * Seconds, not milliseconds; updated only while playing.
     */
    public double playheadSeconds;
    public final AppSettings settings;
    /**
     * True from trackSessionStart until trackSessionEnd.
     */
    public boolean sessionStarted;
    /**
     * Null until the first ready event in STANDARD play. trackPlay, trackComplete and
     * trackSessionStart require it non-null, while trackSessionEnd accepts null.
     */
    public MediaHeartbeat tracker;

    public VideoAnalyticsProvider(MediaPlayerViewModel mediaPlayerViewModel, AppSettings appSettings, AnalyticsTracker analyticsTracker, OperationResult operationResult, Application application) {
        Intrinsics.checkNotNullParameter(mediaPlayerViewModel, "mediaPlayer");
        Intrinsics.checkNotNullParameter(appSettings, "settings");
        Intrinsics.checkNotNullParameter(analyticsTracker, "analyticsManager");
        Intrinsics.checkNotNullParameter(operationResult, "deepLinkManager");
        this.mediaPlayer = mediaPlayerViewModel;
        this.settings = appSettings;
        this.analyticsTracker = analyticsTracker;
        this.deepLinkManager = operationResult;
        this.application = application;
        this.listener = new AnalyticsPlayerListener(this);
        CompositeDisposable disposables = new CompositeDisposable();
        Scheduler backgroundScheduler = Schedulers.io();
        // Ready flag handled by PlayerEventHandler id 0. subscribeBy takes the error handler, then
        // the completion handler, then the value handler.
        DisposableKt.plusAssign(disposables, SubscribersKt.subscribeBy(mediaPlayerViewModel.getPlayerReadyRelay().subscribeOn(backgroundScheduler).observeOn(AndroidSchedulers.mainThread()).hide(), PlayerErrorLogger.VAP_SETUP, PlayerDoneLogger.VAP_PLAYBACK, new PlayerEventHandler(this, 0)));
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        Observable throttledUpdater = mediaPlayerViewModel.getThrottledUpdateObservable();
        throttledUpdater.getClass();
        Scheduler timerScheduler = Schedulers.computation();
        Objects.requireNonNull(timeUnit, "unit is null");
        Objects.requireNonNull(timerScheduler, "scheduler is null");
        // throttleFirst lets through the first tick of each 250 ms window: ticks at 0, 100 and 260
        // ms pass at 0 and 260.
        DisposableKt.plusAssign(disposables, SubscribersKt.subscribeBy(throttledUpdater.throttleFirst(250L, timeUnit, timerScheduler).subscribeOn(backgroundScheduler).observeOn(AndroidSchedulers.mainThread()).hide(), PlayerErrorLogger.VAP_PLAYBACK, PlayerDoneLogger.VAP_PLAYER_DETAILS, new PlayerEventHandler(this, 1)));
        DownloadManagerProvider downloadManagerProvider = DownloadManagerProvider.INSTANCE;
        Observable stateHolder = mediaPlayerViewModel.getMediaRelay();
        Observable stateHolder2 = mediaPlayerViewModel.isLiveRelay();
        // Emits only after all three relays have emitted at least once, then on every change of
        // any of them, packed into a Triple by DownloadManagerProvider.apply.
        Observable combined = Observable.combineLatest(mediaPlayerViewModel.getItemRelay(), stateHolder, stateHolder2, downloadManagerProvider);
        Intrinsics.checkNotNullExpressionValue(combined, "combineLatest(...)");
        DisposableKt.plusAssign(disposables, SubscribersKt.subscribeBy(combined.subscribeOn(backgroundScheduler).observeOn(AndroidSchedulers.mainThread()).hide(), PlayerErrorLogger.VAP_PLAYER_DETAILS, PlayerDoneLogger.VAP_PLAYER_DETAILS_DONE, new PlayerEventHandler(this, 2)));
    }

    /**
     * Any one of three signals makes an item live; a null player live flag counts as not live.
     */
    public final boolean isLive(Item item) {
        return item.isAiring() || new ItemWatchType(item).isLive() || Intrinsics.areEqual(this.mediaPlayer.isLiveData().getValue(), Boolean.TRUE);
    }

    public final void trackComplete() {
        // A no-op unless a session is open and completion has not yet been reported.
        if (!this.sessionStarted || this.completeTracked) {
            return;
        }
        Log.d("PLAY_TEST", "[VAP] trackComplete");
        MediaHeartbeat mediaTracker = this.tracker;
        Intrinsics.checkNotNull(mediaTracker);
        mediaTracker.trackComplete();
        this.completeTracked = true;
    }

    public final void trackPlay() {
        // Play is reported only inside an open session.
        if (this.sessionStarted) {
            Log.d("PLAY_TEST", "[VAP] trackPlay");
            MediaHeartbeat mediaTracker = this.tracker;
            Intrinsics.checkNotNull(mediaTracker);
            mediaTracker.trackPlay();
        }
    }

    public final void trackSessionEnd() {
        if (this.sessionStarted) {
            Log.d("PLAY_TEST", "[VAP] trackSessionEnd");
            MediaHeartbeat mediaTracker = this.tracker;
            if (mediaTracker != null) {
                mediaTracker.trackSessionEnd();
            }
            // Clearing both flags lets the next trackSessionStart and trackComplete proceed.
            this.sessionStarted = false;
            this.completeTracked = false;
        }
    }

    public final void trackSessionStart() {
        MediaPlayerViewModel player = this.mediaPlayer;
        Item item = (Item) player.getItemLiveData().getValue();
        Media media = (Media) player.getMediaLiveData().getValue();
        // Reads the live data, not the relays, and needs both an item and a media with no session
        // already open.
        if (this.sessionStarted || item == null || media == null) {
            return;
        }
        this.sessionStarted = true;
        this.playheadSeconds = 0.0d;
        Log.d("PLAY_TEST", "VideoAnalyticsProvider.trackSessionStart: " + item.getId() + ", isLive: " + isLive(item) + ", title: " + item.getTitle() + ", player.isLiveStream: " + player.isLiveData().getValue());
        HashMap hashMap = new HashMap();
        Context application = this.application;
        // Each variable is sent twice, under its eVar key and under the prop key with the same
        // number.
        hashMap.put("eVar4", application.getResources().getString(R.string.app_type));
        hashMap.put("prop4", application.getResources().getString(R.string.app_type));
        String str = isLive(item) ? "Live" : "VOD";
        hashMap.put("eVar7", str);
        hashMap.put("prop7", str);
        AppSettings appSettings = this.settings;
        if (appSettings.isLoggedIn()) {
            String str2 = appSettings.getUserFirstName();
            // The first name is sent only for a logged-in user with a non-empty name.
            if (!(str2 == null || str2.length() == 0)) {
                hashMap.put("eVar19", appSettings.getUserFirstName());
                hashMap.put("prop19", appSettings.getUserFirstName());
            }
        }
        AnalyticsTracker analyticsTracker = this.analyticsTracker;
        String str3 = analyticsTracker.referrer;
        if (str3 != null) {
            hashMap.put("eVar34", str3);
            hashMap.put("prop34", str3);
        }
        hashMap.put("eVar35", analyticsTracker.sessionId);
        hashMap.put("prop35", analyticsTracker.sessionId);
        if (!TextUtils.isEmpty(Config.getUserIdentifier())) {
            hashMap.put("eVar39", Config.getUserIdentifier());
            hashMap.put("prop39", Config.getUserIdentifier());
        }
        OperationResult deepLinkResult = this.deepLinkManager;
        // The deep-link message is added only after a successful result with non-empty text; str3
        // is reused as a scratch variable here.
        if (deepLinkResult.success && (str3 = deepLinkResult.message) != null && str3.length() != 0) {
            hashMap.put("eVar40", deepLinkResult.message);
            hashMap.put("prop40", deepLinkResult.message);
        }
        // The parent episode's id is preferred; the item's own id is used only when there is no
        // episode parent or it has no id.
        Content content = item.findParentByType("episode");
        String id = content != null ? content.getId() : null;
        if (id == null) {
            id = item.getId();
        }
        // Live items report stream type "linear" and the live player name; all others report
        // "vod".
        String str4 = isLive(item) ? "linear" : "vod";
        String str5 = isLive(item) ? "Android Live Player" : "Android VOD Player";
        String length = media.getLength();
        Integer parsedLength;
        double intValue;
        // The length must parse as a whole number: "1800" gives 1800.0, while "1800.5",
        // non-numeric text or null give 0.0.
        if (length != null && (parsedLength = StringsKt.toIntOrNull(length)) != null) {
            intValue = parsedLength.intValue();
        } else {
            intValue = 0.0d;
        }
        MediaObject eventData = MediaHeartbeat.createMediaObject(str5, id, Double.valueOf(intValue), str4, "video");
        MediaHeartbeat mediaTracker = this.tracker;
        Intrinsics.checkNotNull(mediaTracker);
        // The tracker receives a copy of the map.
        HashMap hashMap2 = new HashMap(hashMap);
        mediaTracker.trackSessionStart(eventData, hashMap2);
    }

    /** No quality-of-service data is reported. */
    @Override
    public final MediaObject getQoSObject() {
        return null;
    }

    /** The playhead, in seconds, kept by the throttled player ticks. */
    @Override
    public final Double getCurrentPlaybackTime() {
        return Double.valueOf(this.playheadSeconds);
    }
}
