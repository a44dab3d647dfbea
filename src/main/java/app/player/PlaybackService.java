package app.player;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.di.AppComponent;
import app.di.ReceiverComponent;
import app.playback.PlaybackViewBinder;

import com.google.firebase.messaging.j_2;

import org.zenvarix.player.AudioService;

/**
 * Each lifecycle callback passes its Lifecycle event to lifecycleRegistry before the matching
 * Service superclass method runs.
 */
public abstract class PlaybackService extends Service implements Q7.b_2, LifecycleOwner {
    public volatile O7.k_2 componentManager;
    public final android.support.v4.media.session.u_2 lifecycleRegistry;
    public final Object componentLock;
    public boolean injected;

    public PlaybackService() {
        super();

        this.lifecycleRegistry = new android.support.v4.media.session.u_2((LifecycleOwner) this);
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Passes ON_START like onStart does, and always returns null.
     */
    public final IBinder onBind2(Intent intent) {
        j_2.o(intent, "intent");

        Lifecycle.Event event = Lifecycle.Event.ON_START;

        lifecycleRegistry.I(event);

        return null;
    }

    public final void dispatchCreate() {
        Lifecycle.Event event = Lifecycle.Event.ON_CREATE;

        lifecycleRegistry.I(event);

        super.onCreate();
    }

    public final void dispatchDestroy() {
        // ON_STOP goes before ON_DESTROY, and super.onDestroy() runs only after both.
        Lifecycle.Event event = Lifecycle.Event.ON_STOP;
        lifecycleRegistry.I(event);

        event = Lifecycle.Event.ON_DESTROY;
        lifecycleRegistry.I(event);

        super.onDestroy();
    }

    public final void dispatchStart(Intent intent, int startId) {
        Lifecycle.Event event = Lifecycle.Event.ON_START;

        lifecycleRegistry.I(event);

        super.onStart(intent, startId);
    }

    @Override
    public final Lifecycle getLifecycle() {
        return (LifecycleRegistry) this.lifecycleRegistry.e;
    }

    @Override
    public final Object i() {
        if (this.componentManager == null) {
            Object lock = this.componentLock;

            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new O7.k_2(this);
                }
            }
        }

        return this.componentManager.i();
    }

    @Override
    public void onCreate() {
        // The injected flag makes injection run once per instance. The casts require this to be an
        // AudioService and i() to return a ReceiverComponent, or they throw ClassCastException.
        if (!this.injected) {
            this.injected = true;
            AudioServiceInjector injector = (AudioServiceInjector) this.i();
            AudioService service = (AudioService) this;
            AppComponent appComponent = ((ReceiverComponent) injector).appComponent;

            service.player = (MediaPlayerViewModel) appComponent.mediaPlayerViewModelProvider.get();
            PlaybackViewBinder binder = (PlaybackViewBinder) appComponent.playbackViewBinderProvider.get();
        }

        // player is assigned before ON_CREATE is passed on.
        dispatchCreate();
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        dispatchStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
