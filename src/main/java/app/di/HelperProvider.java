package app.di;

import app.modules.RetainedLifecycle;
import app.providers.Provider;

/**
 * Creates a new RetainedLifecycle on every get() and caches nothing itself.
 */
public final class HelperProvider implements Provider {
   @Override
   public final Object get() {
      Object value = new RetainedLifecycle();
      return value;
   }
}
