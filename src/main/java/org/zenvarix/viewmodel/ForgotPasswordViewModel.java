/*
 * Holds the email error, loading state and message values for a forgot-password form and routes
 * submissions through one subscription. The constructor chains submitSubject through p with a y0_2
 * bound to this, then o(e_2.c) and d_2.r with a label. It subscribes with two
 * ForgotPasswordObserver instances and a c_2 that receive this view model, added through
 * addDisposable.
 */
package org.zenvarix.viewmodel;

import androidx.databinding.g_2;
import androidx.lifecycle.i0_2;
import androidx.recyclerview.widget.y0_2;

import common.BaseViewModel;
import common.ForgotPasswordObserver;

import k4.d_2;

import qh.e_2;

import repository.AccountRepository;

import rh.b_2;

import z4.c_2;

import zd.a_2;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class ForgotPasswordViewModel extends BaseViewModel {
    public final AccountRepository accountRepository;
    public final i0_2 emailError;
    public final g_2 loadingState;
    public final i0_2 successMessage;
    public final i0_2 errorMessage;
    /**
     * Everything emitted into this subject feeds the single chain built in the constructor.
     */
    public final b_2 submitSubject;

    public ForgotPasswordViewModel(AccountRepository accountRepository) {
        a_2.t(accountRepository, "accountRepository");
        this.accountRepository = accountRepository;
        this.emailError = new i0_2();
        this.loadingState = new g_2();
        this.successMessage = new i0_2();
        this.errorMessage = new i0_2();
        this.submitSubject = new b_2();
        addDisposable(SubscribersKt.subscribeBy(d_2.r(submitSubject.p(new y0_2(this, 17)).o(e_2.c),
                "submit\n            .swit\u2026d())\n            .share()"), new ForgotPasswordObserver(this, 0), new c_2(this, 13),
                new ForgotPasswordObserver(this, 1)));
    }
}
