/*
 * Handles taps on the create-account screen, with one behaviour per `which` index given at
 * construction. 0 emits TRUE on the auth view model's subscriptions stream, and 1 pops the
 * navigation back stack. 2 and any other value each open a string resource as a URI through an
 * ACTION_VIEW intent.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import app.viewmodel2.AuthViewModel;

import org.zenvarix.ui.CreateAccountFragment;

public final class CreateAccountClickListener implements View.OnClickListener {
    public final int which;
    public final CreateAccountFragment fragment;

    public CreateAccountClickListener(CreateAccountFragment createAccountFragment, int i) {
        this.which = i;
        this.fragment = createAccountFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                AuthViewModel viewModel = this.fragment.getViewModel3();
                // The tap is published as a stream event rather than a direct call, so whatever
                // subscribes to subscriptions decides what follows.
                viewModel.subscriptions.onNext(Boolean.TRUE);
                return;
            }
            case 1:
                NavHostFragment.findNavController(this.fragment).navigateUp();
                return;
            case 2: {
                Intent intent = new Intent("android.intent.action.VIEW");
                // The resource text is parsed as a URI. startActivity throws
                // ActivityNotFoundException if no installed app handles the view intent.
                intent.setData(Uri.parse(this.fragment.getString(2132017202)));
                this.fragment.startActivity(intent);
                return;
            }
            // Every index other than 0, 1 and 2 lands here and opens a second string resource the
            // same way.
            default: {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(this.fragment.getString(2132017199)));
                this.fragment.startActivity(intent);
                return;
            }
        }
    }
}
