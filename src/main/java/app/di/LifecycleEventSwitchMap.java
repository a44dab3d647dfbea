/*
 * Table from Lifecycle.Event ordinal to switch label: ON_STOP maps to 1 and every other event to
 * 0. If ON_STOP is missing at run time, the table stays all zeros.
 */
package app.di;

public abstract class LifecycleEventSwitchMap {

   public static final int[] $SwitchMap$androidx$lifecycle$n_2;

   static {
      int[] values = new int[androidx.lifecycle.Lifecycle.Event.values().length];
      try {
         values[androidx.lifecycle.Lifecycle.Event.ON_STOP.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$androidx$lifecycle$n_2 = values;
   }
}
