/*
 * Holds account form state as LiveData and runs two request pipelines. An emission on
 * updateRequests sends the form fields to the server, and an emission on loadRequests fetches the
 * current user; UpdateAccountSource builds both inner streams. AccountDetailsHandler and
 * AccountDetailsCompletion receive each pipeline's errors, results and completion, clearing
 * isProcessing and writing the fields. Both subscriptions are registered with addDisposable in the
 * constructor.
 */
package app.viewmodel2;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import app.api.mapping.UserRepository;
import app.playback.AppSettings;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.subjects.PublishSubject;
import app.services.SchedulerHolder;
import io.reactivex.rxjava3.kotlin.SubscribersKt;


public final class AccountDetailsViewModel extends BaseViewModel
{
   /**
    * Set to result.success of the latest update result.
    */
   public final MutableLiveData authenticated;
   /**
    * Error message of the latest update result, or null when that result carried no error.
    */
   public final MutableLiveData message;
   /**
    * Set true by UpdateAccountSource when an update request is built; cleared by the error
    * handlers, the completion handlers and the update result handler.
    */
   public final ObservableBoolean isProcessing;
   /**
    * Form fields: read by UpdateAccountSource to build the update request and written by the load
    * result handler.
    */
   public final MutableLiveData subscription;
   public final MutableLiveData email;
   public final MutableLiveData lastName;
   public final MutableLiveData firstName;
   /**
    * Any emission triggers a current-user fetch; the emitted value itself is ignored by
    * UpdateAccountSource.
    */
   public final PublishSubject loadRequests;
   public final PublishSubject updateRequests;
   public final UserRepository accountRepository;
   public final AppSettings settings;

   public AccountDetailsViewModel(AppSettings settings, UserRepository repo) {
      super();
      this.settings = settings;
      this.accountRepository = repo;
      this.firstName = new MutableLiveData();
      this.lastName = new MutableLiveData();
      this.email = new MutableLiveData();
      this.subscription = new MutableLiveData();
      this.isProcessing = (new ObservableBoolean());
      this.message = new MutableLiveData();
      this.authenticated = new MutableLiveData();
      this.loadRequests = PublishSubject.create();
      this.updateRequests = PublishSubject.create();
      // switchMap disposes the previous inner request when a new emission arrives, so only the
      // newest request's outcome reaches the handlers.
      Observable updates = this.updateRequests.switchMap(new UpdateAccountSource(this, 0));
      Scheduler scheduler = SchedulerHolder.background;
      // Update work runs on the background scheduler and callbacks run on the main thread. The handler kinds
      // are 0 for errors and 1 for results, with completion kind 0.
      this.addDisposable(SubscribersKt.subscribeBy(updates.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).share(),
            new AccountDetailsHandler(this, 0),
            new AccountDetailsCompletion(this, 0),
            new AccountDetailsHandler(this, 1)
      ));
      // Load pipeline with the same wiring but handler kinds 2 (error) and 3 (result) and
      // completion kind 1, so its logs carry the get tag.
      this.addDisposable(SubscribersKt.subscribeBy(this.loadRequests.switchMap(new UpdateAccountSource(this, 1))
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .share(),
             new AccountDetailsHandler(this, 2),
             new AccountDetailsCompletion(this, 1),
             new AccountDetailsHandler(this, 3)
      ));
   }
}
