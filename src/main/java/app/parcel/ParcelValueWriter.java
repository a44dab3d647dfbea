package app.parcel;

import app.di.AppComponent;
import app.di.SwitchingProvider;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The app component's provider factory: binding number id, built once and then reused.
 */
public final class ParcelValueWriter {

   private ParcelValueWriter() {
   }

   public static Provider provider(AppComponent component, int id) {
      return DoubleCheck.provider(new SwitchingProvider<>(component, id));
   }
}
