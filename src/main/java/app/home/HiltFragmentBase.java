/*
 * Supplies Hilt plumbing for fragments that carry BaseItemFragment's fields. It lazily creates a
 * FragmentComponentManager, wraps the base context, sends view-model creation through Hilt's
 * factory and, on attach, copies six service instances from the application component into the
 * fragment. Each onAttach overload runs ensureComponentContext and then injectMembers, and the
 * injected flag limits injection to one pass. getContext, both onAttach overloads,
 * onGetLayoutInflater and injectMembers are left overridable.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.cast.CastLauncher;
import app.di.AppComponent;
import app.di.ServiceComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.player.MediaPlayerViewModel;
import app.playback.AnalyticsTracker;
import app.playback.AppSettings;
import app.playback.LiveStreamManager;
import app.playback.MemoryManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase extends androidx.fragment.app.Fragment implements GeneratedComponentManager<Object> {
    /**
     * When true, getContext keeps returning the wrapper even after the base context has become
     * null.
     */
    public boolean contextReady;
    public boolean injected = false;
    /**
     * Volatile together with componentLock gives double-checked lazy creation, so every caller
     * shares a single manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper componentContext;

    @Override
    public Context getContext() {
        // Detached fragment: returns null unless the flag says to keep handing out the wrapper.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The first call creates the manager under the lock; the manager then returns the
        // component it builds for this fragment.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public void injectMembers() {
        if (!injected) {
            injected = true;
            ItemFragmentInjector injector = (ItemFragmentInjector) generatedComponent();
            // This cast means only BaseItemFragment subclasses can extend this base; any other
            // subclass throws on its first attach.
            BaseItemFragment fragment = (BaseItemFragment) this;
            // The providers are reached through the ServiceComponent view of the fragment
            // component, which holds the application component.
            AppComponent appComponent = ((ServiceComponent) injector).appComponent;
            fragment.player = (MediaPlayerViewModel) appComponent.mediaPlayerViewModelProvider.get();
            fragment.eventTracker = (LiveStreamManager) appComponent.liveStreamManagerProvider.get();
            fragment.analytics = (AnalyticsTracker) appComponent.analyticsTrackerProvider.get();
            fragment.settings = (AppSettings) appComponent.appSettingsProvider.get();
            fragment.castLauncher = (CastLauncher) appComponent.castLauncherProvider.get();
            fragment.memoryManager = (MemoryManager) appComponent.memoryManagerProvider.get();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper exists before injection; the injected flag makes a repeated call from the
        // other overload a no-op.
        ensureComponentContext();
        injectMembers();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read once, while the wrapper is built; it decides getContext's behaviour after
            // detach.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // A second attach must be to the same activity the wrapper was built on, or this throws
        // IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectMembers();
    }
}
