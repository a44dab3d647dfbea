/*
 * Copies text edits on the sign-in screen into the view model: variant 0 writes each new text into
 * success, and any other variant into failure. Only afterTextChanged acts; the other two callbacks
 * are empty.
 */
package app.home;

import android.text.Editable;
import android.text.TextWatcher;

import org.zenvarix.ui.SignInFragment;

public final class SignInTextWatcher implements TextWatcher {

    public final int variant;

    public final SignInFragment fragment;

    public SignInTextWatcher(SignInFragment signInFragment, int i) {
        this.variant = i;
        this.fragment = signInFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = this.variant;
        SignInFragment signInFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = SignInFragment.DEFAULT_VALUE;
                // String.valueOf turns a null Editable into the text "null"; the value is set on
                // every call, even when the text is unchanged.
                signInFragment.getViewModel6().success.setValue(String.valueOf(editable));
                return;
            default:
                int i3 = SignInFragment.DEFAULT_VALUE;
                signInFragment.getViewModel6().failure.setValue(String.valueOf(editable));
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
