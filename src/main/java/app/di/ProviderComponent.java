/*
 * Holds only the AppComponent and implements four view injector interfaces, defining no providers
 * of its own.
 */
package app.di;

import app.ui.item.ActionButtonsViewInjector;
import app.ui.item.FullHeaderViewInjector;
import app.ui.item.FullPlayableHeaderViewInjector;
import app.ui.item.ViewInjector;

import dagger.hilt.internal.GeneratedComponent;

public final class ProviderComponent implements GeneratedComponent, ViewInjector, ActionButtonsViewInjector, FullHeaderViewInjector, FullPlayableHeaderViewInjector {

   public final AppComponent appComponent;

   public ProviderComponent(AppComponent c) {
      super();
      this.appComponent = c;
   }
}
