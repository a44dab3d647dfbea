/*
 * Login view model. Each emission on loginRequests is switchMapped through MultiHandler kind 15,
 * subscribed on the background scheduler and observed on the main thread. LoginCallback kind 0
 * takes errors, the inline lambda takes completion, and LoginCallback kind 1 takes results; all
 * three clear loading. loggedIn and message carry the outcome of the latest result.
 */
package app.viewmodel2;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import app.api.mapping.UserRepository;
import app.playback.AppSettings;
import app.services.SchedulerHolder;
import app.ui.MultiHandler;


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class LoginViewModel extends BaseViewModel
{
   /**
    * Cleared by the result, error and completion callbacks.
    */
   public final ObservableBoolean loading;
   public final MutableLiveData failure;
   public final MutableLiveData success;
   public final MutableLiveData message;
   /**
    * Holds result.success of the latest login result.
    */
   public final MutableLiveData loggedIn;
   /**
    * switchMap drops the previous request's stream when a new emission arrives.
    */
   public final PublishSubject loginRequests;
   public final UserRepository accountRepository;
   public final AppSettings settings;

   public LoginViewModel(AppSettings settings, UserRepository accountRepository) {
      super();
      this.settings = settings;
      this.accountRepository = accountRepository;
      this.success = new MutableLiveData();
      this.failure = new MutableLiveData();
      this.loading = (new ObservableBoolean());
      this.message = new MutableLiveData();
      this.loggedIn = new MutableLiveData();
      this.loginRequests = PublishSubject.create();
      // The subscription is registered with addDisposable, tying its lifetime to this view model.
      this.addDisposable(SubscribersKt.subscribeBy(this.loginRequests.switchMap(new MultiHandler(this, 15))
            .subscribeOn(SchedulerHolder.background)
            .observeOn(AndroidSchedulers.mainThread())
            .share(),
            new LoginCallback(this, 0),
            (Function0<Unit>) () -> {
               // The stream completed: loading is cleared as on the other two paths.
               loading.set(false);
               System.out.println((Object)"[AUTH] [login] Completed vm");
               return Unit.INSTANCE;
            },
            new LoginCallback(this, 1)
      ));
   }
}
