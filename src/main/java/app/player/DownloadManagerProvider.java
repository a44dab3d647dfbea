package app.player;

import android.content.Context;

import com.google.firebase.messaging.j_2;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.zenvarix.model.Item;
import org.zenvarix.model.Media;

/**
 * Lazily builds the shared DownloadMonitor. Also combines item, media and live flag into one
 * triple.
 */
public final class DownloadManagerProvider implements W7.d_2 {
    public static final DownloadManagerProvider INSTANCE = new DownloadManagerProvider();

    /**
     * Not synchronized itself; getInstance calls it under the lock.
     */
    public static DownloadMonitor create(Context context) {
        DownloadMonitor downloadMonitor = new DownloadMonitor();
        Context applicationContext = context.getApplicationContext();
        downloadMonitor.databaseProvider = new m4.b_2(applicationContext, "exoplayer_internal.db", null, 1);
        File externalFilesDir = context.getExternalFilesDir(null);
        // External storage can be unavailable, giving null, so the internal files directory is
        // used instead.
        if (externalFilesDir == null) {
            externalFilesDir = context.getFilesDir();
            j_2.m(externalFilesDir, "getFilesDir(...)");
        }
        downloadMonitor.downloadDir = externalFilesDir;
        // Static field read that only initializes the cache class.
        Object cacheField = q5.w_2.i;
        File file = downloadMonitor.downloadDir;
        if (file == null) {
            j_2.w0("downloadDir");
            throw null;
        }
        // The cache lives in a "downloads" subfolder and shares its database provider with the
        // download manager.
        File file2 = new File(file, "downloads");
        q5.t_2 evictor = new q5.t_2();
        m4.b_2 databaseProvider = downloadMonitor.databaseProvider;
        if (databaseProvider == null) {
            j_2.w0("databaseProvider");
            throw null;
        }
        downloadMonitor.downloadCache = new q5.w_2(file2, evictor, databaseProvider);
        // Static field read that only initializes the download manager class.
        Object managerField = N4.n_2.n;
        m4.b_2 databaseProvider2 = downloadMonitor.databaseProvider;
        if (databaseProvider2 == null) {
            j_2.w0("databaseProvider");
            throw null;
        }
        q5.b_2 cache = downloadMonitor.downloadCache;
        if (cache == null) {
            j_2.w0("downloadCache");
            throw null;
        }
        // Downloads run on a fixed pool of three threads.
        ExecutorService executorService = Executors.newFixedThreadPool(3);
        p5.w_2 actionFileStore = downloadMonitor.actionFileStore;
        downloadMonitor.downloadManager = new N4.n_2(context, databaseProvider2, cache, actionFileStore, executorService);
        downloadMonitor.downloadNotificationHelper = new d3.a_2(context);
        // The monitor registers as its own manager's listener only after every field is set.
        downloadMonitor.getDownloadManager().e.add(downloadMonitor);
        return downloadMonitor;
    }

    @Override
    public n8.k_2 a(Object obj, Object obj2, Object obj3) {
        Item item = (Item) obj;
        Media media = (Media) obj2;
        Boolean bool = (Boolean) obj3;
        return new n8.k_2(item, media, bool);
    }

    public DownloadMonitor getInstance(Context context) {
        j_2.o(context, "context");
        DownloadMonitor downloadMonitor = DownloadMonitor.instance;
        // Double-checked: a second read under the lock makes sure only one monitor is created.
        if (downloadMonitor == null) {
            synchronized (this) {
                downloadMonitor = DownloadMonitor.instance;
                if (downloadMonitor == null) {
                    downloadMonitor = create(context);
                    DownloadMonitor.instance = downloadMonitor;
                }
            }
        }
        return downloadMonitor;
    }
}
