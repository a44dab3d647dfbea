package app.player;

import androidx.lifecycle.G_2;

import com.google.firebase.messaging.j_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;

/**
 * Download list updates copy the current list into a new ArrayList and publish the copy. The list
 * already in downloadsLiveData is never changed in place.
 */
public final class DownloadMonitor implements N4.l_2 {
    public m4.b_2 downloadIndex;
    public q5.b_2 cache;
    public File cacheDir;
    public N4.n_2 manager;
    public final p5.w_2 actionFileStore = new p5.w_2();
    public final G_2 downloadsLiveData = new G_2();
    public static volatile DownloadMonitor instance;
    public static final DownloadMonitorCompanion Companion = new DownloadMonitorCompanion();
    public d3.a_2 databaseProvider;

    public DownloadMonitor() {
        // Repeats every second, first run after one second
        (new Timer("ActiveDownloadMonitor", false)).schedule(new B2.n_2(this, 2), 1000L, 1000L);
    }

    @Override
    public final void a(N4.n_2 downloadManager, N4.d_2 download) {
        j_2.o(download, "download");

        G_2 liveData = this.downloadsLiveData;
        List current = (List) liveData.d();

        // When the live data holds no list yet, filtering starts from o8.u_2.d.
        ArrayList updated = o8.s_2.a1((Collection) (current == null ? o8.u_2.d : current));
        DownloadIdMatcher block = new DownloadIdMatcher(download, 0);
        o8.q_2.z0(updated, block);
        liveData.k(updated);
    }

    /**
     * The remaining listener callbacks do nothing.
     */
    @Override
    public final void b(N4.n_2 downloadManager, boolean isInitialized) {}

    @Override
    public final void c() {}

    @Override
    public final void d(N4.n_2 downloadManager) {}

    @Override
    public final void e() {}

    @Override
    public final void f(N4.n_2 downloadManager, N4.d_2 download) {
        j_2.o(download, "download");

        addDownload(download);
    }

    public final N4.n_2 getManager() {
        // Never returns null. An unassigned manager ends in j_2.w0 or in the NullPointerException
        // from throw null.
        N4.n_2 current = this.manager;

        if (current == null) {
            j_2.w0("manager");
            throw null;
        } else {
            return current;
        }
    }

    // Replaces any entry with the same id by the given download
    public final void addDownload(N4.d_2 download) {
        G_2 liveData = this.downloadsLiveData;
        List current = (List) liveData.d();

        ArrayList updated = o8.s_2.a1((Collection) (current == null ? o8.u_2.d : current));
        DownloadIdMatcher block = new DownloadIdMatcher(download, 1);
        o8.q_2.z0(updated, block);
        // The download is appended after filtering, so it sits at the end of the list.
        updated.add(download);
        liveData.k(updated);
    }
}
