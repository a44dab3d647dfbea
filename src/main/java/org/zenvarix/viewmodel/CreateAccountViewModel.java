/*
 * Holds the per-field error values, loading state and result values for an account-creation form
 * and routes submissions through one subscription. The constructor chains submitSubject through p
 * with a y0_2 bound to this, then o(e_2.c) and d_2.r with a label. It subscribes with two
 * CreateAccountObserver instances and a c_2 that receive this view model. addDisposable ties the
 * subscription's lifetime to the view model.
 */
package org.zenvarix.viewmodel;

import androidx.databinding.g_2;
import androidx.lifecycle.i0_2;
import androidx.recyclerview.widget.y0_2;

import common.BaseViewModel;
import common.CreateAccountObserver;

import k4.d_2;

import qh.e_2;

import repository.AccountRepository;

import rh.b_2;

import z4.c_2;

import zd.a_2;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class CreateAccountViewModel extends BaseViewModel {
    public final AccountRepository accountRepository;
    public final i0_2 firstNameError;
    public final i0_2 lastNameError;
    public final i0_2 emailError;
    public final i0_2 passwordError;
    public final i0_2 birthdayError;
    public final i0_2 zipCodeError;
    public final i0_2 successMessage;
    public final g_2 loadingState;
    public final i0_2 errorMessage;
    public final i0_2 accountCreated;
    /**
     * Everything emitted into this subject feeds the single chain built in the constructor.
     */
    public final b_2 submitSubject;

    public CreateAccountViewModel(AccountRepository accountRepository) {
        a_2.t(accountRepository, "accountRepository");
        this.accountRepository = accountRepository;
        this.firstNameError = new i0_2();
        this.lastNameError = new i0_2();
        this.emailError = new i0_2();
        this.passwordError = new i0_2();
        this.birthdayError = new i0_2();
        this.zipCodeError = new i0_2();
        this.successMessage = new i0_2();
        this.loadingState = new g_2();
        this.errorMessage = new i0_2();
        this.accountCreated = new i0_2();
        this.submitSubject = new b_2();
        // The observers get this instance, so they can reach every error field and result value
        // declared above.
        addDisposable(SubscribersKt.subscribeBy(d_2.r(submitSubject.p(new y0_2(this, 16)).o(e_2.c),
                "submit\n            .swit\u2026d())\n            .share()"), new CreateAccountObserver(this, 0), new c_2(this, 12),
                new CreateAccountObserver(this, 1)));
    }
}
