package app.player;

import com.google.android.exoplayer2.offline.Download;
import com.google.firebase.messaging.j_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * mode 0 and every other mode compare it.a.d with download.a.d in the same way. Every branch gives
 * the same result.
 */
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
               j_2.o(it, "it");
               return j_2.d(it.request.id, download.request.id);
            default:
               j_2.o(it, "it");
               return j_2.d(it.request.id, download.request.id);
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
