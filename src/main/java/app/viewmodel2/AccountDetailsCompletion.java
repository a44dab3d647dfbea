package app.viewmodel2;

import app.function.Producer;
import app.lambda.LambdaFunction;
import app.lang.UnitResult;

/**
 * Completion callback for both account pipelines. Each kind clears isProcessing, and the kind only
 * selects the log tag.
 */
public final class AccountDetailsCompletion extends LambdaFunction implements Producer {
   public final int kind;
   public final AccountDetailsViewModel viewModel;

   public AccountDetailsCompletion(AccountDetailsViewModel viewModel, int kind) {
      super(0);
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      UnitResult unit = UnitResult.INSTANCE;
      switch(this.kind) {
      case 0:
         this.invoke_2();
         return unit;
      default:
         this.invoke_2();
         return unit;
      }
   }

   public final void invoke_2() {
      AccountDetailsViewModel model;
      if(this.kind != 0) {
         model = this.viewModel;
         model.isProcessing.set(false);
         System.out.println((Object)"[AccountDetailsViewModel] [get] Completed vm");
      } else {
         model = this.viewModel;
         model.isProcessing.set(false);
         System.out.println((Object)"[AccountDetailsViewModel] [login] Completed vm");
      }
   }
}
