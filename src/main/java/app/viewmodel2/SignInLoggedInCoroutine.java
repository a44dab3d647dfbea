package app.viewmodel2;

import app.api.mapping.ResultWrapper;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.zenvarix.model.Auth;

/**
 * Started in the view model's scope by LoginCallback once a login succeeds: stores the returned
 * tokens as a logged-in session. The settings' logged-in flag then turns true, which the main
 * activity observes to leave the sign-in screen.
 */
public final class SignInLoggedInCoroutine implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final LoginViewModel viewModel;
    public final ResultWrapper result;

    public SignInLoggedInCoroutine(LoginViewModel viewModel, ResultWrapper result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        // A successful login result carries the Auth the server returned.
        Auth auth = (Auth) result.data;
        return viewModel.settings.saveAuth(true, auth, continuation);
    }
}
