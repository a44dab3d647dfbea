/*
 * Holds two state flows, a date and a selection, both starting at null; each is exposed under two
 * public fields that point to the very same MutableStateFlow, so a write through either field is
 * seen through both.
 */
package org.zenvarix.viewmodel;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.flow.StateFlowKt;

import app.viewmodel2.BaseViewModel;

public final class ScheduleViewModel extends BaseViewModel {
    public final MutableStateFlow mutableDate;
    public final MutableStateFlow date;
    public final MutableStateFlow mutableSelection;
    public final MutableStateFlow selection;

    public ScheduleViewModel() {
        MutableStateFlow dateState = StateFlowKt.MutableStateFlow(null);
        this.mutableDate = dateState;
        this.date = dateState;
        MutableStateFlow selectionState = StateFlowKt.MutableStateFlow(null);
        this.mutableSelection = selectionState;
        this.selection = selectionState;
    }
}
