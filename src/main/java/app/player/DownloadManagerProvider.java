/*
 * Builds one DownloadMonitor around an ExoPlayer DownloadManager and keeps it for reuse. The same
 * object also combines an item, its media and a live flag into a Triple for
 * Observable.combineLatest in VideoAnalyticsProvider. getInstance creates the monitor lazily under
 * double-checked locking on DownloadMonitor.instance. create sets the database provider, the
 * download directory, a SimpleCache that never evicts, a three-thread executor and a notification
 * helper, then registers the monitor as the manager's listener. The order in create matters
 * because each step reads fields set by the steps before it.
 */
package app.player;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import io.reactivex.rxjava3.functions.Function3;
import kotlin.Triple;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.zenvarix.model.Item;
import org.zenvarix.model.Media;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadManagerProvider implements Function3<Object, Object, Object, Triple> {
    /**
     * Stateless shared instance. getInstance synchronizes on its receiver, so callers must use
     * this one instance for the lock to be shared.
     */
    public static final DownloadManagerProvider INSTANCE = new DownloadManagerProvider();

    /**
     * Not synchronized itself; getInstance is the guarded path that runs it once.
     */
    public static DownloadMonitor create(Context context) {
        DownloadMonitor downloadMonitor = new DownloadMonitor();
        Context applicationContext = context.getApplicationContext();
        downloadMonitor.databaseProvider = new ExoDatabaseProvider(applicationContext);
        // Android returns null for external app storage when it is unavailable, so internal app
        // storage is used instead.
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            externalFilesDir = context.getFilesDir();
            Intrinsics.checkNotNullExpressionValue(externalFilesDir, "getFilesDir(...)");
        }
        downloadMonitor.downloadDir = externalFilesDir;
        File file = downloadMonitor.downloadDir;
        // The field was assigned just above, so this and the later uninitialized checks only
        // repeat Kotlin lateinit read semantics.
        if (file == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadDir");
            throw null;
        }
        File file2 = new File(file, "downloads");
        // NoOpCacheEvictor never removes content, so downloaded media stays in the cache until it
        // is removed explicitly and the cache size has no bound.
        NoOpCacheEvictor evictor = new NoOpCacheEvictor();
        DatabaseProvider databaseProvider = downloadMonitor.databaseProvider;
        if (databaseProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databaseProvider");
            throw null;
        }
        downloadMonitor.downloadCache = new SimpleCache(file2, evictor, databaseProvider);
        DatabaseProvider databaseProvider2 = downloadMonitor.databaseProvider;
        if (databaseProvider2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databaseProvider");
            throw null;
        }
        Cache cache = downloadMonitor.downloadCache;
        if (cache == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadCache");
            throw null;
        }
        // Work the manager submits to this executor runs on at most three threads at a time.
        ExecutorService executorService = Executors.newFixedThreadPool(3);
        // create does not set this field; it is read as DownloadMonitor already initialised it and
        // passed as the upstream data source factory.
        DefaultHttpDataSource.Factory actionFileStore = downloadMonitor.actionFileStore;
        downloadMonitor.downloadManager = new DownloadManager(context, databaseProvider2, cache, actionFileStore, executorService);
        downloadMonitor.downloadNotificationHelper = new DownloadNotificationHelper(context, "download_channel");
        // The listener is registered only after every field is set, so no download event reaches a
        // half-built monitor.
        downloadMonitor.getDownloadManager().addListener(downloadMonitor);
        return downloadMonitor;
    }

    /**
     * The arguments arrive in combineLatest order (item relay, media relay, live relay). The casts
     * are unchecked, so a value of the wrong type fails with ClassCastException.
     */
    @Override
    public Triple apply(Object obj, Object obj2, Object obj3) {
        Item item = (Item) obj;
        Media media = (Media) obj2;
        Boolean bool = (Boolean) obj3;
        return new Triple(item, media, bool);
    }

    /**
     * The first read skips the lock once a monitor exists. The second read inside the lock stops
     * two threads that both saw null from each building a monitor and a second cache over the same
     * folder.
     */
    public DownloadMonitor getInstance(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DownloadMonitor downloadMonitor = DownloadMonitor.instance;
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
