package org.zenvarix.ott.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.viewmodel2.BaseViewModel;

public class RowsStateViewModel extends BaseViewModel {

    public final SavedStateHandle state;
    public boolean initialized;
    /** The saved entries as the TV page sets them: value first, key second ("tab": the chosen tab). */
    public final ok.StateEntries savedState;


    public RowsStateViewModel(SavedStateHandle state) {
        super();
        this.state = state;
        this.savedState = new ok.StateEntries(state);
    }

    /**
     * The cast throws if a non-String value was stored under "tab".
     */
    public final String getTab() {
        return (String) this.state.get("tab");
    }
}
