package app.viewmodel2;

import androidx.lifecycle.G_2;
import app.api.mapping.UserRepository;
import app.ui.MultiHandler;
import com.google.firebase.messaging.j_2;

public final class FetchViewModel extends BaseViewModel {
    public final UserRepository accountRepository;
    public final k1.g_2 loadingEvent;
    public final G_2 messageLiveData;
    public final G_2 resultLiveData;
    public final l8.b_2 subscriptions;
    public final G_2 successLiveData;

    public FetchViewModel(UserRepository accountRepository) {
        super();
        j_2.o(accountRepository, "accountRepository");
        this.accountRepository = accountRepository;

        this.resultLiveData = new G_2();
        this.loadingEvent = new k1.g_2();
        this.messageLiveData = new G_2();
        this.successLiveData = new G_2();

        this.subscriptions = new l8.b_2();

        // Values pushed into subscriptions go through MultiHandler with selector 14 before the
        // handlers below.
        T7.d_2 fetchStream = this.subscriptions.m(new MultiHandler(this, 14)).l(k8.e_2.c).g(S7.c_2.a()).i();

        // Disposed by the base j(). Branch 0 gets errors and branch 1 gets results.
        addDisposable(j_2.v0(fetchStream, new FetchResultHandler(this, 0),
                new com.airbnb.epoxy.I_2(this, 10), new FetchResultHandler(this, 1)));
    }
}
