package app.viewmodel2;

import androidx.lifecycle.G_2;
import app.api.mapping.UserRepository;
import app.playback.AppSettings;
import app.ui.MultiHandler;
import com.google.firebase.messaging.j_2;

public final class ChangePasswordViewModel extends BaseViewModel {
    public final UserRepository accountRepository;
    public final k1.g_2 loadingEvent;
    public final G_2 messageLiveData;
    public final G_2 resultLiveData;
    public final G_2 sessionLiveData;
    public final G_2 successLiveData;
    public final l8.b_2 subscriptions;
    public final G_2 tokenLiveData;

    public ChangePasswordViewModel(AppSettings settings, UserRepository accountRepository) {
        super();
        j_2.o(settings, "settings");
        j_2.o(accountRepository, "accountRepository");
        this.accountRepository = accountRepository;

        this.resultLiveData = new G_2();
        this.tokenLiveData = new G_2();
        this.sessionLiveData = new G_2();
        this.loadingEvent = new k1.g_2();
        this.messageLiveData = new G_2();
        this.successLiveData = new G_2();

        this.subscriptions = new l8.b_2();

        // Each value pushed into subscriptions goes through MultiHandler with selector 12 before
        // it reaches the handlers below.
        T7.d_2 loginStream = this.subscriptions.m(new MultiHandler(this, 12)).l(k8.e_2.c).g(S7.c_2.a()).i();

        // The subscription is added to the base bag so that j() disposes it. Branch 0 receives
        // errors and branch 1 receives results.
        addDisposable(j_2.v0(loginStream, new ChangePasswordLoginHandler(this, 0),
                new com.airbnb.epoxy.I_2(this, 8), new ChangePasswordLoginHandler(this, 1)));
    }
}
