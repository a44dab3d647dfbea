/*
 * Forwards MediaRouter2 routing-controller updates to the owning PlatformRouter, which handles
 * each updated controller; no other controller callbacks are overridden here.
 */
package app.router;

import android.media.MediaRouter2;

public final class RoutingControllerCallback extends MediaRouter2.ControllerCallback {
   public final PlatformRouter owner;

   public RoutingControllerCallback(PlatformRouter owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onControllerUpdated(MediaRouter2.RoutingController controller) {
      this.owner.handleControllerUpdated(controller);
   }
}
