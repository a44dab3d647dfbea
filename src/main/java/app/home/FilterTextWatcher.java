/*
 * Forwards each edit of a text field into the matching live value on the ListFragment's account
 * view model, chosen by the index given at construction.
 */
package app.home;

import android.text.Editable;
import android.text.TextWatcher;

public final class FilterTextWatcher implements TextWatcher {
    /**
     * 0 routes text to email, 1 to firstName, and every other value to lastName.
     */
    public final int filterIndex;
    public final ListFragment fragment;

    public FilterTextWatcher(ListFragment listFragment, int i) {
        this.filterIndex = i;
        this.fragment = listFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int i = this.filterIndex;
        ListFragment listFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = ListFragment.DEFAULT_POSITION;
                // Runs after every change, so the view model always holds the field's full current
                // text rather than a difference.
                listFragment.getAccountViewModel().email.setValue(String.valueOf(editable));
                return;
            case 1:
                int i3 = ListFragment.DEFAULT_POSITION;
                listFragment.getAccountViewModel().firstName.setValue(String.valueOf(editable));
                return;
            default:
                int i4 = ListFragment.DEFAULT_POSITION;
                listFragment.getAccountViewModel().lastName.setValue(String.valueOf(editable));
                return;
        }
    }

    /**
     * Both remaining callbacks are empty; the view model sees text only once each change has been
     * applied.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
