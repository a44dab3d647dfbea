/*
 * Injects the forgot-password screen's six app-wide services from the app component when the
 * fragment attaches. Each attach wraps the host context once in a fragment-bound wrapper before
 * injecting, so getContext and inflated views resolve through this fragment's component. A boolean
 * flag keeps injection to one pass, and a wrapper tied to another activity makes the second attach
 * throw.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

import app.cast.CastLauncher;
import app.di.AppComponent;
import app.di.ServiceComponent;
import app.playback.AnalyticsTracker;
import app.playback.AppSettings;
import app.playback.LiveStreamManager;
import app.playback.MemoryManager;
import app.player.MediaPlayerViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import org.zenvarix.ui.ForgotPasswordFragment;

public abstract class ForgotPasswordFragmentBase extends BaseItemFragment {
    public ContextWrapper injectedContext;
    /**
     * Set from the context-fix flag when the wrapper is built; it lets getContext keep returning
     * the wrapper after the host context is gone.
     */
    public boolean hasBaseContext;
    /**
     * Set before the assignments, so re-entry through the other attach overload finds the work
     * done.
     */
    public boolean injected4 = false;

    public final void ensureComponentContext4() {
        // Wraps the host context once so injected dependencies resolve against it.
        if (this.injectedContext == null) {
            this.injectedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is no host context and the flag is off; otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        ensureComponentContext4();
        return this.injectedContext;
    }

    @Override
    public final void injectMembers() {
        if (!this.injected4) {
            this.injected4 = true;
            // Held as Object; only the ServiceComponent cast below checks its type.
            Object component = generatedComponent();
            // Throws ClassCastException unless this instance is a ForgotPasswordFragment.
            BaseItemFragment fragment = (ForgotPasswordFragment) this;
            ServiceComponent sc = ((ServiceComponent) component);
            AppComponent ac = sc.appComponent;
            fragment.player = (MediaPlayerViewModel) ac.mediaPlayerViewModelProvider.get();
            fragment.eventTracker = (LiveStreamManager) ac.liveStreamManagerProvider.get();
            fragment.analytics = (AnalyticsTracker) ac.analyticsTrackerProvider.get();
            fragment.settings = (AppSettings) ac.appSettingsProvider.get();
            fragment.castLauncher = (CastLauncher) ac.castLauncherProvider.get();
            fragment.memoryManager = (MemoryManager) ac.memoryManagerProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Wrapping comes before injection so getContext already returns the wrapper while fields
        // are being filled.
        super.onAttach(context);
        ensureComponentContext4();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper injectedContext2 = this.injectedContext;
        // Compares the stored wrapper's activity with the one now attaching; a null wrapper means
        // this is the first attach.
        boolean sameActivity = injectedContext2 == null || FragmentComponentManager.findActivity(injectedContext2) == activity;
        Preconditions.checkState(sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext4();
        injectMembers();
    }
}
