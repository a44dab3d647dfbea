/*
 * Loads one schedule day. dayState starts as ScheduleDayInput(null, null, 0), and each value
 * passes through StreamFunctions.scheduleDay and ScheduleDayMapper to ScheduleDayConsumer(this,
 * 1). Errors go to ScheduleDayConsumer(this, 0) and completion goes to
 * CompleteActions.scheduleDayComplete. ready is set true in the constructor, and loading and
 * scheduleLiveData are not set here.
 */
package org.zenvarix.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.i0_2;


import functions.StreamFunctions;

import mg.c_2;

import repository.ViewRepository;

import viewmodels.BaseViewModel;
import viewmodels.CompleteActions;
import viewmodels.ScheduleDayConsumer;
import viewmodels.ScheduleDayInput;
import viewmodels.ScheduleDayMapper;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class ScheduleDayViewModel extends BaseViewModel {
    public final ViewRepository viewRepository;
    public final i0_2 scheduleLiveData;
    public final ObservableBoolean loading;
    public final ObservableBoolean ready;
    public final c_2 dayState;

    public ScheduleDayViewModel(ViewRepository viewRepository) {
        this.viewRepository = viewRepository;

        this.scheduleLiveData = new i0_2();
        this.loading = new ObservableBoolean();
        this.ready = new ObservableBoolean();

        this.dayState = c_2.r(new ScheduleDayInput(null, null
                , 0));
        this.ready.set(true);

        // Unlike ScheduleFilteredViewModel, this chain has no .o(e_2.c) step before .j.
        addDisposable(SubscribersKt.subscribeBy(dayState
                .l(StreamFunctions.scheduleDay)
                .p(new ScheduleDayMapper(this))
                .k()
                .j(yg.c_2.a())
                , new ScheduleDayConsumer(this, 0)
                , CompleteActions.scheduleDayComplete, new ScheduleDayConsumer(this, 1)));
    }
}
