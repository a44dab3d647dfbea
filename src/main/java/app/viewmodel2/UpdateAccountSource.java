package app.viewmodel2;

import app.api.mapping.ResultMapper;
import app.api.mapping.UserRepository;
import app.operators.ObservableMapping;
import app.reactive.Stream;
import app.reactive.StreamSource;
import app.text.StringUtil;
import app.transform.ApiMapper;

import org.zenvarix.api.UpdateAccountRequest;
import org.zenvarix.model.User;

/**
 * Kind 0 builds the update-account call from the view model's fields. Any other kind loads the
 * account.
 */
public final class UpdateAccountSource implements ApiMapper {
   public final int kind;
   public final AccountDetailsViewModel viewModel;

   public UpdateAccountSource(AccountDetailsViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   public final StreamSource createSource() {
      int kind = this.kind;
      AccountDetailsViewModel model = this.viewModel;
      switch(kind) {
      case 0:
         // Raised before the call is built. It is lowered by the AccountDetailsHandler error path,
         // the update result path and AccountDetailsCompletion.
         model.isProcessing.set(true);
         String email = (String)model.email.d();
         // Unset fields are sent as empty strings, and an unset subscription as FALSE, so the
         // request never carries null.
         if(email == null) {
            email = "";
         }

         String firstName = (String)model.firstName.d();
         if(firstName == null) {
            firstName = "";
         }

         String lastName = "";
         String storedLastName = (String)model.lastName.d();
         if(storedLastName != null) {
            lastName = storedLastName;
         }

         Boolean subscription = (Boolean)model.subscription.d();
         if(subscription == null) {
            subscription = Boolean.FALSE;
         }

         UpdateAccountRequest request = new UpdateAccountRequest(email, firstName, lastName, subscription);
         UserRepository repository = model.accountRepository;
         String url = StringUtil.join("https://", repository.environment.apiHost, "/v1/public/users/me");
         Stream<User> call = repository.service.updateAccount(url, request);
         ResultMapper successMapper = ResultMapper.userSuccessFinal;
         // The success mapping is wrapped first and the error mapping on top of it. This order
         // fixes which mapper sees the other's output.
         ObservableMapping mapped = new ObservableMapping(call, successMapper, 0);
         ResultMapper errorMapper = ResultMapper.userErrorFinal;
         return new ObservableMapping(mapped, errorMapper, 2);
      default:
         return model.accountRepository.getAccount();
      }
   }

   @Override
   public final Object apply(Object value) {
      // Both branches call createSource, which does its own switch on kind.
      switch(this.kind) {
      case 0:
         return this.createSource();
      default:
         return this.createSource();
      }
   }
}
