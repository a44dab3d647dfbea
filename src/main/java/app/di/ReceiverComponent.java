/*
 * Service-level component that keeps only the AppComponent and implements the playback service and
 * media receiver injector interfaces.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

public final class ReceiverComponent implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent, app.player.PlaybackServiceInjector, app.player.MediaReceiverInjector {

   public final AppComponent appComponent;

   public ReceiverComponent(AppComponent c) {
      super();
      this.appComponent = c;
   }
}
