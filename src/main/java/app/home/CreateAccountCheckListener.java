/*
 * Forwards a toggle's checked state into one of two boolean live values on the create-account
 * fragment's auth view model. The `which` index fixed at construction chooses the target, so one
 * class serves two toggles.
 */
package app.home;

import android.widget.CompoundButton;

import org.zenvarix.ui.CreateAccountFragment;

public final class CreateAccountCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int which;
    public final CreateAccountFragment fragment;

    public CreateAccountCheckListener(CreateAccountFragment createAccountFragment, int i) {
        this.which = i;
        this.fragment = createAccountFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Index 0 writes successLiveData, and any other index, not only 1, writes
        // navigateLiveData.
        switch (this.which) {
            case 0:
                this.fragment.getViewModel3().successLiveData.setValue(z);
                return;
            default:
                this.fragment.getViewModel3().navigateLiveData.setValue(z);
                return;
        }
    }
}
