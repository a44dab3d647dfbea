package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import javax.inject.Provider;

/**
 * Creates a new RetainedLifecycleImpl on every get() and caches nothing itself.
 */
public final class HelperProvider implements Provider {
   @Override
   public final Object get() {
      Object value = new RetainedLifecycleImpl();
      return value;
   }
}
