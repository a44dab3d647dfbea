/*
 * Holds the login form's bound views and its view model for LoginFormBinding, which fills these
 * fields through this constructor.
 */
package app.binding;

import app.viewmodel2.LoginViewModel;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.ViewDataBinding;

public abstract class LoginFormBindingBase extends ViewDataBinding {

  public LoginFormBindingBase(View view,
      TextInputEditText emailField, TextInputEditText passwordField, LinearLayout formLayout,
      SectionBinding avatarBinding, FormButtonsBinding badgeBinding) {
    // The count 2 reserves observed-field ids 0 and 1, which LoginFormBinding registers for
    // success and failure.
    super((Object) null, view, 2);
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.formLayout = formLayout;
    this.avatarBinding = avatarBinding;
    this.badgeBinding = badgeBinding;
  }

  public final TextInputEditText emailField;

  public final TextInputEditText passwordField;

  public final LinearLayout formLayout;

  public final SectionBinding avatarBinding;

  public final FormButtonsBinding badgeBinding;

  /**
   * This field is neither final nor set here, so each executeBindings pass reads whatever value it
   * holds at that moment.
   */
  public LoginViewModel viewModel;
}
