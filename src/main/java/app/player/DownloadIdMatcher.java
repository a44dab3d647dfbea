/*
 * A one-argument predicate over ExoPlayer downloads that answers true when a given download's
 * request id equals the id of the download captured at construction. The download monitor passes
 * it to Kotlin's removeAll to drop list entries that share an id. invoke forwards to matches for
 * every mode value.
 */
package app.player;

import com.google.android.exoplayer2.offline.Download;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadIdMatcher extends Lambda<Boolean> implements Function1<Download, Boolean> {
    public final Download download;

    public final int mode;

    public DownloadIdMatcher(Download download, int mode) {
        super(1);
        this.mode = mode;
        this.download = download;
    }

    // True when both downloads carry the same id
    public final Boolean matches(Download it) {
        int mode = this.mode;
        Download download = this.download;

        switch (mode) {
            case 0:
               Intrinsics.checkNotNullParameter(it, "it");
               // Ids compare with equals, so two null ids also count as a match.
               return Intrinsics.areEqual(it.request.id, download.request.id);
            default:
               Intrinsics.checkNotNullParameter(it, "it");
               return Intrinsics.areEqual(it.request.id, download.request.id);
        }
    }

    @Override
    public final Boolean invoke(Download o1) {
        int mode = this.mode;

        switch (mode) {
            case 0:
                 return this.matches(o1);
            default:
                 return this.matches(o1);
        }
    }
}
