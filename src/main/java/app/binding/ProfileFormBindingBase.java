/*
 * Holds every view, the two nested layout bindings and the AuthViewModel reference of the profile
 * form; the subclass supplies them from its bindings array and runs the binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.ViewDataBinding;
import app.viewmodel2.AuthViewModel;

public abstract class ProfileFormBindingBase extends ViewDataBinding {

    /**
     * Read at the start of each executeBindings pass; when it is null, all five inputs receive
     * null text and every observer is dropped.
     */
    public AuthViewModel viewModel;

  public final Button firstButton;

  public final Button secondButton;

  public final CheckBox firstCheckBox;

  public final CheckBox secondCheckBox;

  /**
   * Built through FormButtonsBinding.bind; null when its view slot was empty.
   */
  public final FormButtonsBinding imageBinding;

  /**
   * Null when its view slot was empty during mapping.
   */
  public final SectionBinding sectionBinding;

  public final TextInputEditText firstInput;

  public final TextInputEditText fifthInput;

  public final TextInputEditText fourthInput;

  public final TextInputEditText secondInput;

  public final TextInputEditText thirdInput;

  public final LinearLayout layout;

  public final ScrollView scrollView;

  /**
   * The parameter order differs from the field order: sectionBinding comes before imageBinding
   * here.
   */
  public ProfileFormBindingBase(View _root, Button firstButton, Button secondButton, CheckBox firstCheckBox, CheckBox secondCheckBox, TextInputEditText firstInput, TextInputEditText secondInput, TextInputEditText thirdInput, TextInputEditText fourthInput, TextInputEditText fifthInput, LinearLayout layout, SectionBinding sectionBinding, FormButtonsBinding imageBinding, ScrollView scrollView) {
    // 5 observable slots, for the error, state, result, token and session LiveData.
    super((Object) null, _root, 5);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.layout = layout;
    this.sectionBinding = sectionBinding;
    this.imageBinding = imageBinding;
    this.scrollView = scrollView;
  }
}
