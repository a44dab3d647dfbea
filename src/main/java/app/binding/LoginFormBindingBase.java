package app.binding;

import app.layout.SectionBinding;
import app.viewmodel2.LoginViewModel;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;

import k1.p_2;

public abstract class LoginFormBindingBase extends p_2 {

  public LoginFormBindingBase(View view,
      TextInputEditText emailField, TextInputEditText passwordField, LinearLayout formLayout,
      SectionBinding avatarBinding, com.google.firebase.messaging.t_2 badgeBinding) {
    // The 2 matches the two field ids, 0 and 1, that LoginFormBinding handles in i().
    super(2, view, null);
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.formLayout = formLayout;
    this.avatarBinding = avatarBinding;
    this.badgeBinding = badgeBinding;
  }

  public final TextInputEditText emailField;

  public final TextInputEditText passwordField;

  public final LinearLayout formLayout;

  /**
   * Null when slot 5 of the bindings array is null; badgeBinding follows the same rule for slot 6.
   */
  public final SectionBinding avatarBinding;

  public final com.google.firebase.messaging.t_2 badgeBinding;

  public LoginViewModel viewModel;
}
