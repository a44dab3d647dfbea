/*
 * Sets up two independent request pipelines for account details. Events pushed into update and
 * getUser are each mapped by AccountStreamMapper (built with 0 and 1) to an inner stream,
 * switchMap follows only the newest one, and results are delivered on AppSchedulers.mainThread.
 * The two pipelines share a scheduler but no stream, so a pending update is not cancelled by a
 * getUser event, or the other way round. The LiveData fields and the g_2 loading object are built
 * without values.
 */
package org.zenvarix.viewmodel;

import androidx.databinding.g_2;
import androidx.lifecycle.MutableLiveData;

import base.AccountStreamCallback;
import base.AccountStreamCompletion;
import base.AccountStreamMapper;
import base.BaseViewModel;

import checks.NullChecks;

import core.Settings;

import repositories.AccountRepository;

import streams.EventStream;
import streams.TaskScheduler;

import subjects.EventSubject;

import threading.AppSchedulers;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class AccountDetailsViewModel extends BaseViewModel {

    public final Settings settings;
    public final AccountRepository accountRepository;
    public final MutableLiveData user;
    public final MutableLiveData firstName;
    public final MutableLiveData lastName;
    public final MutableLiveData email;
    public final g_2 loading;
    public final MutableLiveData updateSuccess;
    public final MutableLiveData errorMessage;
    public final EventSubject getUser;
    public final EventSubject update;

    public AccountDetailsViewModel(Settings settings, AccountRepository accountRepository) {
        super();

        this.settings = settings;
        this.accountRepository = accountRepository;
        this.user = new MutableLiveData();
        this.firstName = new MutableLiveData();
        this.lastName = new MutableLiveData();
        this.email = new MutableLiveData();
        this.loading = new g_2();
        this.updateSuccess = new MutableLiveData();
        this.errorMessage = new MutableLiveData();

        this.getUser = new EventSubject();
        this.update = new EventSubject();

        EventStream updateStream = this.update.switchMap(new AccountStreamMapper(this, 0));

        TaskScheduler queryScheduler = AppSchedulers.mainThread;

        // By the subscribeBy argument order, AccountStreamCallback 0 handles errors,
        // AccountStreamCompletion 0 handles completion and AccountStreamCallback 1 handles each
        // result of updateStream.
        addSubscription(SubscribersKt.subscribeBy(NullChecks.requireValue(updateStream.observeOn(queryScheduler),
                        "update\n            .swit\u2026d())\n            .share()"),
                new AccountStreamCallback(this, 0),
                new AccountStreamCompletion(this, 0),
                new AccountStreamCallback(this, 1)));

        EventStream getUserStream = this.getUser.switchMap(new AccountStreamMapper(this, 1));

        // getUser follows the same layout: AccountStreamCallback 2 handles errors,
        // AccountStreamCompletion 1 handles completion and AccountStreamCallback 3 handles each
        // result.
        addSubscription(SubscribersKt.subscribeBy(NullChecks.requireValue(getUserStream.observeOn(queryScheduler),
                        "getUser\n            .swi\u2026d())\n            .share()"),
                new AccountStreamCallback(this, 2),
                new AccountStreamCompletion(this, 1),
                new AccountStreamCallback(this, 3)));
    }
}
