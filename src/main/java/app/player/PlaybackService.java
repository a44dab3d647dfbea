/*
 * Base for a Hilt-injected, lifecycle-aware platform service. A ServiceLifecycleDispatcher mirrors
 * service callbacks into a Lifecycle, so observers tied to this service see create, start, bind
 * and destroy events. Each dispatch method notifies the dispatcher before it calls the platform
 * method. On first creation the service fetches its component, casts it to reach the app
 * component, and fills the audio service's player from the view-model provider.
 */
package app.player;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ServiceLifecycleDispatcher;

import app.di.AppComponent;
import app.di.ReceiverComponent;
import app.playback.PlaybackViewBinder;


import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import org.zenvarix.player.AudioService;
import kotlin.jvm.internal.Intrinsics;

public abstract class PlaybackService extends Service implements GeneratedComponentManager<Object>, LifecycleOwner {
    public volatile ServiceComponentManager componentManager;
    public final ServiceLifecycleDispatcher lifecycleRegistry;
    public final Object componentLock;
    public boolean injected;

    public PlaybackService() {
        super();

        // The dispatcher is built in the constructor, so getLifecycle works before onCreate.
        this.lifecycleRegistry = new ServiceLifecycleDispatcher((LifecycleOwner) this);
        this.componentLock = new Object();
        this.injected = false;
    }

    public final IBinder onBind2(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");

        // Only reports the bind event to the lifecycle; no binder is returned.
        lifecycleRegistry.onServicePreSuperOnBind();

        return null;
    }

    public final void dispatchCreate() {
        // The lifecycle event is posted before the platform callback, which is the order the
        // dispatcher's pre-super methods are named for; start and destroy follow the same order.
        lifecycleRegistry.onServicePreSuperOnCreate();

        super.onCreate();
    }

    public final void dispatchDestroy() {
        lifecycleRegistry.onServicePreSuperOnDestroy();

        super.onDestroy();
    }

    public final void dispatchStart(Intent intent, int startId) {
        lifecycleRegistry.onServicePreSuperOnStart();

        super.onStart(intent, startId);
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.lifecycleRegistry.getLifecycle();
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            Object lock = this.componentLock;

            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            // The component must implement PlaybackServiceInjector and be a ReceiverComponent, and
            // the concrete service must be an AudioService, or these casts throw
            // ClassCastException.
            PlaybackServiceInjector injector = (PlaybackServiceInjector) this.generatedComponent();
            AudioService service = (AudioService) this;
            AppComponent appComponent = ((ReceiverComponent) injector).appComponent;

            service.player = (MediaPlayerViewModel) appComponent.mediaPlayerViewModelProvider.get();
            PlaybackViewBinder binder = (PlaybackViewBinder) appComponent.playbackViewBinderProvider.get();
        }

        // Runs on every create, whether or not injection ran, so the lifecycle always receives its
        // create event.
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
