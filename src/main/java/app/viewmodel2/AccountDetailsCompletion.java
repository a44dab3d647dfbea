/*
 * Completion callback for the two account-details streams in AccountDetailsViewModel. Invoking it
 * clears the view model's isProcessing flag, prints a completion line and returns Unit; kind 0
 * prints the [login] tag and any other kind the [get] tag.
 */
package app.viewmodel2;

import app.function.Producer;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class AccountDetailsCompletion extends Lambda implements Producer {
   public final int kind;
   public final AccountDetailsViewModel viewModel;

   public AccountDetailsCompletion(AccountDetailsViewModel viewModel, int kind) {
      super(0);
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      // Both branches make the same call; the kind only matters inside invoke_2, which picks the
      // log text.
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
      // Either branch clears isProcessing, so a stream that completes normally also ends the busy
      // state.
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
