/*
 * Mirrors the downloads reported by an ExoPlayer download manager into a live-data list that
 * observers can watch. Change callbacks replace the entry with the same request id, and removal
 * callbacks drop it. Both build a fresh mutable copy of the current list before publishing it, so
 * the list earlier observers received is not edited in place. Construction also starts a repeating
 * timer task bound to this monitor. The manager must be assigned to its public field before
 * getDownloadManager is called.
 */
package app.player;

import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import com.google.firebase.messaging.j_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadMonitor implements DownloadManager.Listener {
    public DownloadNotificationHelper downloadNotificationHelper;
    public Cache downloadCache;
    public File downloadDir;
    public DownloadManager downloadManager;
    public final DefaultHttpDataSource.Factory actionFileStore = new DefaultHttpDataSource.Factory();
    /**
     * Starts with no value, and both update paths treat that as an empty list, so the first change
     * yields a one-element list.
     */
    public final MutableLiveData downloadsLiveData = new MutableLiveData();
    public static volatile DownloadMonitor instance;
    public static final DownloadManagerProvider lock = DownloadManagerProvider.INSTANCE;
    public DatabaseProvider databaseProvider;

    /**
     * Each new monitor starts its own timer thread, which is not a daemon thread.
     */
    public DownloadMonitor() {
        // Repeats every second, first run after one second
        (new Timer("ActiveDownloadMonitor", false)).schedule(new B2.n_2(this, 2), 1000L, 1000L);
    }

    @Override
    public final void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        Intrinsics.checkNotNullParameter(download, "download");

        MutableLiveData liveData = this.downloadsLiveData;
        List current = (List) liveData.getValue();

        // When the live data holds no list yet, filtering starts from an empty list.
        List updated = CollectionsKt.toMutableList((Collection) (current == null ? EmptyList.INSTANCE : current));
        DownloadIdMatcher block = new DownloadIdMatcher(download, 0);
        // Every mode compares request ids, so this removes all entries whose id equals the removed
        // download's id, and leaves the list unchanged when none matches.
        CollectionsKt.removeAll(updated, block);
        liveData.setValue(updated);
    }

    @Override
    public final void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {}

    @Override
    public final void onInitialized(DownloadManager downloadManager) {}

    @Override
    public final void onIdle(DownloadManager downloadManager) {}

    @Override
    public final void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {}

    @Override
    public final void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        Intrinsics.checkNotNullParameter(download, "download");

        // Every state change, whatever finalException holds, takes the same replace-by-id path.
        addDownload(download);
    }

    public final DownloadManager getDownloadManager() {
        // Never returns null. An unassigned manager ends in Intrinsics.throwUninitializedPropertyAccessException or in the NullPointerException
        // from throw null.
        DownloadManager current = this.downloadManager;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadManager");
            throw null;
        } else {
            return current;
        }
    }

    // Replaces any entry with the same id by the given download
    public final void addDownload(Download download) {
        MutableLiveData liveData = this.downloadsLiveData;
        List current = (List) liveData.getValue();

        List updated = CollectionsKt.toMutableList((Collection) (current == null ? EmptyList.INSTANCE : current));
        DownloadIdMatcher block = new DownloadIdMatcher(download, 1);
        // Removing before adding keeps at most one entry per id and moves the updated download to
        // the end: for [a(x), b(y)], an update to x gives [b(y), a'(x)].
        CollectionsKt.removeAll(updated, block);
        updated.add(download);
        liveData.setValue(updated);
    }
}
