package app.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.offline.DownloadHelper;

import java.io.IOException;

import app.playback.AppSettings;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

/**
 * Gets StreamPreparer's prepared download and hands it to OfflineLicenseManager, which picks the
 * streams and fetches the offline license; the listener then gets (stream keys, license key set
 * id, null). A failure reaches the listener as (no keys, null, message) on the main thread.
 */
public final class DownloadHelperCallback implements DownloadHelper.Callback {
    public final Function3 listener;
    public final DownloadMonitor downloadManager;
    public final Context context;
    public final String contentUrl;
    public final String contentId;
    public final AppSettings settings;
    public final int contentType;

    public DownloadHelperCallback(Function3 listener, DownloadMonitor downloadManager, Context context, String contentUrl, String contentId, AppSettings settings, int contentType) {
        this.listener = listener;
        this.downloadManager = downloadManager;
        this.context = context;
        this.contentUrl = contentUrl;
        this.contentId = contentId;
        this.settings = settings;
        this.contentType = contentType;
    }

    @Override
    public void onPrepared(DownloadHelper helper) {
        // The manifest and license requests block, so they run off the calling thread.
        new Thread(() -> {
            try {
                new OfflineLicenseManager(listener, downloadManager, context, contentUrl, contentId, settings, contentType).selectTracks(helper);
            } catch (Exception e) {
                helper.release();
                fail(e.toString());
            }
        }, "OfflineLicense").start();
    }

    @Override
    public void onPrepareError(DownloadHelper helper, IOException e) {
        helper.release();
        fail(e.toString());
    }

    private void fail(String message) {
        new Handler(Looper.getMainLooper()).post(() -> listener.invoke(CollectionsKt.emptyList(), null, message));
    }
}
