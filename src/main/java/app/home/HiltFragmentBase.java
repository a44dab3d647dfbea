package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.cast.CastLauncher;
import app.di.AppComponent;
import app.di.ServiceComponent;
import inject.ComponentManager;
import managers.ComponentContextWrapper;
import managers.FragmentComponentHolder;
import app.player.MediaPlayerViewModel;
import app.playback.AnalyticsTracker;
import playback.AppSettings;
import app.playback.LiveStreamManager;
import app.playback.MemoryManager;
import util.ListUtils;

/**
 * Base for fragments tied to a lazily built component. getContext and inflated views use a wrapper
 * context, and services are injected once on attach.
 */
public abstract class HiltFragmentBase extends androidx.fragment.app.I_2 implements ComponentManager {
    public boolean contextReady;
    public boolean injected = false;
    public volatile FragmentComponentHolder componentManager;
    public final Object componentLock = new Object();
    public ComponentContextWrapper componentContext;

    @Override
    public Context getContext() {
        // This returns null only when the base context is gone and the wrapper was not marked
        // usable without it. Otherwise it returns the wrapper, which is created on first use.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final androidx.lifecycle.l0_2 getDefaultViewModelProviderFactory() {
        return com.google.firebase.messaging.j_2.L(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets other threads see a fully built holder,
        // and the lock makes sure only one holder is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentHolder(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * The subclass must be a BaseItemFragment, otherwise the cast throws. The flag is set first,
     * so the injection is never run a second time.
     */
    public void injectMembers() {
        if (!injected) {
            injected = true;
            ItemFragmentInjector injector = (ItemFragmentInjector) generatedComponent();
            BaseItemFragment fragment = (BaseItemFragment) this;
            AppComponent appComponent = ((ServiceComponent) injector).appComponent;
            // All six services come from the app component providers and are set during attach,
            // before any view callback can read them.
            fragment.player = (MediaPlayerViewModel) appComponent.mediaPlayerProvider.get();
            fragment.liveManager = (LiveStreamManager) appComponent.liveStreamManagerProvider.get();
            fragment.analytics = (AnalyticsTracker) appComponent.analyticsProvider.get();
            fragment.settings = (AppSettings) appComponent.settingsProvider.get();
            fragment.castLauncher = (CastLauncher) appComponent.castLauncherProvider.get();
            fragment.memoryManager = (MemoryManager) appComponent.memoryManagerProvider.get();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectMembers();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void ensureComponentContext() {
        // The wrapper is built once per instance and keeps the first base context it saw.
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextReady = ListUtils.allowsDetachedContext(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper wrapper = this.componentContext;
        // Attaching again to a different activity fails this check, because the wrapper still
        // belongs to the first one.
        ListUtils.checkState(wrapper == null || FragmentComponentHolder.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectMembers();
    }
}
