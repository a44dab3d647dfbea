/*
 * Wraps one MainActivity reference in a final field set by the constructor.
 */
package app.cast2;

import org.zenvarix.ui.activity.MainActivity;

public final class MainActivityHolder {
   public final MainActivity activity;

   public MainActivityHolder(MainActivity activity) {
      this.activity = activity;
   }
}
