package app.di;

import app.generated.GeneratedComponent;
import app.ui.item.CardViewInjector;
import app.ui.item.ItemViewInjector;
import app.ui.item.PlayerViewInjector;
import app.ui.item.TileViewInjector;
import app.ui.item.ViewInjector;

/**
 * View-level component for the item, card, tile and player views, and it holds only the app
 * component.
 */
public final class ProviderComponent implements GeneratedComponent, CardViewInjector, ItemViewInjector, ViewInjector, PlayerViewInjector, TileViewInjector {

   public final AppComponent appComponent;

   public ProviderComponent(AppComponent c) {
      super();
      this.appComponent = c;
   }
}
