/*
 * Handles the login stream's callbacks for AuthViewModel. One class fills two subscribeBy slots,
 * picked by the branch number given at construction. Branch 0 takes the error Throwable and only
 * logs it. Any other branch takes a ResultWrapper and copies it into the view model's LiveData.
 * Both paths clear loadingEvent first, so a progress indicator bound to it stops whatever the
 * outcome.
 */
package app.viewmodel2;

import app.api.mapping.ResultWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.zenvarix.model.User;
import kotlin.jvm.internal.Intrinsics;

public final class AuthLoginHandler extends Lambda implements Function1 {
    public final int branch;
    public final AuthViewModel viewModel;

    public AuthLoginHandler(AuthViewModel authViewModel, int branch) {
        super(1);
        this.branch = branch;
        this.viewModel = authViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int branch = this.branch;
        AuthViewModel viewModel = this.viewModel;
        switch (branch) {
            default:
                ResultWrapper it = (ResultWrapper) value;
                Intrinsics.checkNotNullParameter(it, "it");
                viewModel.loadingEvent.set(false);
                // A failed result sets the user to null, which replaces any earlier user. The
                // message becomes the error's text, or null when the wrapper carries no error.
                viewModel.userLiveData.setValue(it.success ? (User) it.data : null);
                viewModel.messageLiveData.setValue(it.error != null ? it.error.getMessage() : null);
                System.out.println((Object) "[AUTH] [login] next");
                return unit;
            case 0:
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(throwable, "it");
                viewModel.loadingEvent.set(false);
                System.out.println((Object) ("[AUTH] [login] error vm = " + throwable));
                return unit;
        }
    }
}
