/*
 * Abstract header view that fills its player, settings, favorites, queue and ratings fields from
 * AppComponent providers the first time injectDependencies runs. The constructor stores the
 * variant and then calls injectDependencies, so the fields are set before the constructor returns.
 * A variant of 0 treats the view as a HeaderItemView and reaches the component through a
 * FullHeaderViewInjector. Any other variant treats it as a FullPlayableHeaderItemView reached
 * through a FullPlayableHeaderViewInjector.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;

import app.di.AppComponent;
import app.di.ProviderComponent;
import app.playback.AppSettings;
import app.playback.ContentRatingsViewModel;
import app.playback.FavoritesViewModel;
import app.playback.QueueViewModel;
import app.player.MediaPlayerViewModel;

public abstract class InjectedBaseView extends HeaderItemView {
    /**
     * Set before the fields are filled; once true, every later injectDependencies call skips both
     * branches, so each provider is asked only once per view.
     */
    public boolean injected13;
    /**
     * Fixed at construction and must agree with the concrete class, since each branch casts both
     * this view and the injector, and a mismatch throws ClassCastException.
     */
    public final int variant;

    public InjectedBaseView(Context context, AttributeSet attributeSet, int defStyleAttr, int variant) {
        super(context, attributeSet, defStyleAttr);
        // Assigned before injectDependencies is called, because the switch there reads it.
        this.variant = variant;
        injectDependencies();
    }

    // The variant selects which of the two header views is being injected
    @Override
    public final void injectDependencies() {
        switch (this.variant) {
            case 0:
                if (!this.injected13) {
                    this.injected13 = true;
                    FullHeaderViewInjector injector = (FullHeaderViewInjector) getInjector();
                    HeaderItemView tabsHeaderItemView = (HeaderItemView) this;
                    AppComponent component = ((ProviderComponent) injector).appComponent;
                    tabsHeaderItemView.mediaPlayerViewModel = (MediaPlayerViewModel) component.mediaPlayerViewModelProvider.get();
                    tabsHeaderItemView.settings = (AppSettings) component.appSettingsProvider.get();
                    tabsHeaderItemView.favoritesManager = (FavoritesViewModel) component.favoritesViewModelProvider.get();
                    tabsHeaderItemView.playlistManager = (QueueViewModel) component.queueViewModelProvider.get();
                    tabsHeaderItemView.ratingsManager = (ContentRatingsViewModel) component.contentRatingsViewModelProvider.get();
                }
                break;
            default:
                if (!this.injected13) {
                    this.injected13 = true;
                    FullPlayableHeaderViewInjector injector2 = (FullPlayableHeaderViewInjector) getInjector();
                    FullPlayableHeaderItemView fullPlayableHeaderItemView = (FullPlayableHeaderItemView) this;
                    AppComponent component2 = ((ProviderComponent) injector2).appComponent;
                    fullPlayableHeaderItemView.mediaPlayerViewModel = (MediaPlayerViewModel) component2.mediaPlayerViewModelProvider.get();
                    fullPlayableHeaderItemView.settings = (AppSettings) component2.appSettingsProvider.get();
                    fullPlayableHeaderItemView.favoritesManager = (FavoritesViewModel) component2.favoritesViewModelProvider.get();
                    fullPlayableHeaderItemView.playlistManager = (QueueViewModel) component2.queueViewModelProvider.get();
                    fullPlayableHeaderItemView.ratingsManager = (ContentRatingsViewModel) component2.contentRatingsViewModelProvider.get();
                }
                break;
        }
    }
}
