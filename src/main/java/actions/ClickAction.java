package actions;

import androidx.lifecycle.ViewModelKt;
import androidx.preference.Preference;

import app.viewmodel2.AccountDetailsViewModel;
import app.viewmodel2.SignOutCoroutine;

import org.zenvarix.ott.fragment.OttAccountFragment;

/**
 * Preference clicks of the TV settings page (a merged lambda class: the id picks the row). Id 3,
 * "Sign out": the stored sign-in is replaced by a signed-out one, as the phone's account form does.
 */
public final class ClickAction implements Preference.OnPreferenceClickListener {
    private final OttAccountFragment fragment;
    private final int id;

    public ClickAction(OttAccountFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (id != 3) {
            return false;
        }
        AccountDetailsViewModel viewModel = fragment.accountViewModel;
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new SignOutCoroutine(viewModel, null));
        return true;
    }
}
