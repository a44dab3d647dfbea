package app.di;

import app.generated.GeneratedComponent;
import app.player.MediaReceiverInjector;
import app.player.PlaybackServiceInjector;

/**
 * Injector for the playback service and media receiver, which depends only on the app component.
 */
public final class ReceiverComponent implements GeneratedComponent, PlaybackServiceInjector, MediaReceiverInjector {

   public final AppComponent appComponent;

   public ReceiverComponent(AppComponent c) {
      super();
      this.appComponent = c;
   }
}
