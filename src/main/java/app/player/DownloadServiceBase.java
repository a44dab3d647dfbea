/*
 * Base for a Hilt-injected ExoPlayer download service. It lazily builds one service component
 * manager and requests its component once, in onCreate, before the platform service starts.
 */
package app.player;

import com.google.android.exoplayer2.offline.DownloadService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import org.zenvarix.player.MediaDownloadService;

public abstract class DownloadServiceBase extends DownloadService implements GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public DownloadServiceBase(int foregroundNotificationId) {
        super(foregroundNotificationId);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: because the field is volatile, a manager built by one thread is
        // visible to others, and later calls skip the lock.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            // The second null check inside the lock keeps two threads from each creating an
            // ServiceComponentManager.
            synchronized(lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        if (!this.injected) {
            this.injected = true;
            Object injector = this.generatedComponent();
            // The cast requires the concrete service to be MediaDownloadService; any other
            // subclass fails here with ClassCastException before super.onCreate runs.
            MediaDownloadService service = (MediaDownloadService) this;
            injector.getClass();
        }
        super.onCreate();
    }
}
