/*
 * Binds a login form layout to a LoginViewModel, writing the view model's success text into the
 * email field and its failure text into the password field. The constructor collects the layout's
 * views into an array of slots, passes the bound ones to LoginFormBindingBase and schedules a
 * first pass. executeBindings then reads the two LiveData values and registers them as observed
 * fields 0 and 1. When either value changes, onFieldChange sets a dirty bit, and the next pass
 * rewrites only that field. Every method shares dirtyFlags and reads or writes it under the
 * binding's own lock.
 */
package app.binding;

import app.viewmodel2.LoginViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;

public final class LoginFormBinding extends LoginFormBindingBase {

  /**
   * Maps view ids that carry no binding tag to their slot in the array that mapBindings returns.
   * Slots 5 and 6 hold included layouts, and slots 8 and 9 hold the text input wrappers.
   */
  public static final SparseIntArray idToIndex = new SparseIntArray();

  static {
    idToIndex.put(2131362239, 5);
    idToIndex.put(2131362258, 6);
    idToIndex.put(2131362233, 8);
    idToIndex.put(2131362247, 9);
  }

  /**
   * Bit 0x1 means success changed, 0x2 means failure changed and 0x8 marks the initial pass. The
   * value -1 sets every bit, so a new instance counts as dirty everywhere until the constructor
   * narrows it.
   */
  public long dirtyFlags = -1L;

  public LoginFormBinding(View view) {
    // Ten slots are requested so that the highest index used, 9, fits.
    this(view, mapBindings((androidx.databinding.DataBindingComponent) null, view, 10, null, idToIndex));
  }

  private LoginFormBinding(View view, Object[] bindings) {
    // The included layouts in slots 5 and 6 are wrapped in their own bindings only when present,
    // so either one may be null.
    super(view, (TextInputEditText) bindings[2],
        (TextInputEditText) bindings[3],
        (LinearLayout) bindings[1],
        bindings[5] != null ? SectionBinding.bind((View) bindings[5]) : null,
        bindings[6] != null ? FormButtonsBinding.bind((View) bindings[6]) : null
        );
    TextInputLayout textInputLayout = (TextInputLayout) bindings[8];
    TextInputLayout textInputLayout1 = (TextInputLayout) bindings[9];
    // Clears the tags that mapBindings used to locate these views, so they are not read as binding
    // tags again.
    emailField.setTag(null);
    passwordField.setTag(null);
    formLayout.setTag(null);
    Object includedView = bindings[4];
    if (includedView != null) {
      View includedRoot = (View) includedView;
    }
    ((ConstraintLayout) bindings[0]).setTag(null);
    Object includedView1 = bindings[7];
    if (includedView1 != null) {
      View includedRoot = (View) includedView1;
    }
    setRootTag(view);
    synchronized (this) {
      // 0x8 matches both the 0xd and the 0xe masks in executeBindings, so the first pass reads and
      // shows both values.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are taken and zeroed under the lock. A change that arrives during this pass
      // therefore sets a fresh bit and leads to another pass, and is not lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    LoginViewModel viewModel = this.viewModel;
    String viewModelSuccessGet = null;
    String viewModelFailureGet = null;

    if ((dirtyFlags & 0xfL) != 0) {

      // 0xd covers bits 0x1, 0x4 and 0x8. A success change alone (flags 0x1) gives 0x1 & 0xd = 0x1
      // here but 0x1 & 0xe = 0 below, so only the email field is rewritten.
      if ((dirtyFlags & 0xdL) != 0) {
        MutableLiveData viewModelSuccess = (viewModel != null) ? viewModel.success : null;

        // Registering under id 0 ties this LiveData to onFieldChange case 0. A null here drops any
        // earlier registration, so clearing viewModel stops updates from the old LiveData.
        updateLiveDataRegistration(0, viewModelSuccess);
        if (viewModelSuccess != null) {
          viewModelSuccessGet = (String) viewModelSuccess.getValue();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {
        MutableLiveData viewModelFailure = (viewModel != null) ? viewModel.failure : null;

        updateLiveDataRegistration(1, viewModelFailure);
        if (viewModelFailure != null) {
          viewModelFailureGet = (String) viewModelFailure.getValue();
        }
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.emailField, viewModelSuccessGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.passwordField, viewModelFailureGet);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    case 0: {
      MutableLiveData viewModelSuccess = (MutableLiveData) object;
      // The success handler ignores the LiveData argument and decides on fieldId alone.
      return onChangeViewModelSuccess(fieldId);
    }
    case 1: {
      return onChangeViewModelFailure((MutableLiveData) object, fieldId);
    }
    }
    return false;
  }

  public final boolean onChangeViewModelSuccess(int fieldId) {
    // Only fieldId 0, a whole-value change, marks the field dirty. Any other id returns false, so
    // no rebind is requested.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModelFailure(MutableLiveData ViewModelFailure, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Setting every bit forces both branches of executeBindings, including the 0x4 bit that no
      // other method sets.
      dirtyFlags = -1L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Every variable id is refused, so the view model can be supplied only by assigning the public
    // viewModel field.
    return false;
  }
}
