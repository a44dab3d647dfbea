/*
 * switchMap function for AccountDetailsViewModel that ignores its input and builds an inner
 * request stream by kind. Kind 0 marks the view model busy and sends the four form fields as an
 * account update. Any other kind returns the repository's current-user load. The update call's
 * success and failure are both mapped through ResultMapper into a value, so update failures reach
 * the result handler.
 */
package app.viewmodel2;

import app.api.mapping.ResultMapper;
import app.api.mapping.UserRepository;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import org.zenvarix.api.UpdateAccountRequest;
import org.zenvarix.model.User;

public final class UpdateAccountSource implements Function {
   public final int kind;
   public final AccountDetailsViewModel viewModel;

   public UpdateAccountSource(AccountDetailsViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   /**
    * Runs once for each upstream emission, when switchMap calls apply.
    */
   public final ObservableSource createSource() {
      int kind = this.kind;
      AccountDetailsViewModel model = this.viewModel;
      switch(kind) {
      case 0:
         // Set true before the request is built; the update error, completion and result handlers
         // clear it.
         model.isProcessing.set(true);
         // Null form fields default to "" and a null subscription to FALSE, so none of the
         // request's four values is null.
         String email = (String)model.email.getValue();
         if(email == null) {
            email = "";
         }

         String firstName = (String)model.firstName.getValue();
         if(firstName == null) {
            firstName = "";
         }

         String lastName = "";
         String storedLastName = (String)model.lastName.getValue();
         if(storedLastName != null) {
            lastName = storedLastName;
         }

         Boolean subscription = (Boolean)model.subscription.getValue();
         if(subscription == null) {
            subscription = Boolean.FALSE;
         }

         UpdateAccountRequest request = new UpdateAccountRequest(email, firstName, lastName, subscription);
         UserRepository repository = model.accountRepository;
         String url = "https://" + repository.settings.getApiAccountsBaseUrl() + "/v1/public/users/me";
         Observable<User> call = repository.service.updateAccount(url, request);
         ResultMapper successMapper = ResultMapper.userSuccess4;
         Observable mapped = call.map(successMapper);
         ResultMapper errorMapper = ResultMapper.userError4;
         // onErrorReturn turns a failed call into one mapped value followed by completion, so the
         // error handler is not reached for a failure of this call.
         return mapped.onErrorReturn(errorMapper);
      default:
         // Any non-zero kind loads the current user; isProcessing is not set on this path.
         return model.accountRepository.loadCurrentUser();
      }
   }

   @Override
   public final Object apply(Object value) {
      switch(this.kind) {
      case 0:
         return this.createSource();
      default:
         return this.createSource();
      }
   }
}
