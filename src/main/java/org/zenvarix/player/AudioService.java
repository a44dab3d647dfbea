/*
 * Runs audio playback as a service that can be both bound and started. onCreate wires the view
 * model's player into a media-style notification and a media session. Intents that carry an item
 * start playback. The player comes from getPlayer, which throws until the player field is set, so
 * the field must be assigned before onCreate reaches the notification setup. onBind and
 * onStartCommand both pass their intent through handleIntent, so binding with extras starts
 * playback the same way starting the service does. onDestroy releases the session and detaches the
 * connector and notification from the player before releasing the player.
 */
package org.zenvarix.player;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.util.NotificationUtil;



import org.zenvarix.model.Item;
import org.zenvarix.model.ItemWatchType;
import org.zenvarix.model.List;

import app.player.AudioServiceHolder;
import app.player.MediaPlayerViewModel;
import app.player.NotificationAdapter;
import app.player.PlaybackService;
import app.player.PlayerBinder;
import app.player.SessionDescriptionAdapter;

import org.zenvarix.R;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class AudioService extends PlaybackService {
    public final MutableLiveData serviceLifecycle = new MutableLiveData();

    public MediaPlayerViewModel player;

    @Override
    public final void onCreate() {
        super.onCreate();
        System.out.println((Object) "[AUD_TEST] AudioService.onCreate");
        Context context = getApplicationContext();

        // FLAG_MUTABLE is added only from API 23 (M) upward. Older releases get
        // FLAG_UPDATE_CURRENT alone, so an existing pending intent is updated rather than
        // replaced.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            : PendingIntent.FLAG_UPDATE_CURRENT;
        NotificationAdapter notificationAdapter = new NotificationAdapter(this, flags);

        AudioServiceHolder serviceHolder = new AudioServiceHolder(this);
        // The channel must exist before the manager posts to it on Android O and later. Its id
        // matches the one given to the builder below, and the last argument is the channel
        // importance.
        NotificationUtil.createNotificationChannel(context, "zenvarix_channel", 2132017198, 2132017194, 2);
        // The icons are ExoPlayer's notification icons: small icon, play, pause, stop, rewind,
        // fast forward, previous and next.
        PlayerNotificationManager notification = new PlayerNotificationManager.Builder(context, 1, "zenvarix_channel", notificationAdapter)
                .setNotificationListener(serviceHolder)
                .setSmallIconResourceId(R.drawable.exo_notification_small_icon)
                .setPlayActionIconResourceId(R.drawable.exo_notification_play)
                .setPauseActionIconResourceId(R.drawable.exo_notification_pause)
                .setStopActionIconResourceId(R.drawable.exo_notification_stop)
                .setRewindActionIconResourceId(R.drawable.exo_notification_rewind)
                .setFastForwardActionIconResourceId(R.drawable.exo_notification_fastforward)
                .setPreviousActionIconResourceId(R.drawable.exo_notification_previous)
                .setNextActionIconResourceId(R.drawable.exo_notification_next)
                .build();
        // Each setter redraws a posted notification. ExoPlayer 2.14 keeps the notification ongoing
        // while the player plays, so there is no ongoing flag to set here.
        notification.setUseNavigationActions(true);
        // Rewind and fast forward each jump 15000 ms, which is 15 seconds.
        notification.setRewindIncrementMs(15000L);
        notification.setFastForwardIncrementMs(15000L);
        // Replaces the small icon set in the builder; the later value is the one shown.
        notification.setSmallIcon(2131231343);
        // Attaching the player makes the manager follow its state. getPlayer throws here if the
        // player field is still unset.
        notification.setPlayer(getPlayer().getPlayer());
        this.notificationManager = notification;

        Context ctx = this.getApplicationContext();
        // The tag only labels the session. setActive(true) lets media buttons and system controls
        // reach it at once.
        MediaSessionCompat mediaSession = new MediaSessionCompat(ctx, "AudioService");
        mediaSession.setActive(true);
        this.mediaSession = mediaSession;

        // The session token goes to the notification, which redraws only when it changed.
        PlayerNotificationManager manager = this.notificationManager;
        if (manager != null) {
            MediaSessionCompat.Token token = mediaSession.getSessionToken();
            manager.setMediaSessionToken(token);
        }

        MediaSessionCompat mediaSession2 = this.mediaSession;
        // Throws NullPointerException if the session is missing, before the connector is built
        // around it.
        Intrinsics.checkNotNull(mediaSession2);
        MediaSessionConnector connector = new MediaSessionConnector(mediaSession2);
        SessionDescriptionAdapter adapter2 = new SessionDescriptionAdapter(this, mediaSession2);

        // The adapter replaces the connector's queue navigator, so the session shows the current
        // item.
        connector.setQueueNavigator(adapter2);

        // The connector maps session commands such as play, pause and seek onto the same player
        // the notification drives, so both controls stay in step.
        connector.setPlayer(getPlayer().getPlayer());
        this.mediaSessionConnector = connector;
    }

    public PlayerNotificationManager notificationManager;
    public MediaSessionCompat mediaSession;
    public MediaSessionConnector mediaSessionConnector;

    @Override 
    public final void onDestroy() {
        // Each field is null-checked because onCreate may have stopped before assigning it.
        System.out.println((Object) "[AUD_TEST] AudioService.onDestory");
        MediaSessionCompat mediaSession = this.mediaSession;
        if (mediaSession != null) {
            mediaSession.release();
        }

        MediaSessionConnector mediaSessionConnector = this.mediaSessionConnector;
        if (mediaSessionConnector != null) {
            mediaSessionConnector.setPlayer(null);
        }

        PlayerNotificationManager notificationManager = this.notificationManager;
        if (notificationManager != null) {
            // Setting a null player removes the manager's listener and cancels the notification it
            // posted.
            notificationManager.setPlayer(null);
        }

        // The player is released only after the connector and notification have let go of it.
        getPlayer().release();
        dispatchDestroy();
    }

    public final MediaPlayerViewModel getPlayer() {
        MediaPlayerViewModel player = this.player;
        if (player != null) {
            return player;
        }
        // Lateinit-style check: an unset player throws UninitializedPropertyAccessException, and
        // the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("player");
        throw null;
    }

    public final void handleIntent(Intent intent) {
        System.out.println((Object) ("[AUD_TEST] AudioService.handleIntent: " + intent));
        // A sticky service can be restarted with a null intent, which is ignored here; an intent
        // without an item extra is ignored too.
        if (intent != null) {
            Item item = (Item) intent.getParcelableExtra((String) "item");
            if (item != null) {
                // The list extra is optional; when it is missing, play receives null.
                List list = (List) intent.getParcelableExtra((String) "list");
                System.out.println((Object) "[AUD_TEST] AudioService.play");
                getPlayer().play(item, list, false);

                // The notification's ongoing state (not dismissable) follows the player: ExoPlayer
                // 2.14's PlayerNotificationManager keeps it ongoing while playing, live or not.
            }
        }
    }

    @Override 
    public final IBinder onBind(Intent intent) {
        // Throws NullPointerException when the intent is null, before any other work.
        Intrinsics.checkNotNullParameter(intent, "intent");
        onBind2(intent);
        System.out.println((Object) "[AUD_TEST] AudioService.onBind");
        this.handleIntent(intent);
        // Each bind returns a new PlayerBinder wrapping this service.
        return new PlayerBinder(this);
    }

    @Override 
    public final int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        System.out.println((Object) "[AUD_TEST] AudioService.onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // 1 is START_STICKY: after the process is killed, the system recreates the service and may
        // call this again with a null intent.
        return 1;
    }
}
