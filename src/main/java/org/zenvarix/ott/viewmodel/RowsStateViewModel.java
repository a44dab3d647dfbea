package org.zenvarix.ott.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.viewmodel2.BaseViewModel;

public class RowsStateViewModel extends BaseViewModel {

    public final SavedStateHandle state;
    public boolean initialized;


    public RowsStateViewModel(SavedStateHandle state) {
        super();
        this.state = state;
    }

    /**
     * The cast throws if a non-String value was stored under "tab".
     */
    public final String getTab() {
        return (String) this.state.get("tab");
    }
}
