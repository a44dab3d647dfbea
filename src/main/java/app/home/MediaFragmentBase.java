/*
 * Extends the page screen with Hilt injection for the media screen. On attach, it wraps the host
 * context in a fragment-bound wrapper and fills ten fields from the app component: the six
 * app-wide services plus the favorites, queue, ratings and play-history view models. getContext
 * and onGetLayoutInflater return the same wrapper, so later lookups resolve through this
 * fragment's component. Both attach overloads follow the same wrap-then-inject order, guarded so
 * each step runs once.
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
import app.playback.ContentRatingsViewModel;
import app.playback.FavoritesViewModel;
import app.playback.LiveStreamManager;
import app.playback.MemoryManager;
import app.playback.PlaybackViewModel;
import app.playback.QueueViewModel;
import app.player.MediaPlayerViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import org.zenvarix.ui.MediaFragment;
import org.zenvarix.ui.PageFragment;

public abstract class MediaFragmentBase extends PageFragment {
    /**
     * Kept under a name of its own, so this class never reads or writes a same-named wrapper field
     * of a parent class.
     */
    public ContextWrapper injectedContext2;
    /**
     * Also has its own name; getContext reads this one, not any flag a parent class may keep.
     */
    public boolean hasBaseContext2;
    /**
     * Set before any assignment, so the ten provider lookups happen at most once per instance.
     */
    public boolean injected6 = false;

    public final void ensureComponentContext6() {
        // Wraps the host context once so injected dependencies resolve against it.
        if (this.injectedContext2 == null) {
            this.injectedContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasBaseContext2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null only when there is no host context and the context-fix flag is off.
        if (super.getContext() == null && !this.hasBaseContext2) {
            return null;
        }
        ensureComponentContext6();
        return this.injectedContext2;
    }

    @Override
    public final void injectMembers() {
        if (!this.injected6) {
            this.injected6 = true;
            Object component = generatedComponent(); // the graph's ServiceComponent (app.home.FragmentComponent is its marker)
            // Throws ClassCastException unless this instance is a MediaFragment, the type through
            // which every field below is assigned.
            MediaFragment fragment = (MediaFragment) this;
            ServiceComponent sc = ((ServiceComponent) component);
            AppComponent ac = sc.appComponent;
            fragment.player = (MediaPlayerViewModel) ac.mediaPlayerViewModelProvider.get();
            fragment.eventTracker = (LiveStreamManager) ac.liveStreamManagerProvider.get();
            fragment.analytics = (AnalyticsTracker) ac.analyticsTrackerProvider.get();
            fragment.settings = (AppSettings) ac.appSettingsProvider.get();
            fragment.castLauncher = (CastLauncher) ac.castLauncherProvider.get();
            fragment.memoryManager = (MemoryManager) ac.memoryManagerProvider.get();
            fragment.favoritesManager = (FavoritesViewModel) ac.favoritesViewModelProvider.get();
            fragment.playlistManager = (QueueViewModel) ac.queueViewModelProvider.get();
            fragment.ratingsManager = (ContentRatingsViewModel) ac.contentRatingsViewModelProvider.get();
            // The play-history view model is filled here and in the page base, but not by the
            // list-screen bases.
            fragment.playHistoryManager = (PlaybackViewModel) ac.playbackViewModelProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        // androidx also calls onAttach(Activity) during this super call when an activity hosts the
        // fragment, so the guarded calls below are then no-ops.
        super.onAttach(context);
        ensureComponentContext6();
        injectMembers();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper injectedContext2 = this.injectedContext2;
        // A first attach passes because the wrapper is null; later ones must be to the same
        // activity instance.
        boolean sameActivity = injectedContext2 == null || FragmentComponentManager.findActivity(injectedContext2) == activity;
        Preconditions.checkState(sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext6();
        injectMembers();
    }
}
