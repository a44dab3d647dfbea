/*
 * Runs sign-in work off a subject of submit events and exposes loading, error, navigation and
 * toast LiveData plus a form state for the view to observe. The constructor builds one long-lived
 * pipeline: each value pushed into the subject is switch-mapped into new work on the IO scheduler.
 * The shared result goes to three callbacks bound to this view model, and the subscription is
 * handed to addDisposable.
 */
package org.zenvarix.viewmodel;

import androidx.databinding.g_2;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.y0_2;

import checks.NullChecks;

import events.EventSubject;

import lambdas.IndexedCallback;

import managers.Settings;

import repository.AccountRepository;

import rxutil.RxUtils;

import schedulers.BackgroundSchedulers;

import vm.BaseViewModel;
import vm.SignInCallback;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class SignInViewModel extends BaseViewModel {
    public final Settings settings;
    public final AccountRepository accountRepository;
    public final MutableLiveData loadingState;
    public final MutableLiveData errorState;
    public final g_2 formState;
    public final MutableLiveData navigationEvent;
    public final MutableLiveData toastEvent;
    /**
     * Despite its name, this is the subject that drives the pipeline. Each value pushed here is
     * passed to the switchMap function, and a newer value cancels the inner stream started by the
     * previous one.
     */
    public final EventSubject disposables;

    public SignInViewModel(Settings settings, AccountRepository accountRepository) {
        NullChecks.checkParameter(settings, "settings");
        NullChecks.checkParameter(accountRepository, "accountRepository");
        this.settings = settings;
        this.accountRepository = accountRepository;
        this.loadingState = new MutableLiveData();
        this.errorState = new MutableLiveData();
        this.formState = new g_2();
        this.navigationEvent = new MutableLiveData();
        this.toastEvent = new MutableLiveData();
        EventSubject subject = new EventSubject();
        this.disposables = subject;
        // Subscribed once here; subscribeOn moves subscription onto IO. In RxKotlin's subscribeBy
        // the three callbacks are, in order, onError (SignInCallback 0), onComplete
        // (IndexedCallback 14) and onNext (SignInCallback 1).
        addDisposable(SubscribersKt.subscribeBy(
                RxUtils.shareChecked(
                        subject.switchMap(new y0_2(this, 18)).subscribeOn(BackgroundSchedulers.IO),
                        "submit\n            .swit\u2026d())\n            .share()"),
                new SignInCallback(this, 0),
                new IndexedCallback(this, 14),
                new SignInCallback(this, 1)));
    }
}
