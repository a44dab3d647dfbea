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

import components.ComponentProvider;

import inject.FragmentComponents;
import inject.FragmentContext;

import org.zenvarix.ui.SettingsFragment;

import prefs.PreferenceScreenFragment;

import util.ListUtils;

/**
 * Preference-screen base that owns its component manager and injects downloads, favorites and
 * settings into a SettingsFragment.
 */
public abstract class SettingsFragmentBase extends PreferenceScreenFragment implements ComponentProvider {
    public FragmentContext injectedContext;
    public boolean hasBaseContext;
    public boolean injected = false;
    /**
     * Volatile, so a thread that sees a non-null manager outside the lock also sees it fully
     * constructed.
     */
    public volatile FragmentComponents componentManager;
    public final Object componentLock = new Object();

    @Override
    public final androidx.lifecycle.l0_2 getDefaultViewModelProviderFactory() {
        return com.google.firebase.messaging.j_2.L(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Creates the component manager lazily, guarded by double-checked locking.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponents(this);
                }
            }
        }
        return componentManager.component();
    }

    @Override
    public final Context getContext() {
        // Null only while there is no base context and none was recorded at capture; once
        // captured, the wrapper keeps being returned.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureComponentContext();
        return injectedContext;
    }

    @Override
    public final void onAttach(Context context) {
        // Runs after super.onAttach, so the captured context is the one this attach supplied.
        super.onAttach(context);
        ensureComponentContext();
        injectSettingsMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new FragmentContext(inflater, this));
    }

    /**
     * Wraps the host context only once; later calls keep the first wrapper.
     */
    public final void ensureComponentContext() {
        if (injectedContext == null) {
            injectedContext = new FragmentContext(super.getContext(), this);
            hasBaseContext = ListUtils.hasContext(super.getContext());
        }
    }

    public final void injectSettingsMembers() {
        // The flag is set before any provider is read, so injection runs at most once, even if a
        // provider throws.
        if (!injected) {
            injected = true;
            SettingsFragmentComponent component = (SettingsFragmentComponent) generatedComponent();
            // Valid only when the concrete class is SettingsFragment.
            SettingsFragment fragment = (SettingsFragment) this;
            ServiceComponent sc = ((ServiceComponent) component);
            AppComponent ac = sc.appComponent;
            fragment.mediaRepository = (DownloadManager) ac.provider16.get();
            fragment.favoritesManager = (FavoritesViewModel) ac.provider19.get();
            PlaybackViewModel playback = (PlaybackViewModel) ac.provider27.get();
            fragment.settings = (AppSettings) ac.provider06.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContext injectedContext2 = this.injectedContext;
        // A later attach to a different activity fails this check; the first attach always passes.
        boolean sameActivity = injectedContext2 == null || FragmentComponents.activityOf(injectedContext2) == activity;
        ListUtils.checkState(sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectSettingsMembers();
    }
}
