/*
 * Gives SignInFragment its Hilt context wrapper and field injection. On attach, a context wrapper
 * bound to this fragment is built and six fields of BaseItemFragment are filled from the
 * application component. getContext and the layout inflater then hand out that wrapper rather than
 * the raw host context. Injection runs once per instance, guarded by injected8, even though both
 * attach hooks call it.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.cast.CastLauncher;
import app.di.AppComponent;
import app.di.ServiceComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import app.playback.AnalyticsTracker;
import app.playback.AppSettings;
import app.playback.LiveStreamManager;
import app.playback.MemoryManager;
import app.player.MediaPlayerViewModel;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

import org.zenvarix.ui.SignInFragment;

public abstract class SignInFragmentBase extends BaseItemFragment {
    public boolean componentContextReady;
    public ContextWrapper componentContext2;
    public boolean injected8 = false;

    @Override
    public final Context getContext() {
        // Returns null only when the base context is gone and componentContextReady is false; when
        // that flag is true the wrapper is still returned after detach.
        if (super.getContext() == null && !this.componentContextReady) {
            return null;
        }
        initComponentContext();
        return this.componentContext2;
    }

    @Override
    public final void injectMembers() {
        if (!this.injected8) {
            this.injected8 = true;
            // Field injection from the application component
            SignInFragmentComponent component = (SignInFragmentComponent) generatedComponent();
            // The generated component must implement both SignInFragmentComponent and
            // ServiceComponent, and this must be a SignInFragment, or a cast here throws
            // ClassCastException.
            BaseItemFragment fragment = (SignInFragment) this;
            AppComponent appComponent = ((ServiceComponent) component).appComponent;
            // Each field is read from its provider once; later attaches do not refresh them
            // because injected8 stays true.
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
        initComponentContext();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapper bound to this fragment, so views inflated for it
        // get that context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initComponentContext() {
        // The wrapper is built at most once; componentContextReady records whether Hilt's
        // getContext fix is disabled for this context.
        if (this.componentContext2 == null) {
            this.componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext2;
        // A second attach to a different activity fails this check, since the wrapper built on the
        // first attach would still point at the old activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectMembers();
    }
}
