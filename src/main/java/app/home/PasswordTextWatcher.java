/*
 * Copies the full text of one ChangePasswordFragment input into its view model after every edit.
 * The mode picks the target LiveData: 0 writes resultLiveData, 1 writes tokenLiveData, and any
 * other value writes sessionLiveData.
 */
package app.home;

import android.text.Editable;
import android.text.TextWatcher;

import org.zenvarix.ui.ChangePasswordFragment;

public final class PasswordTextWatcher implements TextWatcher {
    public final int mode;
    public final ChangePasswordFragment fragment;

    public PasswordTextWatcher(ChangePasswordFragment changePasswordFragment, int i) {
        this.mode = i;
        this.fragment = changePasswordFragment;
    }

    /**
     * Only this callback acts, so each change writes the input's whole current text once;
     * LiveData.setValue needs the main thread, where EditText delivers these callbacks.
     */
    @Override
    public final void afterTextChanged(Editable editable)
    {
        int id = this.mode;
        ChangePasswordFragment fragment = this.fragment;

        switch (id)
        {
            case 0:
                int REF_COUNT3 = ChangePasswordFragment.defaultValue;
                fragment.getViewModel2().resultLiveData.setValue(String.valueOf(editable));
                break;
            case 1:
                int REF_COUNT4 = ChangePasswordFragment.defaultValue;
                fragment.getViewModel2().tokenLiveData.setValue(String.valueOf(editable));
                break;
            default:
                int REF_COUNT5 = ChangePasswordFragment.defaultValue;
                fragment.getViewModel2().sessionLiveData.setValue(String.valueOf(editable));
                break;
        }
    }

    /**
     * The two callbacks below are left empty because the value is taken only after the text has
     * changed.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
