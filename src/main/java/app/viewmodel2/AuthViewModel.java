package app.viewmodel2;

import androidx.lifecycle.G_2;
import app.api.mapping.UserRepository;
import app.ui.MultiHandler;
import com.google.firebase.messaging.j_2;

public final class AuthViewModel extends BaseViewModel {
    public final UserRepository accountRepository;
    public final k1.g_2 loadingEvent;
    public final G_2 errorLiveData;
    public final G_2 messageLiveData;
    public final G_2 navigateLiveData;
    public final G_2 resultLiveData;
    public final G_2 stateLiveData;
    public final l8.b_2 subscriptions;
    public final G_2 successLiveData;
    public final G_2 tokenLiveData;
    public final G_2 userLiveData;
    public final G_2 sessionLiveData;

    public AuthViewModel(UserRepository accountRepository) {
        super();
        j_2.o(accountRepository, "accountRepository");
        this.accountRepository = accountRepository;

        this.resultLiveData = new G_2();
        this.tokenLiveData = new G_2();
        this.sessionLiveData = new G_2();
        this.stateLiveData = new G_2();
        this.errorLiveData = new G_2();
        this.successLiveData = new G_2();
        this.navigateLiveData = new G_2();
        this.loadingEvent = new k1.g_2();
        this.messageLiveData = new G_2();
        this.userLiveData = new G_2();

        this.subscriptions = new l8.b_2();

        // Login requests pushed into subscriptions go through MultiHandler with selector 13 before
        // they reach the handlers below.
        T7.d_2 loginStream = this.subscriptions.m(new MultiHandler(this, 13)).l(k8.e_2.c).g(S7.c_2.a()).i();

        // Tracked by the base bag so j() disposes it. Branch 0 gets errors, branch 1 gets results,
        // and the middle handler uses selector 9.
        addDisposable(j_2.v0(loginStream, new AuthLoginHandler(this, 0),
                new com.airbnb.epoxy.I_2(this, 9), new AuthLoginHandler(this, 1)));
    }
}
