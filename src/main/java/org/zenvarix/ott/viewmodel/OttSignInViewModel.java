/*
 * Turns each createDevice event into an inner stream from y0_2. switchMap drops the previous
 * stream when a new event arrives, so only the latest request's outcome is handled. By the
 * subscribeBy argument order, errors go to SignInCallback 0 and each result to SignInCallback 1,
 * both on the main thread. The LiveData fields are built without a value, so their observers
 * receive nothing until something sets them.
 */
package org.zenvarix.ott.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.y0_2;

import app.viewmodel2.BaseViewModel;

import callbacks.SignInCallback;

import checks.NullChecks;

import core.CompletionCallbacks;
import app.playback.AppSettings;

import io.reactivex.rxjava3.disposables.Disposable;

import app.api.mapping.UserRepository;

import subjects.EventSubject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class OttSignInViewModel extends BaseViewModel {

    public final AppSettings settings;
    public final UserRepository accountRepository;
    public final MutableLiveData deviceCode;
    public final MutableLiveData activationUrl;
    public final MutableLiveData signedIn;
    public final MutableLiveData errorMessage;
    public final EventSubject createDevice;
    public Disposable activeSubscription;

    public OttSignInViewModel(AppSettings settings, UserRepository accountRepository) {
        super();

        this.settings = settings;
        this.accountRepository = accountRepository;

        this.deviceCode = new MutableLiveData();
        this.activationUrl = new MutableLiveData();
        this.signedIn = new MutableLiveData();
        this.errorMessage = new MutableLiveData();

        this.createDevice = new EventSubject();

        addDisposable(SubscribersKt.subscribeBy(NullChecks.requireValue(this.createDevice.switchMap(
                new y0_2(this, 8)).observeOn(AndroidSchedulers.mainThread()),
                "createDevice\n           \u2026d())\n            .share()"),
                new SignInCallback(this, 0),
                CompletionCallbacks.createDeviceComplete,
                new SignInCallback(this, 1)));
    }

    @Override
    public final void onCleared() {
        super.onCleared();

        // activeSubscription is public and starts as null, and nothing in this class assigns it,
        // so it is disposed here only if other code has set it. It is read once into a local so
        // that the null test and dispose act on the same reference.
        Disposable subscription = this.activeSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
