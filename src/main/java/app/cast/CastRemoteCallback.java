package app.cast;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.cast.MediaError;

import codec.Preconditions;

import remote.MediaCallback;
import remote.MediaClient;

import session.CastingSession;

public final class CastRemoteCallback extends MediaCallback {
    public final CastLauncher launcher;
    public final Context context;
    public final CastingSession castSession;

    public CastRemoteCallback(Context context, CastingSession session, CastLauncher launcher) {
        super();
        this.context = context;
        this.castSession = session;
        this.launcher = launcher;
    }

    @Override
    public final void onMediaError(MediaError mediaError) {
        launcher.statusMessage.k(mediaError.g);
    }

    @Override
    public final void onUpdated() {
        CastingSession session;
        Context context = this.context;

        // Every update opens the expanded controls, and a calling VideoActivity is finished.
        Intent intent = new Intent(context, org.zenvarix.cast.ExpandedControlsActivity.class);
        context.startActivity(intent);

        if (context instanceof org.zenvarix.ui.activity.VideoActivity) {
            ((org.zenvarix.ui.activity.VideoActivity) context).finish();
        }

        // Removes this callback after the first update, so later updates don't reopen the
        // controls.
        session = castSession;
        session.getClass();
        Preconditions.checkMainThread();
        MediaClient remoteClient = session.remoteClient;
        if (remoteClient != null) {
            Preconditions.checkMainThread();
            remoteClient.callbacks.remove(this);
        }
    }
}
