/*
 * Makes the preference-based settings screen a Hilt entry point without a shared base class. It
 * owns its component manager, builds it lazily under a lock, and routes view-model creation
 * through Hilt's fragment factory. Attaching wraps the host context once in a fragment-bound
 * wrapper and then fills the download manager, favorites and settings fields. getContext and the
 * layout inflater return that wrapper, so lookups reach this fragment's component.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.api.mapping.DownloadManager;
import app.di.AppComponent;
import app.di.ServiceComponent;
import app.playback.AppSettings;
import app.playback.FavoritesViewModel;
import app.playback.PlaybackViewModel;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import org.zenvarix.ui.SettingsFragment;

import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class SettingsFragmentBase extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
    public ContextWrapper injectedContext;
    public boolean hasBaseContext;
    /**
     * Set before the assignments, so both attach overloads together inject only once.
     */
    public boolean injected = false;
    /**
     * volatile makes a manager assigned on one thread fully visible to others that read it outside
     * the lock.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * A dedicated lock object, so the lazy creation does not synchronize on the fragment itself.
     */
    public final Object componentLock = new Object();

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework's default factory so Hilt view models can be created for this
        // fragment, while others go to the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Creates the component manager lazily, guarded by double-checked locking.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Every call goes through the one manager instance, which is created only once.
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null before attach when the context-fix flag is off; otherwise the wrapper is built if
        // needed and returned.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureComponentContext();
        return injectedContext;
    }

    @Override
    public final void onAttach(Context context) {
        // Calls the settings-specific injector rather than injectMembers, since this class does
        // not extend the shared fragment bases.
        super.onAttach(context);
        ensureComponentContext();
        injectSettingsMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureComponentContext() {
        if (injectedContext == null) {
            injectedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectSettingsMembers() {
        if (!injected) {
            injected = true;
            // The component must be both a SettingsFragmentComponent and a ServiceComponent for
            // the casts to hold.
            SettingsFragmentComponent component = (SettingsFragmentComponent) generatedComponent();
            // Throws ClassCastException unless this instance is a SettingsFragment, whose fields
            // are assigned below.
            SettingsFragment fragment = (SettingsFragment) this;
            ServiceComponent sc = ((ServiceComponent) component);
            AppComponent ac = sc.appComponent;
            fragment.mediaRepository = (DownloadManager) ac.downloadManagerProvider.get();
            fragment.favoritesManager = (FavoritesViewModel) ac.favoritesViewModelProvider.get();
            PlaybackViewModel playback = (PlaybackViewModel) ac.playbackViewModelProvider.get();
            fragment.settings = (AppSettings) ac.appSettingsProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper injectedContext2 = this.injectedContext;
        // A first attach passes with a null wrapper; a later one must be to the same activity
        // instance, or checkState throws.
        boolean sameActivity = injectedContext2 == null || FragmentComponentManager.findActivity(injectedContext2) == activity;
        Preconditions.checkState(sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectSettingsMembers();
    }
}
