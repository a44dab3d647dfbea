/*
 * Mirrors five String LiveData of an AuthViewModel into five text inputs of a form that also
 * includes two nested layouts. Slots 0 to 4 observe error, state, result, token and session. A
 * change sets bit 1, 2, 4, 8 or 0x10, and executeBindings rewrites only the matching input. The
 * constructor sets bit 0x40, so the first pass fills all five inputs. The buttons and check boxes
 * are only exposed as fields; nothing binds listeners or values to them here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel2.AuthViewModel;

public final class ProfileFormBinding extends ProfileFormBindingBase {

    /**
     * Indexes 9, 10 and 12 to 20 are resolved from view ids. 9 and 10 are the roots of the nested
     * layouts, 17 to 20 give the check boxes and buttons, and 12 to 16 are not passed to the base
     * class.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bits: 1 error, 2 state, 4 result, 8 token, 0x10 session, 0x40 first pass; -1 marks all.
     * Touched only under synchronized(this).
     */
    public long dirtyFlags = -1L;

  // view id -> binding index
  static {
    viewIdMap.put(2131362240, 9);
    viewIdMap.put(2131362259, 10);
    viewIdMap.put(2131362235, 12);
    viewIdMap.put(2131362244, 13);
    viewIdMap.put(2131362233, 14);
    viewIdMap.put(2131362247, 15);
    viewIdMap.put(2131362248, 16);
    viewIdMap.put(2131362010, 17);
    viewIdMap.put(2131362011, 18);
    viewIdMap.put(2131361971, 19);
    viewIdMap.put(2131361961, 20);
  }

  private ProfileFormBinding(View _root, Object[] _bindings) {
    // Slot 9 feeds sectionBinding through SectionBinding.bind and slot 10 feeds imageBinding
    // through FormButtonsBinding.bind; an empty slot gives null instead of a binding.
    super(_root, ((Button)_bindings[20])
        , ((Button)_bindings[19])
        , ((CheckBox)_bindings[17])
        , ((CheckBox)_bindings[18])
        , ((TextInputEditText)_bindings[5])
        , ((TextInputEditText)_bindings[3])
        , ((TextInputEditText)_bindings[4])
        , ((TextInputEditText)_bindings[6])
        , ((TextInputEditText)_bindings[7])
        , ((LinearLayout)_bindings[2])
            , _bindings[9] != null ? SectionBinding.bind((View)_bindings[9]) : null
            , _bindings[10] != null ? FormButtonsBinding.bind((View)_bindings[10]) : null
            , ((ScrollView)_bindings[0])
        );
    this.firstInput.setTag(null);
    this.secondInput.setTag(null);
    this.thirdInput.setTag(null);
    this.fourthInput.setTag(null);
    this.fifthInput.setTag(null);
    this.layout.setTag(null);
    ((ConstraintLayout) _bindings[1]).setTag(null);
    Object containedBinding;
    containedBinding = _bindings[8];
    if (containedBinding != null) {
            View view = (View) containedBinding;
    }
    containedBinding = _bindings[11];
    if (containedBinding != null) {
            View view = (View) containedBinding;
    }
    this.scrollView.setTag(null);
    setRootTag(_root);
    synchronized(this) {
          // 0x40 is in every mask, so this single bit drives a full first pass.
          dirtyFlags = 64L;
    }
    requestRebind();
  }

  public ProfileFormBinding(View view) {
    // 21 is the length of the bindings array, covering index 20.
    this(view, mapBindings((androidx.databinding.DataBindingComponent) null, view, 21, null, viewIdMap));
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
    // Slots follow the registration order in executeBindings: 0 error, 1 state, 2 result, 3 token,
    // 4 session. Only fieldId 0, the whole-value change a LiveData reports, sets a bit.
    switch (localFieldId) {
      case 0 :
        return onErrorLiveDataChanged(fieldId);
      case 1 :
        return onStateLiveDataChanged(fieldId);
      case 2 :
        return onResultLiveDataChanged(fieldId);
      case 3 :
        return onTokenLiveDataChanged(fieldId);
      case 4 :
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags |= 0x10L;
          }
          return true;
        }
        return false;
    }
    return false;
  }
  public final boolean onResultLiveDataChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 4L;
        return true;
      }
    }
    return false;
  }
  public final boolean onStateLiveDataChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }
  public final boolean onErrorLiveDataChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  public final boolean onTokenLiveDataChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 8L;
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and cleared in one locked step, so changes that arrive mid-pass wait
      // for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String ViewModelStateLiveDataGetValue = null;
    String ViewModelSessionLiveDataGetValue = null;
    String ViewModelResultLiveDataGetValue = null;
    String ViewModelErrorLiveDataGetValue = null;
    String ViewModelTokenLiveDataGetValue = null;
    AuthViewModel ViewModel = viewModel;

        // 0x7f covers bits 0 to 6. Each inner mask is one LiveData bit plus 0x20 and 0x40; for
        // example, 0x64 = result (4) | 0x20 | 0x40.
        if ((dirtyFlags & 0x7fL) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                MutableLiveData ViewModelErrorLiveData = null;
                if (ViewModel != null) {
                    ViewModelErrorLiveData = ViewModel.errorLiveData;
                }
                // Registered again on each pass to the current viewModel's errorLiveData; a null
                // viewModel unregisters slot 0.
                updateLiveDataRegistration(0, ViewModelErrorLiveData);
                // A missing LiveData or a null value leaves the string null, and that null is what
                // the input receives.
                if (ViewModelErrorLiveData != null) {
                    ViewModelErrorLiveDataGetValue = (String) ViewModelErrorLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                MutableLiveData ViewModelStateLiveData = null;
                if (ViewModel != null) {
                    ViewModelStateLiveData = ViewModel.stateLiveData;
                }
                updateLiveDataRegistration(1, ViewModelStateLiveData);
                if (ViewModelStateLiveData != null) {
                    ViewModelStateLiveDataGetValue = (String) ViewModelStateLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                MutableLiveData ViewModelResultLiveData = null;
                if (ViewModel != null) {
                    ViewModelResultLiveData = ViewModel.resultLiveData;
                }
                updateLiveDataRegistration(2, ViewModelResultLiveData);
                if (ViewModelResultLiveData != null) {
                    ViewModelResultLiveDataGetValue = (String) ViewModelResultLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                MutableLiveData ViewModelTokenLiveData = null;
                if (ViewModel != null) {
                    ViewModelTokenLiveData = ViewModel.tokenLiveData;
                }
                updateLiveDataRegistration(3, ViewModelTokenLiveData);
                if (ViewModelTokenLiveData != null) {
                    ViewModelTokenLiveDataGetValue = (String) ViewModelTokenLiveData.getValue();
                }
            }
            // session is slot 4, the last of the five slots declared by the base class.
            if ((dirtyFlags & 0x70L) != 0L) {
                MutableLiveData ViewModelSessionLiveData = null;
                if (ViewModel != null) {
                    ViewModelSessionLiveData = ViewModel.sessionLiveData;
                }
                updateLiveDataRegistration(4, ViewModelSessionLiveData);
                if (ViewModelSessionLiveData != null) {
                    ViewModelSessionLiveDataGetValue = (String) ViewModelSessionLiveData.getValue();
                }
            }
        }
        // Worked case: tokenLiveData changes and the flags become 0x08. Only 0x68 passes, so
        // fourthInput alone is updated. The first pass, with flags 0x40, updates all five.
        if ((dirtyFlags & 0x64L) != 0L) {
            TextViewBindingAdapter.setText(this.firstInput, ViewModelResultLiveDataGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            TextViewBindingAdapter.setText(this.secondInput, ViewModelStateLiveDataGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.thirdInput, ViewModelErrorLiveDataGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            TextViewBindingAdapter.setText(this.fourthInput, ViewModelTokenLiveDataGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            TextViewBindingAdapter.setText(this.fifthInput, ViewModelSessionLiveDataGetValue);
        }
    }

  @Override
  public final void invalidateAll() {
    // All bits are set, so the next pass rereads all five LiveData.
    synchronized (this) {
      dirtyFlags = -1L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Accepts no variables. viewModel is a plain field and changing it sets no bit, so a new value
    // takes effect only on a pass that some other bit starts.
    return false;
  }
}
