/*
 * Handles the change-password stream's callbacks for ChangePasswordViewModel, with the branch
 * number choosing the role. Branch 0 receives the error Throwable and only logs it. Any other
 * branch receives a ResultWrapper and publishes its success flag and error message. Loading is
 * cleared on both paths before anything else, so the UI leaves its busy state on success and
 * failure alike.
 */
package app.viewmodel2;

import app.api.mapping.ResultWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordLoginHandler extends Lambda implements Function1 {
    public final int branch;
    public final ChangePasswordViewModel viewModel;

    public ChangePasswordLoginHandler(ChangePasswordViewModel viewModel, int branch) {
        super(1);
        this.branch = branch;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int branch = this.branch;
        ChangePasswordViewModel viewModel = this.viewModel;
        switch (branch) {
            default:
                ResultWrapper it = (ResultWrapper) value;
                Intrinsics.checkNotNullParameter(it, "it");
                viewModel.loadingEvent.set(false);
                // The boolean success flag is published as is. The message is null when the result
                // carries no error.
                viewModel.successLiveData.setValue(it.success);
                viewModel.messageLiveData.setValue(it.error != null ? it.error.getMessage() : null);
                System.out.println((Object) String.format("[ChangePasswordViewModel] [login] next", new Object[0]));
                return unit;
            case 0:
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(throwable, "it");
                viewModel.loadingEvent.set(false);
                System.out.println((Object) ("[ChangePasswordViewModel] [login] error vm = " + throwable));
                return unit;
        }
    }
}
