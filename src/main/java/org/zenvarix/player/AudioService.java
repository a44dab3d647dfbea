package org.zenvarix.player;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.u_2;
import android.support.v4.media.session.z_2;

import androidx.lifecycle.G_2;

import com.google.firebase.messaging.j_2;

import java.util.ArrayList;

import mediasession.MediaSessionConnector;
import mediasession.SessionCallback;

import notification.PlayerNotification;

import org.zenvarix.model.Item;
import org.zenvarix.model.ItemWatchType;
import org.zenvarix.model.List;

import app.player.AudioServiceHolder;
import app.player.MediaPlayerViewModel;
import app.player.NotificationAdapter;
import app.player.PlaybackService;
import app.player.PlayerBinder;
import app.player.SessionDescriptionAdapter;

import util.NotificationChannels;
import util.ObjectUtil;

/**
 * Playback service that ties the shared player to a notification and a media session. An intent
 * with an "item" extra starts playback, whether it comes from binding or from a start command.
 */
public final class AudioService extends PlaybackService {
    public final G_2 serviceLifecycle = new G_2();

    public MediaPlayerViewModel player;

    @Override
    public final void onCreate() {
        super.onCreate();
        System.out.println((Object) "[AUD_TEST] AudioService.onCreate");
        Context context = getApplicationContext();

        // On API 23 and later the pending intents are also created mutable. Older releases get
        // FLAG_UPDATE_CURRENT alone.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            : PendingIntent.FLAG_UPDATE_CURRENT;
        NotificationAdapter notificationAdapter = new NotificationAdapter(this, flags);

        AudioServiceHolder serviceHolder = new AudioServiceHolder(this);
        NotificationChannels.createNotificationChannel(context, "zenvarix_channel", 2132017198, 2132017194, 2);
        PlayerNotification notification = new PlayerNotification(
                context, "zenvarix_channel", 1, notificationAdapter, serviceHolder, 2131231067, 2131231064,
                2131231063, 2131231068, 2131231066, 2131231061,
                2131231065, 2131231062);
        // Each changed setting schedules a redraw of a posted notification
        Handler handler = notification.handler;
        // A setting is written only when it differs. A redraw is queued only once the notification
        // has started and no message 0 is already pending, so several changes made together
        // collapse into one redraw.
        if (!notification.ongoing) {
            notification.ongoing = true;
            if (notification.started && !handler.hasMessages(0)) {
                handler.sendEmptyMessage(0);
            }
        }
        if (!notification.showSkip) {
            notification.showSkip = true;
            if (notification.started && !handler.hasMessages(0)) {
                handler.sendEmptyMessage(0);
            }
        }
        if (!notification.showRewind) {
            notification.showRewind = true;
            if (notification.started && !handler.hasMessages(0)) {
                handler.sendEmptyMessage(0);
            }
        }
        if (notification.smallIconResourceId != 2131231343) {
            notification.smallIconResourceId = 2131231343;
            if (notification.started && !handler.hasMessages(0)) {
                handler.sendEmptyMessage(0);
            }
        }
        // this.player must already be set when onCreate runs, because getPlayer() never hands back
        // null.
        notification.setPlayer(getPlayer().player);
        this.notificationManager = notification;

        Context ctx = this.getApplicationContext();
        u_2 mediaSession = new u_2(ctx);
        mediaSession.O(true);
        this.mediaSession = mediaSession;

        // The session token is pushed to the notification only when it changed, using the same
        // coalesced redraw.
        PlayerNotification manager = this.notificationManager;
        if (manager != null) {
            MediaSessionCompat$Token token = ((z_2)mediaSession.e).g();
            if (!ObjectUtil.areEqual(manager.sessionToken, token)) {
                manager.sessionToken = token;
                if (manager.started) {
                    Handler managerHandler = manager.handler;
                    if (!managerHandler.hasMessages(0)) {
                        managerHandler.sendEmptyMessage(0);
                    }
                }
            }
        }

        Object defaultValue = MediaSessionConnector.defaultValue;
        u_2 mediaSession2 = this.mediaSession;
        j_2.j(mediaSession2);
        MediaSessionConnector connector = new MediaSessionConnector(mediaSession2);
        SessionDescriptionAdapter adapter2 = new SessionDescriptionAdapter(this, mediaSession2);

        // The old callback is removed from listeners before the new one is installed, so the
        // connector never notifies both. The contains check keeps adapter2 from being listed
        // twice.
        SessionCallback currentCallback = connector.playerCallback;
        if (currentCallback != adapter2) {
            ArrayList listeners = connector.listeners;
            if (currentCallback != null) {
                listeners.remove(currentCallback);
            }

            connector.playerCallback = adapter2;
            if (!listeners.contains(adapter2)) {
                listeners.add(adapter2);
            }
        }

        connector.setPlayer(getPlayer().player);
        this.mediaSessionConnector = connector;
    }

    public PlayerNotification notificationManager;
    public u_2 mediaSession;
    public MediaSessionConnector mediaSessionConnector;

    @Override 
    public final void onDestroy() {
        System.out.println((Object) "[AUD_TEST] AudioService.onDestory");
        // Teardown order: release the session, detach the player from the connector and the
        // notification, release the player, then dispatch destroy. The null checks cover a service
        // whose onCreate did not finish.
        u_2 mediaSession = this.mediaSession;
        if (mediaSession != null) {
            mediaSession.M();
        }

        MediaSessionConnector mediaSessionConnector = this.mediaSessionConnector;
        if (mediaSessionConnector != null) {
            mediaSessionConnector.setPlayer(null);
        }

        PlayerNotification notificationManager = this.notificationManager;
        if (notificationManager != null) {
            notificationManager.setPlayer(null);
        }

        getPlayer().release();
        dispatchDestroy();
    }

    /**
     * Never returns null; this fails if player was never assigned.
     */
    public final MediaPlayerViewModel getPlayer() {
        MediaPlayerViewModel player = this.player;
        if (player != null) {
            return player;
        }
        j_2.w0("player");
        throw null;
    }

    /**
     * A null intent, or one without an "item" extra, does nothing. The "list" extra may be null
     * and is passed on as is.
     */
    public final void handleIntent(Intent intent) {
        System.out.println((Object) ("[AUD_TEST] AudioService.handleIntent: " + intent));
        if (intent != null) {
            Item item = (Item) intent.getParcelableExtra((String) "item");
            if (item != null) {
                List list = (List) intent.getParcelableExtra((String) "list");
                System.out.println((Object) "[AUD_TEST] AudioService.play");
                getPlayer().play(item, list, false);

                // onCreate forces ongoing to true; here it is cleared for airing or live items, or
                // when the player's live flag is TRUE, so such notifications can be dismissed.
                boolean live = item.isAiring() || new ItemWatchType(item).isLive();
                PlayerNotification notificationManager = this.notificationManager;
                if (notificationManager != null) {
                    boolean ongoing = !live && !j_2.d(getPlayer().isLiveData.d(), Boolean.TRUE);
                    if (notificationManager.ongoing != ongoing) {
                        notificationManager.ongoing = ongoing;
                        if (notificationManager.started) {
                            Handler handler = notificationManager.handler;
                            if (!handler.hasMessages(0)) {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override 
    public final IBinder onBind(Intent intent) {
        j_2.o(intent, "intent");
        dispatchBind(intent);
        System.out.println((Object) "[AUD_TEST] AudioService.onBind");
        this.handleIntent(intent);
        return new PlayerBinder(this);
    }

    @Override 
    public final int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        System.out.println((Object) "[AUD_TEST] AudioService.onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // START_STICKY: after being killed, the system may recreate the service with a null
        // intent, which handleIntent ignores.
        return 1;
    }
}
