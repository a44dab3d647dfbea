/*
 * Binds a three-field form to a ChangePasswordViewModel and hands its button click back to it.
 * tokenLiveData, resultLiveData and sessionLiveData are observed in slots 0 to 2, and each change
 * sets one dirtyFlags bit. executeBindings rereads only the flagged values: result goes into
 * firstInput, token into secondInput and session into thirdInput. Bit 0x10, set at construction,
 * makes the first pass fill all three and attach clickListener, built with this binding as its
 * ActionListener, to secondButton.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.ActionListener;
import app.viewmodel2.ChangePasswordViewModel;

public final class InputFormBinding extends InputFormBindingBase implements ActionListener {

    /**
     * Indexes 5 to 8 are filled from view ids; only index 8, firstButton, is passed to the base
     * class.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bits: 1 token, 2 result, 4 session, 0x10 first-pass setup; -1 marks all. Read and written
     * only under synchronized(this).
     */
    public long dirtyFlags = -1L;
    public final app.callback.OnClickCallback clickListener;

  // view id -> binding index
  static {
    viewIdMap.put(2131362247, 5);
    viewIdMap.put(2131362249, 6);
    viewIdMap.put(2131362250, 7);
    viewIdMap.put(2131361941, 8);
  }

  private InputFormBinding(View _root, Object[] _bindings) {
    super(_root, ((MaterialButton)_bindings[8])
        , ((MaterialButton)_bindings[4])
        , ((TextInputEditText)_bindings[1])
        , ((TextInputEditText)_bindings[2])
        , ((TextInputEditText)_bindings[3])
        , ((ScrollView)_bindings[0]));
    this.secondButton.setTag(null);
    this.firstInput.setTag(null);
    this.secondInput.setTag(null);
    this.thirdInput.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(_root);
    // listeners
    clickListener = new app.callback.OnClickCallback(1, 1, this);
    // 0x10 is part of every mask in executeBindings, so this one bit makes the first pass
    // complete.
    synchronized (this) {
        dirtyFlags = 16L;
    }
    requestRebind();
  }

    public InputFormBinding(final View view) {
        // 9 is the length of the bindings array, covering index 8.
        this(view, mapBindings((androidx.databinding.DataBindingComponent) null, view, 9, null, viewIdMap));
    }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags == 0L) {
            return false;
        }
    }
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots match the updateLiveDataRegistration calls: 0 token, 1 result, 2 session. Only fieldId
    // 0, the whole-value change a LiveData reports, marks a bit.
    switch (localFieldId) {
      case 0 :
        return onFirstFieldChanged(fieldId);
      case 1 :
        return onSecondFieldChanged(fieldId);
      case 2 :
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags |= 4L;
          }
          return true;
        }
        return false;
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
      // Taking and zeroing the flags in one locked step keeps any change that arrives during this
      // pass for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String ViewModelLastNameGetValue = null;
    String ViewModelTokenGetValue = null;
    String ViewModelSessionGetValue = null;
    ChangePasswordViewModel ViewModel = viewModel;

        // The inner masks also include 0x08 and 0x10. For example, 0x1a fires on a result change
        // (2) or on the first pass (0x10).
        if ((dirtyFlags & 0x1fL) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                MutableLiveData tokenLiveData = null;
                if (ViewModel != null) {
                    tokenLiveData = ViewModel.tokenLiveData;
                }
                // Registering again on each pass follows the current viewModel; null drops the
                // observer in slot 0.
                updateLiveDataRegistration(0, tokenLiveData);
                if (tokenLiveData != null) {
                    ViewModelTokenGetValue = (String) tokenLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                MutableLiveData resultLiveData = null;
                if (ViewModel != null) {
                    resultLiveData = ViewModel.resultLiveData;
                }
                updateLiveDataRegistration(1, resultLiveData);
                if (resultLiveData != null) {
                    ViewModelLastNameGetValue = (String) resultLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                MutableLiveData sessionLiveData = null;
                if (ViewModel != null) {
                    sessionLiveData = ViewModel.sessionLiveData;
                }
                updateLiveDataRegistration(2, sessionLiveData);
                if (sessionLiveData != null) {
                    ViewModelSessionGetValue = (String) sessionLiveData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            this.secondButton.setOnClickListener(this.clickListener);
        }
        // Worked case: only resultLiveData changed, so the flags are 0x02. 0x1a passes while 0x19
        // and 0x1c fail, so firstInput alone is rewritten.
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextViewBindingAdapter.setText(this.firstInput, ViewModelLastNameGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            TextViewBindingAdapter.setText(this.secondInput, ViewModelTokenGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            TextViewBindingAdapter.setText(this.thirdInput, ViewModelSessionGetValue);
        }
    }

    @Override
    public final void onAction(int sourceViewModel) {
        final ChangePasswordViewModel passwordViewModel = viewModel;
        if (passwordViewModel != null) {
            passwordViewModel.subscriptions.onNext(Boolean.TRUE);
        }
    }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // All bits are set, so the next pass rereads every LiveData and attaches the listener again.
      dirtyFlags = -1L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Accepts no variables. viewModel is a plain field, and assigning it sets no bit.
    return false;
  }
}
