package app.supplier;

import android.app.Application;

import app.di.AppComponent;
import app.media.Just;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Builds the app component for an application; ApplicationComponentManager calls get() once and
 * keeps the result.
 */
public final class ComponentSupplier implements dagger.hilt.android.internal.managers.ComponentSupplier {

   public final Application application;

   public ComponentSupplier(Application application) {
      this.application = application;
   }

   @Override
   public final Object get() {
      return new AppComponent(new ApplicationContextModule(this.application), new Just());
   }
}
