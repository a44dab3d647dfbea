/*
 * Per-load receiver callback created by CastLauncher. Media errors become status text, and a
 * status update opens the expanded controls screen, closes a VideoActivity context and detaches
 * the callback.
 */
package app.cast;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.cast.MediaError;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastRemoteCallback extends RemoteMediaClient.Callback {
    public final CastLauncher launcher;
    public final Context context;
    public final CastSession castSession;

    public CastRemoteCallback(Context context, CastSession session, CastLauncher launcher) {
        super();
        this.context = context;
        this.castSession = session;
        this.launcher = launcher;
    }

    @Override
    public final void onMediaError(MediaError mediaError) {
        launcher.statusMessage.setValue(mediaError.getReason());
    }

    @Override
    public final void onStatusUpdated() {
        CastSession session;
        Context context = this.context;

        // Unregistering at the end of this method limits the launch of the expanded controls to
        // one per registration.
        Intent intent = new Intent(context, org.zenvarix.cast.ExpandedControlsActivity.class);
        context.startActivity(intent);

        if (context instanceof org.zenvarix.ui.activity.VideoActivity) {
            ((org.zenvarix.ui.activity.VideoActivity) context).finish();
        }

        session = castSession;
        // Throws NullPointerException here if the callback was built without a session.
        session.getClass();
        RemoteMediaClient remoteClient = session.getRemoteMediaClient();
        if (remoteClient != null) {
            remoteClient.unregisterCallback(this);
        }
    }
}
