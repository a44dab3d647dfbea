/*
 * Serves as the three-argument callback that receives the stream keys, the offline key-set id and
 * an error message for one item, then either reports the failure or queues a download. A null or
 * empty message selects the download path: the URL's inferred type picks a DASH or HLS mime type,
 * each StreamInfo becomes a StreamKey, and a DownloadRequest keyed by the item id is sent to
 * MediaDownloadService. The DownloadManager supplies only the application context, used both for
 * the toast and for starting the service.
 */
package app.api.mapping;

import app.player.StreamInfo;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.zenvarix.model.Item;
import org.zenvarix.player.MediaDownloadService;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadStarter extends Lambda implements Function3 {
    public final DownloadManager repository;
    public final String url;
    public final Item item;

    public DownloadStarter(DownloadManager repository, String url, Item item) {
        super(3);
        this.repository = repository;
        this.url = url;
        this.item = item;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        List list = (List) o;
        byte[] bArr = (byte[]) o1;
        String str = (String) o2;
        // The keys list must be non-null even when the message reports a failure; a null list
        // throws here before either branch runs.
        Intrinsics.checkNotNullParameter(list, "keys");
        DownloadManager repository = this.repository;
        // A non-empty message means fetching the keys failed
        if (str != null && str.length() != 0) {
            // Toast duration 0 is the short length, and nothing is queued on this path.
            Toast.makeText(repository.application, "Download Failed: ".concat(str), 0).show();
        }
        else {
            String url = this.url;
            // ExoPlayer's inferred type 0 is DASH, so a URL ending in .mpd yields
            // application/dash+xml; every other inferred type is labelled application/x-mpegURL.
            String mimeType = Util.inferContentType(Uri.parse(url)) == 0 ? "application/dash+xml" : "application/x-mpegURL";
            String id = this.item.getId();
            Uri uri = Uri.parse(url);
            List streamKeys;
            if (!((Collection) list).isEmpty()) {
                Iterable iterable = (Iterable) list;
                // Each StreamInfo maps to one StreamKey built from its width, height and bitrate,
                // in that order, so three entries give three keys.
                ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                streamKeys = keys;
                for (StreamInfo info : (Iterable<StreamInfo>) iterable) {
                    keys.add(new StreamKey(info.width, info.height, info.bitrate));
                }
            }
            else {
                streamKeys = null;
            }
            byte[] keySetId = bArr != null ? bArr : null;
            Context context = repository.application;
            // An empty key list ends up as an empty ImmutableList rather than null, so the builder
            // always receives a list.
            if (streamKeys == null) {
                streamKeys = ImmutableList.of();
            }
            DownloadRequest request = new DownloadRequest.Builder(id, uri).setMimeType(mimeType).setStreamKeys(streamKeys).setKeySetId(keySetId).build();
            // The ADD_DOWNLOAD action is sent with startService and foreground false, and stop
            // reason 0 adds the download with no stop reason set.
            context.startService(new Intent(context, MediaDownloadService.class).setAction("com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD").putExtra("foreground", false).putExtra("download_request", request).putExtra("stop_reason", 0));
        }
        return Unit.INSTANCE;
    }
}
