package app.player;

import android.app.Notification;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import org.zenvarix.player.AudioService;

/**
 * The notification listener of AudioService: an ongoing notification keeps the service in the
 * foreground; a cancelled one stops it.
 */
public final class AudioServiceHolder implements PlayerNotificationManager.NotificationListener {
    public final AudioService service;

    public AudioServiceHolder(AudioService audioService) {
        this.service = audioService;
    }

    @Override
    public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
        if (ongoing) {
            service.startForeground(notificationId, notification);
        } else {
            service.stopForeground(false);
        }
    }

    @Override
    public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
        service.stopForeground(true);
        service.stopSelf();
    }
}
