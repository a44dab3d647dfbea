package app.cast2;

import app.cast.CastLauncher;

public final class RemoteClientCleaner extends x5.h_2 {
    public final CastLauncher launcher;
    public final x5.l_2 remoteClient;

    public RemoteClientCleaner(x5.l_2 remoteClient, CastLauncher castLauncher) {
        this.remoteClient = remoteClient;
        this.launcher = castLauncher;
    }

    @Override // x5.h_2
    public final void f() {
        // Does nothing when no client was given or when the client's f() returns null.
        x5.l_2 client = this.remoteClient;
        if (client == null) {
            return;
        }
        if (client.f() == null) {
            return;
        }
        this.launcher.getClass();
    }
}
