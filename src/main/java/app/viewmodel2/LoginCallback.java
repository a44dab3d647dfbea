/*
 * Callbacks for the login pipeline in LoginViewModel. On a result, loading is cleared, loggedIn
 * gets the success flag and message gets the error's message; on success, a
 * SignInLoggedInCoroutine is also built from the view model and the result. On an error, loading
 * is cleared and the error is logged.
 */
package app.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.api.mapping.ResultWrapper;

import com.facebook.imagepipeline.producers.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.zenvarix.model.ApiResult;

/**
 * Kind 0 handles a login error (a Throwable). Any other kind handles a ResultWrapper. Both return
 * Unit.
 */
public final class LoginCallback extends Lambda implements Function1 {
   public final int kind;
   public final LoginViewModel viewModel;

   public LoginCallback(LoginViewModel viewModel, int kind) {
      super(1);
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      LoginViewModel model;
      // Any non-zero kind is treated as a result; LoginViewModel passes 1.
      if(kind != 0) {
         ResultWrapper result = (ResultWrapper)value;
         boolean success = result.success;
         if(success) {
            model = this.viewModel;
            // Runs only on success: SignInLoggedInCoroutine, holding the view model and the
            // result, is passed to n_2.z together with the view model's viewModelScope.
            n_2.z(ViewModelKt.getViewModelScope(model), null, 0, new SignInLoggedInCoroutine(model, result), 3);
         }

         // These steps run for both outcomes, after the success-only step; message becomes null
         // when the result has no error object.
         this.viewModel.loading.set(false);
         this.viewModel.loggedIn.setValue(Boolean.valueOf(success));
         MutableLiveData messageLive = this.viewModel.message;
         ApiResult error = result.error;
         String message;
         if(error != null) {
            message = error.getMessage();
         } else {
            message = null;
         }

         messageLive.setValue(message);
         System.out.println((Object)"[AUTH] [login] next");
      } else {
         Throwable error = (Throwable)value;
         model = this.viewModel;
         model.loading.set(false);
         System.out.println((Object)("[AUTH] [login] error vm = " + error));
      }

      return unit;
   }
}
