/*
 * Provides Hilt plumbing for a fragment layered on BaseItemFragment and fills its service fields
 * by hand. On attach it builds a context wrapper, and injectMembers then takes the player view
 * model, live stream manager, analytics tracker, settings, cast launcher and memory manager from
 * the application component's providers and stores them on the fragment. getContext and
 * onGetLayoutInflater expose the wrapped context. The fragmentInjected flag keeps injection to the
 * first attach.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.cast.CastLauncher;
import app.di.AppComponent;
import app.di.ServiceComponent;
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

public abstract class HiltCustomFragmentBase extends BaseItemFragment {
    public ContextWrapper fragmentContext;
    /**
     * When true, getContext keeps returning the wrapper after the base context is gone.
     */
    public boolean fragmentContextReady;
    /**
     * Stops a second onAttach overload, or a later attach, from fetching fresh instances over the
     * ones already stored.
     */
    public boolean fragmentInjected = false;

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.fragmentContextReady) {
            return null;
        }
        ensureFragmentContext();
        return this.fragmentContext;
    }

    @Override
    public final void injectMembers() {
        if (!this.fragmentInjected) {
            this.fragmentInjected = true;
            // The component must be usable both as CustomFragmentInjector and as ServiceComponent,
            // and this must be a ListFragment; any mismatch throws ClassCastException on first
            // attach.
            CustomFragmentInjector injector = (CustomFragmentInjector) generatedComponent();
            BaseItemFragment fragment = (ListFragment) this;
            AppComponent appComponent = ((ServiceComponent) injector).appComponent;
            // The six fields are filled before onAttach returns, so later lifecycle callbacks can
            // read them.
            fragment.player = (MediaPlayerViewModel) appComponent.mediaPlayerViewModelProvider.get();
            fragment.eventTracker = (LiveStreamManager) appComponent.liveStreamManagerProvider.get();
            fragment.analytics = (AnalyticsTracker) appComponent.analyticsTrackerProvider.get();
            fragment.settings = (AppSettings) appComponent.appSettingsProvider.get();
            fragment.castLauncher = (CastLauncher) appComponent.castLauncherProvider.get();
            fragment.memoryManager = (MemoryManager) appComponent.memoryManagerProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureFragmentContext();
        // The wrapper is built before injection; if both overloads run, the second injectMembers
        // call does nothing.
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void ensureFragmentContext() {
        if (this.fragmentContext == null) {
            this.fragmentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.fragmentContext;
        // Rejects an attach whose activity differs from the one the existing wrapper was built on.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureFragmentContext();
        injectMembers();
    }
}
