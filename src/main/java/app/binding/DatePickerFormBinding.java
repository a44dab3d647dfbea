/*
 * Keeps an account form's widgets in step with an AccountDetailsViewModel and turns two click
 * listeners into calls on it. Four LiveData fields (subscription, lastName, firstName, email) are
 * observed in slots 0 to 3. A change sets one bit in dirtyFlags, and requestRebind later runs
 * executeBindings, which rereads and pushes only the flagged values. Bit 0x20 is set at
 * construction, so the first pass fills every view and attaches the listeners. onAction, the
 * ActionListener given to both listeners, either posts to updateRequests or launches a sign-out
 * coroutine.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.ActionListener;
import app.viewmodel2.AccountDetailsViewModel;
import app.viewmodel2.SignOutCoroutine;

public final class DatePickerFormBinding extends FormBindingBase implements ActionListener {
    /**
     * Filled once in the static block and passed to mapBindings, which places each view it finds
     * by id at the given index of the bindings array. Indexes 7 to 9 are located but never passed
     * to the base class.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * One bit per input to executeBindings: 1 subscription, 2 lastName, 4 firstName, 8 email, 0x20
     * listeners; -1 marks every bit. Every read and write happens under synchronized(this).
     */
    public long dirtyFlags = -1L;
    /**
     * Attached to secondButton on the first pass and built with this binding as its
     * ActionListener.
     */
    public final app.callback.OnClickCallback startDateListener;
    public final app.callback.OnClickCallback endDateListener;

  // view id -> binding index
  static {
    viewIdMap.put(2131362235, 7);
    viewIdMap.put(2131362244, 8);
    viewIdMap.put(2131362233, 9);
    viewIdMap.put(2131361943, 10);
  }

  private DatePickerFormBinding(View _root, Object[] _bindings) {
    super(_root,
    ((MaterialButton)_bindings[10]),
    ((MaterialButton)_bindings[6]),
    ((MaterialButton)_bindings[5]),
    ((CheckBox)_bindings[4]),
    ((TextInputEditText)_bindings[3]),
    ((TextInputEditText)_bindings[1]),
    ((TextInputEditText)_bindings[2]),
    ((ScrollView)_bindings[0]));
    // mapBindings found these views through their tags; once the views are held in fields, the
    // tags are cleared.
    this.secondButton.setTag(null);
    this.thirdButton.setTag(null);
    this.checkBox.setTag(null);
    this.firstInput.setTag(null);
    this.secondInput.setTag(null);
    this.thirdInput.setTag(null);
    this.scrollView.setTag(null);
    // Lets the root view be mapped back to this binding.
    setRootTag(_root);
    // listeners
    startDateListener = new app.callback.OnClickCallback(2, 1, this);
    endDateListener = new app.callback.OnClickCallback(1, 1, this);
    // Only bit 0x20 is set, but every mask in executeBindings includes 0x20, so the first pass
    // still reads all four LiveData and sets every view.
    synchronized (this) {
        dirtyFlags = 32L;
    }
    requestRebind();
  }

    public DatePickerFormBinding(final View view) {
        // 11 is the length of the bindings array, enough for the highest index used, 10 for
        // firstButton.
        this(view, mapBindings((androidx.databinding.DataBindingComponent) null, view, 11, null, viewIdMap));
    }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Any remaining bit means executeBindings still has work to do.
        if (dirtyFlags == 0L) {
            return false;
        }
    }
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 subscription, 1 lastName, 2
    // firstName, 3 email. A LiveData change arrives with fieldId 0, and any other id is ignored.
    switch (localFieldId) {
      case 0 :
        return onFirstFieldChanged(fieldId);
      case 1 :
        return onSecondFieldChanged(fieldId);
      case 2 :
        return onThirdFieldChanged(fieldId);
      case 3 :
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags |= 8L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  public final boolean onThirdFieldChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 4L;
        return true;
      }
    }
    return false;
  }

  public final boolean onSecondFieldChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }

  public final boolean onFirstFieldChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change that arrives while views are
      // being set marks a fresh bit for the next pass instead of being wiped.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    AccountDetailsViewModel ViewModel = viewModel;
    boolean checked = false;
    String ViewModelLastNameGetValue = null;
    String ViewModelFirstNameGetValue = null;
    String ViewModelEmailGetValue = null;

        // Each inner test also accepts 0x10 and 0x20. For example, 0x31 rereads subscription on
        // its own change (1) or on the first pass (0x20).
        if ((dirtyFlags & 0x3fL) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                MutableLiveData liveDataSubscription = null;
                if (ViewModel != null) {
                    liveDataSubscription = ViewModel.subscription;
                }
                // Registering on every pass keeps the observer on whatever LiveData the current
                // viewModel holds; a null argument drops the one held in slot 0.
                updateLiveDataRegistration(0, liveDataSubscription);
                Boolean subscription = null;
                if (liveDataSubscription != null) {
                    subscription = (Boolean) liveDataSubscription.getValue();
                }
                // A missing LiveData or a null value leaves checked at false, so the box is
                // cleared.
                if (subscription != null) {
                    checked = subscription;
                }
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                MutableLiveData liveDataLastName = null;
                if (ViewModel != null) {
                    liveDataLastName = ViewModel.lastName;
                }
                updateLiveDataRegistration(1, liveDataLastName);
                if (liveDataLastName != null) {
                    ViewModelLastNameGetValue = (String) liveDataLastName.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                MutableLiveData liveDataFirstName = null;
                if (ViewModel != null) {
                    liveDataFirstName = ViewModel.firstName;
                }
                updateLiveDataRegistration(2, liveDataFirstName);
                if (liveDataFirstName != null) {
                    ViewModelFirstNameGetValue = (String) liveDataFirstName.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                MutableLiveData liveDataEmail = null;
                if (ViewModel != null) {
                    liveDataEmail = ViewModel.email;
                }
                updateLiveDataRegistration(3, liveDataEmail);
                if (liveDataEmail != null) {
                    ViewModelEmailGetValue = (String) liveDataEmail.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0L) {
            this.secondButton.setOnClickListener(this.startDateListener);
            this.thirdButton.setOnClickListener(this.endDateListener);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // Skips setChecked when the box already shows the value.
            if (this.checkBox.isChecked() != checked) {
                this.checkBox.setChecked(checked);
            }
        }
        // Worked case: an email update sets bit 8, so the copied flags are 0x08. Only the 0x38
        // tests pass, so firstInput alone is rewritten.
        if ((dirtyFlags & 0x38L) != 0L) {
            // TextViewBindingAdapter.setText leaves the field untouched when its text already
            // matches the value.
            TextViewBindingAdapter.setText(this.firstInput, ViewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            TextViewBindingAdapter.setText(this.secondInput, ViewModelFirstNameGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            TextViewBindingAdapter.setText(this.thirdInput, ViewModelLastNameGetValue);
        }
    }

    @Override
    public final void onAction(int action) {
        if (action == 1) {
            // viewModel is read at click time, so a click while it is null does nothing.
            final AccountDetailsViewModel accountViewModel = this.viewModel;
            if (accountViewModel != null) {
                accountViewModel.updateRequests.onNext(Boolean.TRUE);
            }
        }
        else if (action == 2) {
            final AccountDetailsViewModel accountViewModel = this.viewModel;
            if (accountViewModel != null) {
                // Runs SignOutCoroutine in the view model's viewModelScope with no extra context
                // and the default start, so the job is a child of that scope and is cancelled with
                // it.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(accountViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SignOutCoroutine(accountViewModel, null));
            }
        }
    }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // -1 sets all 64 bits, which passes every mask in executeBindings.
      dirtyFlags = -1L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Accepts no variables. viewModel is assigned directly on its field, and that sets no bit, so
    // the new value is read only by a pass that some other bit starts.
    return false;
  }
}
