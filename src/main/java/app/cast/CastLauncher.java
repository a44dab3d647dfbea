/*
 * Starts Cast playback for catalog items. An item pushed into the disposables relay goes through
 * the constructor's pipeline, which maps it with MultiHandler on the io scheduler and hands errors
 * and results to MediaItemSubscriber. That subscriber builds a CastVideo and calls loadMedia with
 * appContext. loadMedia assembles metadata and ad parameters, attaches a CastRemoteCallback to the
 * current session's media client and then asks that client to load. Pipeline and receiver errors
 * reach the UI as text through statusMessage.
 */
package app.cast;

import android.app.UiModeManager;
import android.content.Context;
import android.net.Uri;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.jakewharton.rxrelay3.BehaviorRelay;

import app.playback.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;


import app.api.mapping.DownloadManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.ui.MultiHandler;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.kotlin.SubscribersKt;


public final class CastLauncher {

    public final AppSettings settings;

    public final DownloadManager mediaRepository;

    /**
     * Must be set before a result arrives. While it is null, MediaItemSubscriber shows the
     * no-playable-media message instead of loading.
     */
    public Context appContext;

    /**
     * Starts empty and receives error text from MediaItemSubscriber and
     * CastRemoteCallback.onMediaError. setValue is a main-thread call.
     */
    public final MutableLiveData<String> statusMessage;

    /**
     * Holds the latest requested item. It feeds the pipeline, and MediaItemSubscriber reads it
     * back with getValue() to pair it with the resolved media, so values pushed here must be Item
     * instances.
     */
    public final BehaviorRelay<Object> disposables;

    public CastLauncher(AppSettings settings, DownloadManager mediaRepository) {
        this.settings = settings;
        this.mediaRepository = mediaRepository;
        this.statusMessage = new MutableLiveData<>("");
        this.disposables = BehaviorRelay.create();

        CompositeDisposable disposables = new CompositeDisposable();

        // distinctUntilChanged() drops a consecutive repeated equal value. Results are observed on the main scheduler
        // because loadMedia performs main-thread checks. MediaItemSubscriber kind 0 receives
        // errors and kind 1 receives results.
        DisposableKt.plusAssign(disposables, SubscribersKt.subscribeBy(
                this.disposables
                        .switchMap(new MultiHandler(this, 5))
                        .distinctUntilChanged()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                new MediaItemSubscriber(this, 0),
                RelayCompletionAction.INSTANCE,
                new MediaItemSubscriber(this, 1)
        ));
    }

    /**
     * Returns false for a null context or television UI mode. Otherwise it returns true for any
     * Cast state except NO_DEVICES_AVAILABLE, so devices that are present but not connected still
     * count.
     */
    public static boolean hasCastDevices(Context context) {
        boolean currentSdk = false, currentAppContext;
        if (context != null) {
            Object service = context.getSystemService("uimode");
            UiModeManager modeManager = service instanceof UiModeManager ? (UiModeManager) service : null;

            // Television mode is excluded
            if (modeManager == null || modeManager.getCurrentModeType() != 4) {
                currentSdk = true;
            }
        }

        if (!currentSdk) {
            return false;
        } else {
            currentAppContext = false;

            Context appContext = context;
            Intrinsics.checkNotNull(appContext);
            CastContext castContext = CastContext.getSharedInstance(appContext);
            int castState = castContext.getCastState();
            currentAppContext = castState != CastState.NO_DEVICES_AVAILABLE;

            return currentAppContext;
        }
    }

    /**
     * Returns silently for a null activityCtx. Without a current session or remote media client,
     * the request is built but nothing is loaded.
     */
    public final void loadMedia(CastVideo video, Context activityCtx) {
        if (activityCtx == null) {
            return;
        }

        // Live streams start at 0 with a length of Long.MAX_VALUE. An on-demand video with no
        // length gets 0.
        long playheadMS = !video.isLive ? video.playheadMS : 0L;
        long lengthMS = video.isLive
                ? Long.MAX_VALUE
                : (video.lengthMS != null ? video.lengthMS : 0L);

        // Negative lengths become 0 before the near-end reset below. Example: length 600000 and
        // playhead 580000 give 570000 < 580000, so playback restarts at 0. With length 0, every
        // non-negative playhead is above -30000 and is reset.
        lengthMS = lengthMS < 0 ? 0 : lengthMS;

        // Check if media is near end length, set automatic beginning for near-end videos
        playheadMS = (lengthMS - 30000 < playheadMS) ? 0L : playheadMS;

        MediaMetadata metadata = new MediaMetadata(0);

        String videoTitle = video.title != null ? video.title : "";
        metadata.putString("com.google.android.gms.cast.metadata.TITLE", videoTitle);

        String videoSubtitle = video.subtitle != null ? video.subtitle : "";
        metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", videoSubtitle);

        if (video.imageUrl != null) {
            WebImage imageItem = new WebImage(Uri.parse(video.imageUrl), 600, 337);
            metadata.addImage(imageItem);
        }

        // The location match ignores case and accepts only "us" or "usa". It matters only for live
        // streams, where it picks LIVE over LIVE_GLOBAL.
        boolean isUS = "us".equalsIgnoreCase(settings.getLocation()) || "usa".equalsIgnoreCase(settings.getLocation());

        String liveAdKey = !video.isLive
                ? "VOD"
                : (isUS ? "LIVE" : "LIVE_GLOBAL");

        // Sent as the load request's custom data. On-demand items add guid when contentId is set,
        // plus duration in whole seconds (600000 ms becomes 600). Signed-in users add userGuid and
        // authTicket when those values are present.
        JSONObject adParams = new JSONObject();
        try {
            adParams.put("byuStreamType", liveAdKey);
            if (!video.isLive) {
                if (video.contentId != null) {
                    adParams.put("guid", video.contentId);
                }
                adParams.put("duration", lengthMS / 1000);
            }
            if (settings.isLoggedIn()) {
                if (settings.getUserId() != null) {
                    adParams.put("userGuid", settings.getUserId());
                }
                if (settings.getAccessToken() != null) {
                    adParams.put("authTicket", settings.getAccessToken());
                }
            }
        } catch (JSONException e) {
            // sneakyThrow rethrows the checked JSONException unchanged, so loadMedia needs no
            // throws clause.
            throw sneakyThrow(e);
        }

        String mediaURL = video.videoUrl;
        // Stream type is 0 for on-demand and 2 for live.
        int contentType = !video.isLive ? 0 : 2;
        String mimeType = video.videoMimeType;

        if (contentType < -1 || contentType > 2) {
            throw new IllegalArgumentException("invalid stream type");
        }

        // adParamsString stays null only if this block throws, and then the request carries no
        // custom data.
        String adParamsString = null;
        try {
            if (lengthMS < 0 && lengthMS != -1) {
                lengthMS = -1;
                throw new IllegalArgumentException("Invalid stream duration");
            }
            adParamsString = adParams.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MediaInfo mediaInfo = new MediaInfo.Builder(mediaURL).setStreamType(contentType).setContentType(mimeType)
                .setMetadata(metadata).setStreamDuration(lengthMS).setCustomData(adParamsString != null ? adParams : null).build();

        CastContext castContext = CastContext.getSharedInstance(activityCtx);
        CastSession session = castContext.getSessionManager().getCurrentCastSession();

        if (session != null) {
            RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                // A new callback is registered on each call, before load, so it sees this load's
                // status updates. It unregisters itself on its first update.
                remoteMediaClient.registerCallback(new CastRemoteCallback(activityCtx, session, this));
            }
        }

        if (session != null) {
            RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                // Autoplay at normal speed from playheadMS. The rate must lie within 0.5 to 2.0 or
                // the check throws.
                boolean autoPlay = true;
                Double playbackRate = 1.0;

                if (Double.compare(playbackRate, 2.0) > 0 || Double.compare(playbackRate, 0.5) < 0) {
                    throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
                }

                MediaLoadRequestData loadOptions = new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(autoPlay)
                        .setCurrentTime(playheadMS).setPlaybackRate(playbackRate).build();

                remoteMediaClient.load(loadOptions);
            }
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the original throwable propagates as it is and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }

}
