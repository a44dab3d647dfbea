package app.viewmodel2;

import androidx.lifecycle.G_2;

import app.api.mapping.UserRepository;
import app.binding.ObservableFlag;
import app.playback.AppSettings;
import app.reactive.Stream;
import app.reactive.TaskScheduler;
import app.rx.EventSubject;
import app.schedulers.MainThreadScheduler;
import app.services.SchedulerHolder;

import com.google.firebase.messaging.j_2;

/**
 * Two independent pipelines, update and load, share isProcessing. Whichever finishes first lowers
 * it.
 */
public final class AccountDetailsViewModel extends BaseViewModel
{
   public final G_2 authenticated;
   public final G_2 message;
   public final ObservableFlag isProcessing;
   public final G_2 subscription;
   public final G_2 email;
   public final G_2 lastName;
   public final G_2 firstName;
   public final EventSubject loadRequests;
   public final EventSubject updateRequests;
   public final UserRepository accountRepository;
   public final AppSettings settings;

   public AccountDetailsViewModel(AppSettings settings, UserRepository repo) {
      super();
      this.settings = settings;
      this.accountRepository = repo;
      this.firstName = new G_2();
      this.lastName = new G_2();
      this.email = new G_2();
      this.subscription = new G_2();
      this.isProcessing = (new ObservableFlag());
      this.message = new G_2();
      this.authenticated = new G_2();
      this.loadRequests = new EventSubject();
      this.updateRequests = new EventSubject();
      // switchMap makes a newer update request replace one still in flight.
      Stream updates = this.updateRequests.switchMap(new UpdateAccountSource(this, 0));
      TaskScheduler scheduler = SchedulerHolder.thirdScheduler;
      // Update work runs on thirdScheduler and callbacks run on the main thread. The handler kinds
      // are 0 for errors and 1 for results, with completion kind 0.
      this.addDisposable(j_2.v0(updates.subscribeOn(scheduler).observeOn(MainThreadScheduler.get()).share(),
            new AccountDetailsHandler(this, 0),
            new AccountDetailsCompletion(this, 0),
            new AccountDetailsHandler(this, 1)
      ));
      // The load pipeline mirrors the update one, with handler kinds 2 and 3 and completion kind
      // 1.
      this.addDisposable(j_2.v0(this.loadRequests.switchMap(new UpdateAccountSource(this, 1))
            .subscribeOn(scheduler)
            .observeOn(MainThreadScheduler.get())
            .share(),
             new AccountDetailsHandler(this, 2),
             new AccountDetailsCompletion(this, 1),
             new AccountDetailsHandler(this, 3)
      ));
   }
}
