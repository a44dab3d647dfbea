package app.di;

import app.generated.GeneratedComponent;
import app.managers.ActivityBuilderEntryPoint;
import app.managers.LifecycleEntryPoint;
import app.providers.CachingProvider;
import app.providers.Provider;
import app.retained.RetainedScopeComponent;

/**
 * Retained scope component that holds the app component and the wrapped lifecycle provider.
 */
public final class ScopeComponent implements RetainedScopeComponent, ActivityBuilderEntryPoint, LifecycleEntryPoint, GeneratedComponent {

   public final AppComponent appComponent;
   public final Provider helperProvider;
   public final ScopeComponent self;

   public ScopeComponent(AppComponent c) {
      super();
      ScopeComponent scopeComponent = this;
      this.self = scopeComponent;
      this.appComponent = c;
      HelperProvider helperProvider = new HelperProvider();
      // All callers go through this wrapper, because the HelperProvider underneath builds a fresh
      // instance on each call.
      Provider helperProviderA = CachingProvider.of(helperProvider);
      this.helperProvider = helperProviderA;
   }
}
