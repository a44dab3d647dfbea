/*
 * Copies an edit field's text into one of five string live values on the auth view model each time
 * the text changes. `which` chooses the target: 0 state, 1 error, 2 result, 3 token, and any other
 * value session. Only afterTextChanged acts; the other two TextWatcher callbacks are empty.
 */
package app.home;

import android.text.Editable;
import android.text.TextWatcher;

import org.zenvarix.ui.CreateAccountFragment;

public final class CreateAccountTextWatcher implements TextWatcher {
    public final int which;
    public final CreateAccountFragment fragment;

    public CreateAccountTextWatcher(CreateAccountFragment createAccountFragment, int i) {
        this.which = i;
        this.fragment = createAccountFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.which) {
            case 0:
                // String.valueOf turns a null Editable into the four-character text "null" rather
                // than a null value, so the live values always receive a non-null string.
                this.fragment.getViewModel3().stateLiveData.setValue(String.valueOf(editable));
                return;
            case 1:
                this.fragment.getViewModel3().errorLiveData.setValue(String.valueOf(editable));
                return;
            case 2:
                this.fragment.getViewModel3().resultLiveData.setValue(String.valueOf(editable));
                return;
            case 3:
                this.fragment.getViewModel3().tokenLiveData.setValue(String.valueOf(editable));
                return;
            default:
                this.fragment.getViewModel3().sessionLiveData.setValue(String.valueOf(editable));
                return;
        }
    }
}
