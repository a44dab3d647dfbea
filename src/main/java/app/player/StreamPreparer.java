package app.player;

import E6.o0_2;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.api.mapping.DownloadStarter;
import app.playback.AppSettings;

import com.google.firebase.messaging.j_2;

import callbacks.Y_2;
import callbacks.a0_2;
import callbacks.b0_2;
import callbacks.c0_2;
import callbacks.e0_2;
import callbacks.g0_2;
import callbacks.h0_2;
import callbacks.k0_2;
import callbacks.m0_2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Runnable that builds a media item for url and attaches a DownloadHelperCallback. Failures inside
 * the try reach listener on the main thread.
 */
public final class StreamPreparer implements Runnable {
    public final String url;
    public final int contentType;
    public final Context context;
    public final DownloadMonitor downloadManager;
    public final z8.f_2 listener;

    public final String contentUrl;
    public final String contentId;
    public final AppSettings settings;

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
        j_2.o(it, "$it");

        DownloadMonitor downloadManager = this.downloadManager;
        j_2.o(downloadManager, "this$0");
        z8.f_2 listener = this.listener;
        j_2.o(listener, "$listener");
        AppSettings settings = this.settings;
        j_2.o(settings, "$settings");

        Y_2 tracker = new Y_2();
        b0_2 builder = new b0_2();
        List emptyList = Collections.emptyList();
        o0_2 defaultValue = o0_2.h;
        h0_2 defaultMode = h0_2.g;
        Uri uri = Uri.parse(it);
        int contentType = this.contentType;
        // 0 selects DASH, any other value HLS
        String mimeType = contentType == 0 ? "application/dash+xml" : "application/x-mpegURL";

        // This condition holds only when builder.b is unset or builder.a is set.
        G0.a_2.h(builder.b == null || builder.a != null);
        g0_2 localConfiguration;
        if ((uri == null ? 1 : 0) == 0) {
            // A DRM configuration is built only when builder.a is set.
            c0_2 drmConfig = builder.a != null ? new c0_2(builder) : null;
            localConfiguration = new g0_2(uri, mimeType, drmConfig, emptyList, null, defaultValue, null);
        } else {
            localConfiguration = null;
        }

        k0_2 mediaItem = new k0_2("", new a0_2(tracker), localConfiguration, new e0_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F, -3.4028235E38F), m0_2.L, defaultMode);

        int flags = N4.i_2.n;
        Context context = this.context;
        n5.i_2 parameters = new n5.h_2(context).b();
        n5.h_2 builder2 = new n5.h_2(parameters);
        builder2.x = true;
        builder2.J = false;
        n5.i_2 trackSelectionParams = new n5.i_2(builder2);
        j4.o_2 renderersFactory = new j4.o_2(context);

        p5.w_2 transferListener = new p5.w_2();
        transferListener.b = r5.J_2.I(context);
        p5.u_2 dataSource = new p5.u_2(context, transferListener);

        // Throws NullPointerException when localConfiguration is null, before any renderer is
        // created.
        Objects.requireNonNull(localConfiguration);

        P4.a_2 mediaSource = null;

        // Content type 4 gets no media source
        if ((r5.J_2.K(localConfiguration.a, localConfiguration.b) == 4 ? 1 : 0) == 0) {
            k4.q_2 extractorsFactory = r4.p_2.w0;
            P4.m_2 factory = new P4.m_2(dataSource, extractorsFactory);
            mediaSource = factory.a(mediaItem);
        }

        j4.f_2[] createdRenderers = renderersFactory.a(r5.J_2.n(null), new J2.b_2(), new J3.x_2(), new A3.a_2(), new A3.a_2());

        // This is a new array of the same length holding the same renderer objects. Replacing a
        // slot here leaves createdRenderers unchanged.
        j4.f_2[] rendererCopies = new j4.f_2[createdRenderers.length];
        for(int index = 0; index < createdRenderers.length; ++index) {
            j4.f_2 created = createdRenderers[index];

            rendererCopies[index] = created;
        }

        N4.i_2 renderer = new N4.i_2(mediaItem, mediaSource, trackSelectionParams, rendererCopies);

        // Only exceptions thrown inside this block are caught. Earlier failures, such as the
        // requireNonNull above, propagate out of run().
        try {
            DownloadHelperCallback callback = new DownloadHelperCallback(listener, downloadManager, context, contentUrl, contentId, settings, contentType);
            // The check expects no callback to be attached yet. The callback is assigned right
            // after it.
            G0.a_2.h(renderer.h == null);
            renderer.h = callback;

            // With a media source the renderer gets an N4.h_2. Without one (type 4), a task
            // carrying the callback is posted to renderer.e.
            if (mediaSource != null) {
                renderer.i = new N4.h_2(mediaSource, renderer);
            } else {
                renderer.e.post(new c.s_2(19, renderer, callback));
            }
        } catch (Exception exception) {
            String message = "[EXOVID] getRepresentationKeys exception: " + exception;
            System.out.println(message);
            exception.printStackTrace();
            // A Handler on the main looper delivers the exception to listener on the main thread,
            // whatever thread run() is on.
            Looper mainLooper = Looper.getMainLooper();
            (new Handler(mainLooper)).post(new t5.j_2(11, listener, exception));
        }
    }
}
