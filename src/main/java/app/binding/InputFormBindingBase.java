/*
 * Holds the views and the ChangePasswordViewModel reference of the three-field form; the subclass
 * supplies the views from its bindings array and does the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.ViewDataBinding;
import app.viewmodel2.ChangePasswordViewModel;

public abstract class InputFormBindingBase extends ViewDataBinding {

  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public final TextInputEditText firstInput;

  public final TextInputEditText secondInput;

  public final TextInputEditText thirdInput;

  public final ScrollView scrollView;

  /**
   * Reread by each executeBindings and onAction call; while it is null, the inputs get null text
   * and clicks do nothing.
   */
  public ChangePasswordViewModel viewModel;

  public InputFormBindingBase(View _root, MaterialButton firstButton, MaterialButton secondButton, TextInputEditText firstInput, TextInputEditText secondInput, TextInputEditText thirdInput, ScrollView scrollView) {
    // 3 observable slots, one each for the token, result and session LiveData.
    super((Object) null, _root, 3);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.scrollView = scrollView;
  }
}
