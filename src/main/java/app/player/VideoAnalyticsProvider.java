package app.player;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import c8.O_2;

import com.google.firebase.messaging.j_2;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.zenvarix.R;
import org.zenvarix.model.Content;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemWatchType;
import org.zenvarix.model.Media;

import app.playback.AnalyticsTracker;
import playback.AppSettings;
import app.playback.OperationResult;

/**
 * Sends media analytics session events, driven by three player subscriptions set up in the
 * constructor.
 */
public final class VideoAnalyticsProvider implements B2.g_2 {
    public final AnalyticsTracker analyticsTracker;
    public final Application application;
    public boolean completeTracked;
    public Item currentItem;
    public Media currentMedia;
    public final OperationResult deepLinkManager;
    public final o5.m_2 listener;
    public final MediaPlayerViewModel mediaPlayer;
    public double playheadSeconds;
    public final AppSettings settings;
    public boolean sessionStarted;
    public B2.i_2 tracker;

    public VideoAnalyticsProvider(MediaPlayerViewModel mediaPlayerViewModel, AppSettings appSettings, AnalyticsTracker analyticsTracker, OperationResult operationResult, Application application) {
        j_2.o(mediaPlayerViewModel, "mediaPlayer");
        j_2.o(appSettings, "settings");
        j_2.o(analyticsTracker, "analyticsManager");
        j_2.o(operationResult, "deepLinkManager");
        this.mediaPlayer = mediaPlayerViewModel;
        this.settings = appSettings;
        this.analyticsTracker = analyticsTracker;
        this.deepLinkManager = operationResult;
        this.application = application;
        this.listener = new o5.m_2(this, 2);
        U7.b_2 disposables = new U7.b_2(0);
        T7.k_2 backgroundScheduler = k8.e_2.c;
        // All three subscriptions share one disposable container and run on the background
        // scheduler.
        j_2.e0(disposables, j_2.v0(mediaPlayerViewModel.playerReadyRelay.l(backgroundScheduler).g(S7.c_2.a()).i(), PlayerErrorLogger.VAP_SETUP, PlayerDoneLogger.VAP_PLAYBACK, new PlayerEventHandler(this, 0)));
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        c8.A_2 throttledUpdater = mediaPlayerViewModel.throttledUpdater;
        throttledUpdater.getClass();
        T7.k_2 timerScheduler = k8.e_2.b;
        Objects.requireNonNull(timeUnit, "unit is null");
        Objects.requireNonNull(timerScheduler, "scheduler is null");
        // The throttled updater is wrapped with a 250 ms period on the timer scheduler; the
        // handler ignores the tick value.
        j_2.e0(disposables, j_2.v0(new O_2(throttledUpdater, 250L, timeUnit, timerScheduler).l(backgroundScheduler).g(S7.c_2.a()).i(), PlayerErrorLogger.VAP_SETUP_PLACEHOLDER, PlayerDoneLogger.VAP_PLAYHEAD, new PlayerEventHandler(this, 1)));
        DownloadManagerProvider downloadManagerProvider = DownloadManagerProvider.INSTANCE;
        G7.c_2 stateHolder = mediaPlayerViewModel.mediaRelay;
        G7.c_2 stateHolder2 = mediaPlayerViewModel.isLiveRelay;
        // Emits only once item, media and live relays each have a value, then on any change of one
        // of them.
        T7.d_2 combined = T7.d_2.a(mediaPlayerViewModel.itemRelay, stateHolder, stateHolder2, downloadManagerProvider);
        j_2.m(combined, "combineLatest(...)");
        j_2.e0(disposables, j_2.v0(combined.l(backgroundScheduler).g(S7.c_2.a()).i(), PlayerErrorLogger.VAP_PLAYER_DETAILS, PlayerDoneLogger.VAP_PLAYER_DETAILS_DONE, new PlayerEventHandler(this, 2)));
    }

    public final boolean isLive(Item item) {
        // Counts as live if the item is airing, its watch type is live, or the player reports
        // live. Null live data counts as not live.
        return item.isAiring() || new ItemWatchType(item).isLive() || j_2.d(this.mediaPlayer.isLiveData.d(), Boolean.TRUE);
    }

    public final void trackComplete() {
        // Sent at most once per session; trackSessionEnd clears the flag again.
        if (!this.sessionStarted || this.completeTracked) {
            return;
        }
        Log.d("PLAY_TEST", "[VAP] trackComplete");
        B2.i_2 mediaTracker = this.tracker;
        // A started session relies on the tracker already being built.
        j_2.j(mediaTracker);
        mediaTracker.f.r(mediaTracker.e, "#trackComplete");
        mediaTracker.b(2, new B2.m_2());
        this.completeTracked = true;
    }

    public final void trackPlay() {
        if (this.sessionStarted) {
            Log.d("PLAY_TEST", "[VAP] trackPlay");
            B2.i_2 mediaTracker = this.tracker;
            j_2.j(mediaTracker);
            mediaTracker.f.r(mediaTracker.e, "#trackPlay");
            mediaTracker.b(3, new B2.m_2());
        }
    }

    public final void trackSessionEnd() {
        if (this.sessionStarted) {
            Log.d("PLAY_TEST", "[VAP] trackSessionEnd");
            B2.i_2 mediaTracker = this.tracker;
            // The tracker may be null here, since the not-ready path ends sessions too.
            if (mediaTracker != null) {
                mediaTracker.f.r(mediaTracker.e, "#trackSessionEnd");
                mediaTracker.b(1, new B2.m_2());
            }
            // Flags are cleared even without a tracker, so the next start can open a new session.
            this.sessionStarted = false;
            this.completeTracked = false;
        }
    }

    public final void trackSessionStart() {
        MediaPlayerViewModel player = this.mediaPlayer;
        Item item = (Item) player.itemLiveData.d();
        Media media = (Media) player.mediaLiveData.d();
        // Silently does nothing if a session is already open or either item or media is not loaded
        // yet.
        if (this.sessionStarted || item == null || media == null) {
            return;
        }
        // The flag is set before the event is sent, so a re-entrant call returns early.
        this.sessionStarted = true;
        this.playheadSeconds = 0.0d;
        Log.d("PLAY_TEST", "VideoAnalyticsProvider.trackSessionStart: " + item.getId() + ", isLive: " + isLive(item) + ", title: " + item.getTitle() + ", player.isLiveStream: " + player.isLiveData.d());
        HashMap hashMap = new HashMap();
        Context application = this.application;
        hashMap.put("eVar4", application.getResources().getString(R.string.app_type));
        hashMap.put("prop4", application.getResources().getString(R.string.app_type));
        String str = isLive(item) ? "Live" : "VOD";
        hashMap.put("eVar7", str);
        hashMap.put("prop7", str);
        AppSettings appSettings = this.settings;
        if (appSettings.isLoggedIn) {
            String str2 = appSettings.userFirstName;
            // First name is sent only for a logged-in user with a non-empty name.
            if (!(str2 == null || str2.length() == 0)) {
                hashMap.put("eVar19", appSettings.userFirstName);
                hashMap.put("prop19", appSettings.userFirstName);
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
        if (!TextUtils.isEmpty(D0.d_2.x())) {
            hashMap.put("eVar39", D0.d_2.x());
            hashMap.put("prop39", D0.d_2.x());
        }
        OperationResult deepLinkResult = this.deepLinkManager;
        // The deep-link message is added only when the result succeeded and the message is
        // non-empty.
        if (deepLinkResult.success && (str3 = deepLinkResult.message) != null && str3.length() != 0) {
            hashMap.put("eVar40", deepLinkResult.message);
            hashMap.put("prop40", deepLinkResult.message);
        }
        // videoId prefers the parent episode's id and falls back to the item's own id.
        Content content = item.findParentByType("episode");
        String id = content != null ? content.getId() : null;
        if (id == null) {
            id = item.getId();
        }
        String str4 = isLive(item) ? "linear" : "vod";
        String str5 = isLive(item) ? "Android Live Player" : "Android VOD Player";
        String length = media.getLength();
        Integer parsedLength;
        double intValue;
        // A missing or unparseable length gives 0; "1800" gives 1800.0.
        if (length != null && (parsedLength = j_2.Q(length)) != null) {
            intValue = parsedLength.intValue();
        } else {
            intValue = 0.0d;
        }
        B2.j_2 eventData = new B2.j_2();
        eventData.c(id, "videoId");
        eventData.c(str5, "name");
        eventData.c(Double.valueOf(intValue), "length");
        eventData.c(Double.valueOf(0.0d), "playhead");
        eventData.c(str4, "streamType");
        eventData.c("video", "mediaType");
        B2.i_2 mediaTracker = this.tracker;
        j_2.j(mediaTracker);
        mediaTracker.f.r(mediaTracker.e, "#trackSessionStart");
        // The tracker receives a copy of the metadata map.
        HashMap hashMap2 = new HashMap(hashMap);
        B2.m_2 trackingContext = new B2.m_2();
        trackingContext.c.put("key_media_object", eventData);
        trackingContext.c.put("key_custom_metadata", hashMap2);
        mediaTracker.b(0, trackingContext);
    }
}
