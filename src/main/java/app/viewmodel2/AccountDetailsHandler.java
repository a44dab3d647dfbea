/*
 * Error and result callbacks for the two account-details streams, chosen by kind. invoke sends
 * kinds 0 and 2 to onError and kinds 1 and 3 (and any other) to onNext. onError clears
 * isProcessing and logs the error. onNext for kind 1 publishes the update outcome to authenticated
 * and message. For other kinds it copies the user's profile into the form LiveData fields.
 */
package app.viewmodel2;

import androidx.lifecycle.MutableLiveData;

import app.api.mapping.ResultWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.zenvarix.model.ApiResult;
import org.zenvarix.model.User;

public final class AccountDetailsHandler extends Lambda implements Function1 {
   public final int kind;
   public final AccountDetailsViewModel viewModel;

   public AccountDetailsHandler(AccountDetailsViewModel viewModel, int kind) {
      super(1);
      this.kind = kind;
      this.viewModel = viewModel;
   }

   /**
    * Both branches clear isProcessing so the view leaves its busy state after a failure; kind 0
    * tags the log as login, every other kind (2 in the view model) as get.
    */
   public final void onError(Throwable error) {
      int kind = this.kind;
      AccountDetailsViewModel model;
      StringBuilder builder;
      switch(kind) {
      case 0:
         model = this.viewModel;
         model.isProcessing.set(false);
         builder = new StringBuilder("[AccountDetailsViewModel] [login] error vm = ");
         break;
      default:
         model = this.viewModel;
         model.isProcessing.set(false);
         builder = new StringBuilder("[AccountDetailsViewModel] [get] error vm = ");
         break;
      }

      builder.append(error);
      String text = builder.toString();
      System.out.println((Object)text);
   }

   /**
    * Kind 1 reports an update result: isProcessing is cleared, authenticated gets result.success
    * and message gets the error's message, or null when the result has no error object. Other
    * kinds (3 in the view model) log, then fill the profile fields only when success is true; a
    * failed load changes no field.
    */
   public final void onNext(ResultWrapper result) {
      AccountDetailsViewModel model;
      StringBuilder builder;
      switch(this.kind) {
      case 1:
         model = this.viewModel;
         model.isProcessing.set(false);
         model.authenticated.setValue(Boolean.valueOf(result.success));
         MutableLiveData messageLive = model.message;
         ApiResult error = result.error;
         String message = null;
         if(error != null) {
            message = error.getMessage();
         }

         messageLive.setValue(message);
         System.out.println((Object)"[AccountDetailsViewModel] [login] next");
         return;
      default:
         builder = new StringBuilder("[AccountDetailsViewModel] [get] onNext");
         System.out.println((Object)builder.toString());
         if(result.success) {
            model = this.viewModel;
            // A successful load result must carry a User in data, or this cast throws
            // ClassCastException.
            User user = (User)result.data;
            MutableLiveData firstNameLive = model.firstName;
            String firstName = user.getFirstName();
            String firstNameValue = firstName;
            // Null first name, last name and email become "" and a null subscription becomes
            // FALSE, so each of these four fields gets a non-null value.
            if(firstName == null) {
               firstNameValue = "";
            }

            firstNameLive.setValue(firstNameValue);
            String lastName = user.getLastName();
            model.lastName.setValue(lastName == null ? "" : lastName);
            String email = user.getEmail();
            model.email.setValue(email != null ? email : "");
            Boolean subscription = user.getSubscription();
            model.subscription.setValue(subscription == null ? Boolean.FALSE : subscription);
         }

         return;
      }
   }

   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      // Kinds 0 and 2 are error handlers and expect a Throwable; kinds 1 and 3 expect a
      // ResultWrapper. A value of the other type fails the cast with ClassCastException.
      switch(this.kind) {
      case 0:
         this.onError((Throwable)value);
         break;
      case 1:
         this.onNext((ResultWrapper)value);
         break;
      case 2:
         this.onError((Throwable)value);
         break;
      default:
         this.onNext((ResultWrapper)value);
         break;
      }

      return unit;
   }
}
