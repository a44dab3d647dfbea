package app.cast2;

import app.function.Producer;
import app.host.ComponentHost;
import app.runtime.LambdaFunction;
import app.viewmodel3.CreationExtras;

/**
 * Every variant returns the owner's default creation extras, so variant only tells instances
 * apart.
 */
public final class ViewModelExtrasProvider extends LambdaFunction implements Producer {
   public final int variant;
   public final ComponentHost owner;

   public ViewModelExtrasProvider(ComponentHost owner, int variant) {
      super(0);
      this.variant = variant;
      this.owner = owner;
   }

   public final CreationExtras getCreationExtras() {
      int variant = this.variant;
      ComponentHost owner = this.owner;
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
   public final Object invoke() {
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
