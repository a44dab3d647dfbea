package B2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.offline.Download;

import java.util.TimerTask;

import app.player.DownloadMonitor;

/**
 * The shrinker's merged timer task: (owner, id). Id 2 is DownloadMonitor's once-a-second
 * "ActiveDownloadMonitor" tick, which republishes the downloads in progress so their progress
 * shows; the list is changed on the main thread.
 */
public final class n_2 extends TimerTask {
    public final Object owner;
    public final int id;

    public n_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            default: {
                DownloadMonitor monitor = (DownloadMonitor) owner;
                if (monitor.downloadManager == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    for (Download download : monitor.getDownloadManager().getCurrentDownloads()) {
                        if (download.state == Download.STATE_DOWNLOADING) {
                            monitor.addDownload(download);
                        }
                    }
                });
            }
        }
    }
}
