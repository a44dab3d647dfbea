/*
 * Remote media client callback that CastActivity.updateSession creates for each adopted session.
 * On a status update it returns early when the client or its media status is null; otherwise it
 * only reads the launcher's class.
 */
package app.cast2;

import app.cast.CastLauncher;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class RemoteClientCleaner extends RemoteMediaClient.Callback {
    public final CastLauncher launcher;
    public final RemoteMediaClient remoteClient;

    public RemoteClientCleaner(RemoteMediaClient remoteClient, CastLauncher castLauncher) {
        this.remoteClient = remoteClient;
        this.launcher = castLauncher;
    }

    @Override // RemoteMediaClient.Callback
    public final void onStatusUpdated() {
        RemoteMediaClient client = this.remoteClient;
        if (client == null) {
            return;
        }
        if (client.getMediaStatus() == null) {
            return;
        }
        this.launcher.getClass();
    }
}
