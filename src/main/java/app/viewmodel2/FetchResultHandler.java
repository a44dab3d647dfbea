/*
 * Handles the callbacks of FetchViewModel's request stream, chosen by branch number. Branch 0
 * receives the error Throwable and only clears loading. Any other branch receives a ResultWrapper
 * and publishes its success flag and error message after clearing loading.
 */
package app.viewmodel2;

import app.api.mapping.ResultWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class FetchResultHandler extends Lambda implements Function1 {
    public final int branch;
    public final FetchViewModel viewModel;

    public FetchResultHandler(FetchViewModel fetchViewModel, int branch) {
        super(1);
        this.branch = branch;
        this.viewModel = fetchViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int branch = this.branch;
        FetchViewModel viewModel = this.viewModel;
        switch (branch) {
            default:
                ResultWrapper it = (ResultWrapper) value;
                Intrinsics.checkNotNullParameter(it, "it");
                viewModel.loadingEvent.set(false);
                // The success flag goes out as a boolean. The message is the error's text, or null
                // when there is no error.
                viewModel.successLiveData.setValue(it.success);
                viewModel.messageLiveData.setValue(it.error != null ? it.error.getMessage() : null);
                return unit;
            case 0:
                // The Throwable is checked for null and otherwise ignored, so failures leave
                // success and message at their earlier values.
                Intrinsics.checkNotNullParameter((Throwable) value, "it");
                viewModel.loadingEvent.set(false);
                return unit;
        }
    }
}
