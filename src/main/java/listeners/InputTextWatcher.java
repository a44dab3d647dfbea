package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import org.zenvarix.ui.ForgotPasswordFragment;

import app.viewmodel2.FetchViewModel;

/**
 * Text watcher of a form's single input; the index picks the form. 1: the forgot-password email, kept in
 * FetchViewModel's resultLiveData (the field MultiHandler case 14 sends).
 */
public final class InputTextWatcher implements TextWatcher {
    public final ForgotPasswordFragment fragment;
    public final int kind;

    public InputTextWatcher(ForgotPasswordFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (kind == 1) {
            ((FetchViewModel) fragment.viewModel4.getValue()).resultLiveData.setValue(String.valueOf(editable));
        }
    }
}
