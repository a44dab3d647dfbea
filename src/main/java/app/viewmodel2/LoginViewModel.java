package app.viewmodel2;

import androidx.lifecycle.G_2;

import app.api.mapping.UserRepository;
import app.binding.ObservableFlag;
import app.playback.AppSettings;
import app.rx.EventSubject;
import app.schedulers.MainThreadScheduler;
import app.services.SchedulerHolder;
import app.ui.MultiHandler;

import com.airbnb.epoxy.I_2;
import com.google.firebase.messaging.j_2;

/**
 * Runs login requests through a reactive pipeline and exposes loading, status and message for the
 * UI.
 */
public final class LoginViewModel extends BaseViewModel
{
   public final ObservableFlag loading;
   public final G_2 failure;
   public final G_2 success;
   public final G_2 message;
   public final G_2 loggedIn;
   public final EventSubject loginRequests;
   public final UserRepository accountRepository;
   public final AppSettings settings;

   public LoginViewModel(AppSettings settings, UserRepository accountRepository) {
      super();
      this.settings = settings;
      this.accountRepository = accountRepository;
      this.success = new G_2();
      this.failure = new G_2();
      this.loading = (new ObservableFlag());
      this.message = new G_2();
      this.loggedIn = new G_2();
      this.loginRequests = new EventSubject();
      // switchMap makes a newer login request replace one still in flight. LoginCallback kind 0
      // casts to Throwable and kind 1 to ResultWrapper, so their argument positions must not be
      // swapped.
      this.addDisposable(j_2.v0(this.loginRequests.switchMap(new MultiHandler(this, 15))
            .subscribeOn(SchedulerHolder.thirdScheduler)
            .observeOn(MainThreadScheduler.get())
            .share(),
            new LoginCallback(this, 0),
            new I_2(this, 11),
            new LoginCallback(this, 1)
      ));
   }
}
