package app.cast;

import android.app.UiModeManager;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.lifecycle.G_2;

import com.google.android.gms.cast.MediaInfo;
import com.google.firebase.messaging.j_2;

import app.playback.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

import codec.LoadRequest;
import codec.Preconditions;
import codec.QueueData;

import app.api.mapping.DownloadManager;

import binder.BinderProxy;

import disposal.DisposableBag;

import app.ui.MultiHandler;

import images.AdBreakItem;

import mainthread.MainSchedulers;

import reactive.StateHolder;

import remote.ClientTask;
import remote.MediaClient;

import schedulers.BackgroundSchedulers;

import session.CastManager;
import session.CastingSession;
import session.SessionRegistry;
import session.SessionService;

import strings.StringMatching;

public final class CastLauncher {

    public final AppSettings settings;

    public final DownloadManager mediaRepository;

    /**
     * Must be set before results arrive. While it is null, results only publish the failure
     * message.
     */
    public Context appContext;

    public final G_2 statusMessage;

    public final StateHolder disposables;

    public CastLauncher(AppSettings settings, DownloadManager mediaRepository) {
        this.settings = settings;
        this.mediaRepository = mediaRepository;
        this.statusMessage = new G_2("");
        this.disposables = new StateHolder();

        DisposableBag disposables = new DisposableBag(0);

        // distinct() drops a repeated equal value. Results are observed on the main scheduler
        // because loadMedia performs main-thread checks. MediaItemSubscriber kind 0 receives
        // errors and kind 1 receives results.
        j_2.e0(disposables, j_2.v0(
                this.disposables
                        .map(new MultiHandler(this, 5))
                        .distinct()
                        .subscribeOn(BackgroundSchedulers.WORKER)
                        .observeOn(MainSchedulers.scheduler()),
                new MediaItemSubscriber(this, 0),
                RelayCompletionAction.INSTANCE,
                new MediaItemSubscriber(this, 1)
        ));
    }

    /**
     * Returns false for a null context, in television mode, or when the cast state query throws
     * RemoteException.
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
            j_2.j(appContext);
            CastManager castContext = CastManager.from(appContext);
            castContext.getClass();
            Preconditions.checkMainThread();
            SessionRegistry sessionManager = castContext.sessionManager;
            sessionManager.getClass();
            try {
                BinderProxy proxy = sessionManager.proxy;
                Parcel parcel = proxy.transact(proxy.obtainData(), 8);
                int castState = parcel.readInt();
                parcel.recycle();
                currentAppContext = castState != 1;
            } catch (RemoteException e) {
                Object[] args = new Object[]{"addCastStateListener", SessionService.class.getSimpleName()};
                SessionRegistry.LOG.log(e, "Unable to call %s on %s.", args);
            }

            return currentAppContext;
        }
    }

    public final void loadMedia(CastVideo video, Context activityCtx) {
        // Without a context no session can be looked up, so the call does nothing.
        if (activityCtx == null) {
            return;
        }

        // Live streams start at 0 and report Long.MAX_VALUE as their length. A missing VOD length
        // counts as 0.
        long playheadMS = !video.isLive ? video.playheadMS : 0L;
        long lengthMS = video.isLive
                ? Long.MAX_VALUE
                : (video.lengthMS != null ? video.lengthMS : 0L);

        // Negative lengths are clamped to 0 before the near-end check. With length 600000 and
        // playhead 590000, 570000 < 590000, so playback restarts at 0. A length of 0 restarts any
        // positive playhead. Live never restarts, since MAX_VALUE - 30000 exceeds any playhead.
        lengthMS = lengthMS < 0 ? 0 : lengthMS;

        // Check if media is near end length, set automatic beginning for near-end videos
        playheadMS = (lengthMS - 30000 < playheadMS) ? 0L : playheadMS;

        QueueData metadata = new QueueData(0);

        String videoTitle = video.title != null ? video.title : "";
        QueueData.checkType(1, "com.google.android.gms.cast.metadata.TITLE");
        BaseBundle extras = metadata.extras;
        extras.putString("com.google.android.gms.cast.metadata.TITLE", videoTitle);

        String videoSubtitle = video.subtitle != null ? video.subtitle : "";
        QueueData.checkType(1, "com.google.android.gms.cast.metadata.SUBTITLE");
        extras.putString("com.google.android.gms.cast.metadata.SUBTITLE", videoSubtitle);

        if (video.imageUrl != null) {
            AdBreakItem imageItem = new AdBreakItem(Uri.parse(video.imageUrl), 600, 337);
            metadata.images.add(imageItem);
        }

        // Only a location matching "us" or "usa" selects LIVE. Other locations get LIVE_GLOBAL,
        // and VOD ignores location.
        boolean isUS = StringMatching.sameText(settings.location, "us", true) || StringMatching.sameText(settings.location, "usa", true);

        String liveAdKey = !video.isLive
                ? "VOD"
                : (isUS ? "LIVE" : "LIVE_GLOBAL");

        JSONObject adParams = new JSONObject();
        try {
            adParams.put("byuStreamType", liveAdKey);
            if (!video.isLive) {
                if (video.contentId != null) {
                    adParams.put("guid", video.contentId);
                }
                // Duration is sent in whole seconds, so 600500 ms becomes 600. It is sent for VOD
                // only.
                adParams.put("duration", lengthMS / 1000);
            }
            // User fields are sent only when logged in, and each only when it is non-null.
            if (settings.loggedIn) {
                if (settings.userGuid != null) {
                    adParams.put("userGuid", settings.userGuid);
                }
                if (settings.authTicket != null) {
                    adParams.put("authTicket", settings.authTicket);
                }
            }
        } catch (JSONException e) {
            // Rethrown unchecked, so loadMedia declares no checked exception.
            throw sneakyThrow(e);
        }

        String mediaURL = video.videoUrl;
        int contentType = !video.isLive ? 0 : 2;
        String mimeType = video.videoMimeType;

        if (contentType < -1 || contentType > 2) {
            throw new IllegalArgumentException("invalid stream type");
        }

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

        MediaInfo mediaInfo = new MediaInfo(mediaURL, contentType, mimeType, metadata, lengthMS, null, null,
                adParamsString, null, null, null, null, -1L, null, null, null, null);

        CastManager castContext = CastManager.from(activityCtx);
        castContext.getClass();
        Preconditions.checkMainThread();
        CastingSession session = castContext.sessionManager.currentSession();

        // The callback is registered before the load is queued, so it is in place for updates that
        // follow the load.
        if (session != null) {
            Preconditions.checkMainThread();
            MediaClient remoteMediaClient = session.remoteClient;
            if (remoteMediaClient != null) {
                remoteMediaClient.addCallback(new CastRemoteCallback(activityCtx, session, this));
            }
        }

        if (session != null) {
            Preconditions.checkMainThread();
            MediaClient remoteMediaClient = session.remoteClient;
            if (remoteMediaClient != null) {
                boolean autoPlay = true;
                Double playbackRate = 1.0;

                if (Double.compare(playbackRate, 2.0) > 0 || Double.compare(playbackRate, 0.5) < 0) {
                    throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
                }

                // Playback autoplays from playheadMS at rate 1.0.
                LoadRequest loadOptions = new LoadRequest(mediaInfo, null, autoPlay, playheadMS, playbackRate, null, null, null, null, null, null, 0L);

                Preconditions.checkMainThread();
                if (!remoteMediaClient.isConnected()) {
                    MediaClient.notConnected();
                } else {
                    MediaClient.execute(new ClientTask(2, remoteMediaClient, loadOptions));
                }
            }
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
