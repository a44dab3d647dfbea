package org.zenvarix.viewmodel;

import flow.MutableStateHolder;

import states.StateFactory;

import vm.BaseViewModel;

public final class ScheduleViewModel extends BaseViewModel {
    public final MutableStateHolder mutableDate;
    public final MutableStateHolder date;
    public final MutableStateHolder mutableSelection;
    public final MutableStateHolder selection;

    public ScheduleViewModel() {
        MutableStateHolder dateState = StateFactory.create(null);
        // Each pair of fields shares one holder, so a write through mutableDate or
        // mutableSelection is what readers of date or selection see.
        this.mutableDate = dateState;
        this.date = dateState;
        MutableStateHolder selectionState = StateFactory.create(null);
        this.mutableSelection = selectionState;
        this.selection = selectionState;
    }
}
