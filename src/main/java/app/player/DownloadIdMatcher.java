package app.player;

import com.google.firebase.messaging.j_2;

/**
 * mode 0 and every other mode compare it.a.d with download.a.d in the same way. Every branch gives
 * the same result.
 */
public final class DownloadIdMatcher extends A8.j_2 implements z8.c_2 {
    public final N4.d_2 download;

    public final int mode;

    public DownloadIdMatcher(N4.d_2 download, int mode) {
        super(1);
        this.mode = mode;
        this.download = download;
    }

    // True when both downloads carry the same id
    public final Boolean matches(N4.d_2 it) {
        int mode = this.mode;
        N4.d_2 download = this.download;

        switch (mode) {
            case 0:
               j_2.o(it, "it");
               return j_2.d(it.a.d, download.a.d);
            default:
               j_2.o(it, "it");
               return j_2.d(it.a.d, download.a.d);
        }
    }

    @Override
    public final Object c(Object o1) {
        int mode = this.mode;

        switch (mode) {
            case 0:
                 return this.matches((N4.d_2) o1);
            default:
                 return this.matches((N4.d_2) o1);
        }
    }
}
