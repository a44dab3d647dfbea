/*
 * Loads a filtered schedule. filterState starts as a ScheduleFilterInput of six nulls, and each
 * value passes through StreamFunctions.scheduleFilter and ScheduleFilterMapper, then .o(e_2.c) and
 * .j(yg.c_2.a()), before reaching ScheduleFilterConsumer(this, 1). Errors go to
 * ScheduleFilterConsumer(this, 0) and completion goes to CompleteActions.scheduleFilterComplete.
 * ready is set true in the constructor, while loading and scheduleLiveData are left unset here.
 */
package org.zenvarix.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.i0_2;


import functions.StreamFunctions;

import mg.c_2;

import qh.e_2;

import repository.ViewRepository;

import viewmodels.BaseViewModel;
import viewmodels.CompleteActions;
import viewmodels.ScheduleFilterConsumer;
import viewmodels.ScheduleFilterInput;
import viewmodels.ScheduleFilterMapper;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class ScheduleFilteredViewModel extends BaseViewModel {
    public final ViewRepository viewRepository;
    public final i0_2 scheduleLiveData;
    public final ObservableBoolean loading;
    public final ObservableBoolean ready;
    public final c_2 filterState;

    public ScheduleFilteredViewModel(ViewRepository viewRepository) {
        this.viewRepository = viewRepository;

        this.scheduleLiveData = new i0_2();
        this.loading = new ObservableBoolean();
        this.ready = new ObservableBoolean();

        this.filterState = c_2.r(new ScheduleFilterInput(null
                , null, null
                , null, null
                , null));
        this.ready.set(true);

        // Both consumers receive this view model, and the integer picks the role: 0 for errors and
        // 1 for values.
        addDisposable(SubscribersKt.subscribeBy(filterState
                .l(StreamFunctions.scheduleFilter)
                .p(new ScheduleFilterMapper(this))
                .k()
                .o(e_2.c)
                .j(yg.c_2.a())
                , new ScheduleFilterConsumer(this, 0), CompleteActions.scheduleFilterComplete,
                new ScheduleFilterConsumer(this, 1)));
    }
}
