/*
 * Prepares an ExoPlayer download helper for a DASH or HLS stream so that its tracks can be offered
 * for download. run builds a media item from the url and pairs it with default track selection
 * parameters, a renderers factory and an HTTP data source. It then calls prepare with a callback
 * that carries the listener, the download monitor, the content url and id, the settings and the
 * content type. Exceptions thrown while building the callback or calling prepare are logged, then
 * reported to the listener on the main thread as an empty list, null and the exception text.
 */
package app.player;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.api.mapping.DownloadStarter;
import app.playback.AppSettings;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class StreamPreparer implements Runnable {
    public final String url;
    public final int contentType;
    public final Context context;
    public final DownloadMonitor downloadManager;
    public final Function3 listener;

    public final String contentUrl;
    public final String contentId;
    public final AppSettings settings;

    /**
     * The Application and DownloadStarter are kept only as a Context and a Function3.
     */
    public StreamPreparer(String url, int contentType, Application context, DownloadMonitor downloadManager, DownloadStarter listener, String contentUrl, String contentId, AppSettings settings) {
        this.url = url;
        this.contentType = contentType;
        this.context = context;
        this.downloadManager = downloadManager;
        this.listener = listener;
        this.contentUrl = contentUrl;
        this.contentId = contentId;
        this.settings = settings;
    }

    @Override
    public final void run() {
        String contentUrl = this.contentUrl;
        String contentId = this.contentId;
        String it = this.url;
        // The url, monitor, listener and settings must be non-null, or run throws before any media
        // item is built.
        Intrinsics.checkNotNullParameter(it, "$it");

        DownloadMonitor downloadManager = this.downloadManager;
        Intrinsics.checkNotNullParameter(downloadManager, "this$0");
        Function3 listener = this.listener;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        AppSettings settings = this.settings;
        Intrinsics.checkNotNullParameter(settings, "$settings");

        Uri uri = Uri.parse(it);
        int contentType = this.contentType;
        // 0 selects DASH, any other value HLS
        String mimeType = contentType == 0 ? "application/dash+xml" : "application/x-mpegURL";

        // Throws NullPointerException when the url does not parse, before any renderer is
        // created.
        Objects.requireNonNull(uri);
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setMimeType(mimeType).build();

        Context context = this.context;
        // The download helper's defaults: the highest supported bitrate of each track.
        DefaultTrackSelector.Parameters trackSelectionParams = DownloadHelper.getDefaultTrackSelectorParameters(context);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);

        DefaultHttpDataSource.Factory transferListener = new DefaultHttpDataSource.Factory();
        // Requests carry a user agent built by ExoPlayer's Util from the given name and the app's
        // version.
        transferListener.setUserAgent(Util.getUserAgent(context, "ObtaVex"));
        DefaultDataSourceFactory dataSource = new DefaultDataSourceFactory(context, transferListener);

        // Building the helper lies outside the try, so a failure here propagates out of run
        // instead of reaching the listener.
        DownloadHelper renderer = DownloadHelper.forMediaItem(mediaItem, trackSelectionParams, renderersFactory, dataSource);

        try {
            DownloadHelperCallback callback = new DownloadHelperCallback(listener, downloadManager, context, contentUrl, contentId, settings, contentType);
            // Preparing loads the manifest; the callback gets the tracks, or the error.
            renderer.prepare(callback);
        } catch (Exception exception) {
            String message = "[EXOVID] getRepresentationKeys exception: " + exception;
            System.out.println(message);
            exception.printStackTrace();
            // Posting to the main looper delivers the error on the main thread, whatever thread
            // run is on.
            Looper mainLooper = Looper.getMainLooper();
            (new Handler(mainLooper)).post(() -> listener.invoke(CollectionsKt.emptyList(), null, exception.toString()));
        }
    }
}
