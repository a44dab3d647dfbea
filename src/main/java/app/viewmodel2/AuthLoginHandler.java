package app.viewmodel2;

import app.api.mapping.ResultWrapper;
import com.google.firebase.messaging.j_2;
import org.zenvarix.model.User;

/**
 * Branch 0 handles a stream error; any other branch value handles a login result.
 */
public final class AuthLoginHandler extends A8.j_2 implements z8.c_2 {
    public final int branch;
    public final AuthViewModel viewModel;

    public AuthLoginHandler(AuthViewModel authViewModel, int branch) {
        super(1);
        this.branch = branch;
        this.viewModel = authViewModel;
    }

    @Override
    public final Object c(Object value) {
        n8.m_2 unit = n8.m_2.a;
        int branch = this.branch;
        AuthViewModel viewModel = this.viewModel;
        switch (branch) {
            default:
                ResultWrapper it = (ResultWrapper) value;
                j_2.o(it, "it");
                // Loading is cleared before the outcome is published, and also on the error path
                // below.
                viewModel.loadingEvent.e(false);
                // The user is published only on success. A failed result publishes null, so
                // observers drop any earlier user.
                viewModel.userLiveData.k(it.success ? (User) it.data : null);
                viewModel.messageLiveData.k(it.error != null ? it.error.getMessage() : null);
                System.out.println((Object) "[AUTH] [login] next");
                return unit;
            case 0:
                Throwable throwable = (Throwable) value;
                j_2.o(throwable, "it");
                viewModel.loadingEvent.e(false);
                System.out.println((Object) ("[AUTH] [login] error vm = " + throwable));
                return unit;
        }
    }
}
