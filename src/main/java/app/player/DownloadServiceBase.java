package app.player;

import org.zenvarix.player.MediaDownloadService;

/**
 * Uses the same lazy component setup as PlaybackService. foregroundNotificationId goes to the
 * superclass unchanged.
 */
public abstract class DownloadServiceBase extends N4.s_2 implements Q7.b_2 {
    public volatile O7.k_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    public DownloadServiceBase(int foregroundNotificationId) {
        super(foregroundNotificationId);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object i() {
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            // The second null check inside the lock keeps two threads from each creating an
            // O7.k_2.
            synchronized(lock) {
                if (this.componentManager == null) {
                    this.componentManager = new O7.k_2(this);
                }
            }
        }
        return this.componentManager.i();
    }

    @Override
    public final void onCreate() {
        // The guard runs this once per instance. super.onCreate() runs after it, on every call.
        if (!this.injected) {
            this.injected = true;
            InjectedFragment injector = (InjectedFragment) this.i();
            MediaDownloadService service = (MediaDownloadService) this;
            injector.getClass();
        }
        super.onCreate();
    }
}
