/*
 * Supplies the owning activity's default view model creation extras as a no-argument Kotlin
 * function. Every variant value leads to the same call, so variant does not change the result.
 */
package app.cast2;

import kotlin.jvm.functions.Function0;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Lambda;

public final class ViewModelExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
   public final int variant;
   public final ComponentActivity owner;

   public ViewModelExtrasProvider(ComponentActivity owner, int variant) {
      super(0);
      this.variant = variant;
      this.owner = owner;
   }

   /**
    * All three branches call getDefaultViewModelCreationExtras on the owner.
    */
   public final CreationExtras getCreationExtras() {
      int variant = this.variant;
      ComponentActivity owner = this.owner;
      switch (variant) {
         case 0:
            return owner.getDefaultViewModelCreationExtras();
         case 1:
            return owner.getDefaultViewModelCreationExtras();
         default:
            return owner.getDefaultViewModelCreationExtras();
      }
   }

   @Override
   public final CreationExtras invoke() {
      switch (this.variant) {
         case 0:
            return getCreationExtras();
         case 1:
            return getCreationExtras();
         default:
            return getCreationExtras();
      }
   }
}
