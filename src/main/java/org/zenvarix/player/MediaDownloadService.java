/*
 * Supplies the download service base with the app's shared download manager and builds its
 * foreground progress notification. Both come from the same DownloadManagerProvider instance, so
 * the notification helper and the manager belong together.
 */
package org.zenvarix.player;

import android.app.Notification;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

import app.player.DownloadManagerProvider;
import app.player.DownloadServiceBase;

public final class MediaDownloadService extends DownloadServiceBase {
    public MediaDownloadService() {
        super(445566);
    }

    /** The app's one download manager, from the shared DownloadMonitor. */
    @Override
    protected DownloadManager getDownloadManager() {
        return DownloadManagerProvider.INSTANCE.getInstance(this).getDownloadManager();
    }

    /** No scheduler: downloads resume only while the app runs. */
    @Override
    protected Scheduler getScheduler() {
        return null;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads) {
        // Builds the progress notification from the current downloads, with the platform download
        // icon, no content intent and no message text, so tapping it opens nothing.
        return DownloadManagerProvider.INSTANCE.getInstance(this).downloadNotificationHelper
                .buildProgressNotification(this, android.R.drawable.stat_sys_download, null, null, downloads);
    }
}
