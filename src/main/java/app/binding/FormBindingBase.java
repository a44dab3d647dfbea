/*
 * Holds the views and the AccountDetailsViewModel reference for the account form; the subclass
 * supplies the views from its bindings array and does all the binding work.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.ViewDataBinding;
import app.viewmodel2.AccountDetailsViewModel;

public abstract class FormBindingBase extends ViewDataBinding {

  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public final MaterialButton thirdButton;

  public final CheckBox checkBox;

  public final TextInputEditText firstInput;

  public final TextInputEditText secondInput;

  public final TextInputEditText thirdInput;

  public final ScrollView scrollView;

  /**
   * Not final, and reread by each executeBindings and onAction call; while it is null, the inputs
   * get null text and clicks do nothing.
   */
  public AccountDetailsViewModel viewModel;

  public FormBindingBase(View _root,
      MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton,
      CheckBox checkBox, TextInputEditText firstInput, TextInputEditText secondInput,
      TextInputEditText thirdInput, ScrollView scrollView) {
    // 4 is the number of observable slots the subclass registers, 0 to 3, one per LiveData.
    super((Object) null, _root, 4);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.checkBox = checkBox;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.scrollView = scrollView;
  }
}
