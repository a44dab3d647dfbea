/*
 * Holds the error, state and message values for a change-password form and runs updates through
 * one subscription. The constructor chains updateSubject through p with a y0_2 bound to this, then
 * o(e_2.c) and d_2.r with a label. It subscribes with two ChangePasswordObserver instances and a
 * c_2 that receive this view model. addDisposable ties the subscription's lifetime to the view
 * model.
 */
package org.zenvarix.viewmodel;

import androidx.databinding.g_2;
import androidx.lifecycle.i0_2;
import androidx.recyclerview.widget.y0_2;

import common.BaseViewModel;
import common.ChangePasswordObserver;

import k4.d_2;

import manager.AppSettings;

import qh.e_2;

import repository.AccountRepository;

import rh.b_2;

import z4.c_2;

import zd.a_2;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class ChangePasswordViewModel extends BaseViewModel {
    public final AccountRepository accountRepository;
    public final i0_2 oldPasswordError;
    public final i0_2 newPasswordError;
    public final i0_2 confirmPasswordError;
    public final g_2 updateState;
    public final i0_2 successMessage;
    public final i0_2 errorMessage;
    /**
     * Everything emitted into this subject feeds the single chain built in the constructor.
     */
    public final b_2 updateSubject;

    public ChangePasswordViewModel(AppSettings settings, AccountRepository accountRepository) {
        a_2.t(settings, "settings");
        a_2.t(accountRepository, "accountRepository");
        this.accountRepository = accountRepository;
        this.oldPasswordError = new i0_2();
        this.newPasswordError = new i0_2();
        this.confirmPasswordError = new i0_2();
        this.updateState = new g_2();
        this.successMessage = new i0_2();
        this.errorMessage = new i0_2();
        this.updateSubject = new b_2();
        // The observers get this instance, not the fields, so they can reach any of the public
        // values above.
        addDisposable(SubscribersKt.subscribeBy(d_2.r(updateSubject.p(new y0_2(this, 15)).o(e_2.c),
                "update\n            .swit\u2026d())\n            .share()"), new ChangePasswordObserver(this, 0), new c_2(this, 11),
                new ChangePasswordObserver(this, 1)));
    }
}
