package app.viewmodel2;

import app.api.mapping.ResultWrapper;
import com.google.firebase.messaging.j_2;

/**
 * Branch 0 handles a stream error; any other branch value publishes the fetch result.
 */
public final class FetchResultHandler extends A8.j_2 implements z8.c_2 {
    public final int branch;
    public final FetchViewModel viewModel;

    public FetchResultHandler(FetchViewModel fetchViewModel, int branch) {
        super(1);
        this.branch = branch;
        this.viewModel = fetchViewModel;
    }

    @Override
    public final Object c(Object value) {
        n8.m_2 unit = n8.m_2.a;
        int branch = this.branch;
        FetchViewModel viewModel = this.viewModel;
        switch (branch) {
            default:
                ResultWrapper it = (ResultWrapper) value;
                j_2.o(it, "it");
                viewModel.loadingEvent.e(false);
                viewModel.successLiveData.k(it.success);
                viewModel.messageLiveData.k(it.error != null ? it.error.getMessage() : null);
                return unit;
            case 0:
                // The error is only checked for null and is not published. The only effect is
                // clearing loading.
                j_2.o((Throwable) value, "it");
                viewModel.loadingEvent.e(false);
                return unit;
        }
    }
}
