/*
 * Base LinearLayout for views that get their view models from an injector. The constructor stores
 * the mode and at once calls injectDependencies. That method gets a ViewComponentHolder from
 * getInjector, which creates it on first use, and reads providers from its app component. The
 * injected flag limits injection to once per instance, and the mode decides which subclass's
 * fields are filled.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.components.ViewComponentHolder;
import app.di.AppComponent;
import app.di.ProviderComponent;
import app.injection.InjectorHolder;
import app.playback.ContentRatingsViewModel;
import app.playback.FavoritesViewModel;
import app.player.MediaPlayerViewModel;

/**
 * LinearLayout that injects its dependencies when constructed. Mode 0 is used by item card
 * views, any other mode by action button views.
 */
public abstract class ComponentLinearLayout extends LinearLayout implements InjectorHolder {
    /**
     * Created on the first getInjector call and reused on every later call.
     */
    public ViewComponentHolder component;
    /**
     * Set before any provider is read, so a repeat call returns early.
     */
    public boolean injected;
    public final int mode;

    @Override
    public final Object getInjector() {
        // Both mode branches create the same holder the first time and return its injector on
        // every call.
        int currentMode = this.mode;
        switch (currentMode) {
            case 0:
                if (this.component == null) {
                    switch (currentMode) {
                        case 0:
                            this.component = new ViewComponentHolder(this);
                            break;
                        default:
                            this.component = new ViewComponentHolder(this);
                            break;
                    }
                }
                return this.component.getInjector();
            default:
                if (this.component == null) {
                    switch (currentMode) {
                        case 0:
                            this.component = new ViewComponentHolder(this);
                            break;
                        default:
                            this.component = new ViewComponentHolder(this);
                            break;
                    }
                }
                return this.component.getInjector();
        }
    }

    public void injectDependencies() {
        switch (this.mode) {
            case 0:
                if (!this.injected) {
                    this.injected = true;
                    // Mode 0 assumes this instance is an ItemCardView and fills only its media
                    // player view model.
                    ViewInjector viewInjector = (ViewInjector) getInjector();
                    ((ItemCardView) this).mediaPlayerViewModel =
                            (MediaPlayerViewModel) ((ProviderComponent) viewInjector).appComponent.mediaPlayerViewModelProvider.get();
                    return;
                }
                return;
            default:
                if (!this.injected) {
                    this.injected = true;
                    // Any other mode assumes this instance is an ActionButtonsView and fills its
                    // favorites and ratings view models.
                    ActionButtonsViewInjector actionButtonsViewInjector = (ActionButtonsViewInjector) getInjector();
                    ActionButtonsView actionButtonsView = (ActionButtonsView) this;
                    AppComponent appComponent = ((ProviderComponent) actionButtonsViewInjector).appComponent;
                    actionButtonsView.favoritesManager = (FavoritesViewModel) appComponent.favoritesViewModelProvider.get();
                    actionButtonsView.ratingsManager = (ContentRatingsViewModel) appComponent.contentRatingsViewModelProvider.get();
                    return;
                }
                return;
        }
    }

    public ComponentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr);
        this.mode = mode;
        // Injection runs inside the super constructor chain, so the view models are assigned
        // before any subclass constructor body runs.
        injectDependencies();
    }
}
