/*
 * Shows FetchViewModel.resultLiveData in a single text input inside a layout that also includes
 * two nested bindings. The LiveData is observed in slot 0, and a change sets bit 1. The
 * constructor sets bit 4 for the first pass. executeBindings writes the value whenever any of the
 * low three bits is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel2.FetchViewModel;

public final class SingleFieldBinding extends SingleFieldBindingBase {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bits: 1 resultLiveData, 4 first pass; -1 marks all. Accessed only under synchronized(this).
     */
    public long dirtyFlags = -1L;

  // view id -> binding index
  static {
    viewIdMap.put(2131362241, 4);
    viewIdMap.put(2131362260, 5);
    viewIdMap.put(2131362233, 7);
  }

  private SingleFieldBinding(View _root, Object[] _bindings) {
    // Slot 4 feeds sectionBinding and slot 5 feeds imageBinding; an empty slot gives null.
    super(_root
        , ((TextInputEditText)_bindings[2])
        , ((LinearLayout)_bindings[1])
            , _bindings[4] != null ? SectionBinding.bind((View)_bindings[4]) : null
            , _bindings[5] != null ? FormButtonsBinding.bind((View)_bindings[5]) : null
        );
    this.input.setTag(null);
    this.layout.setTag(null);
    Object containedBinding;
    containedBinding = _bindings[3];
    if (containedBinding != null) {
            View view = (View) containedBinding;
    }
    ((ConstraintLayout) _bindings[0]).setTag(null);
    containedBinding = _bindings[6];
    if (containedBinding != null) {
            View view = (View) containedBinding;
    }
    setRootTag(_root);
    synchronized(this) {
          dirtyFlags = 4L;
    }
    requestRebind();
  }

  public SingleFieldBinding(View view) {
    // 8 is the length of the bindings array, covering index 7.
    this(view, mapBindings((androidx.databinding.DataBindingComponent) null, view, 8, null, viewIdMap));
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
    boolean changed = false;
    // Slot 0 is the only registered observer, and fieldId 0 is the whole-value change a LiveData
    // reports.
    if (localFieldId != 0) {
      return false;
    }
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 1L;
        changed = true;
      }
    }
    return changed;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    FetchViewModel ViewModel = viewModel;
    String ViewModelResultLiveDataGetValue = null;
    // Masks bits 0 to 2. For example, flags 0x04 after construction and 0x01 after a result change
    // both give a nonzero value and a full update; -1 from invalidateAll does too.
    long changedFlags = dirtyFlags & 7L;

        if (changedFlags != 0L) {
            MutableLiveData viewModelResultLiveData = null;
            if (ViewModel != null) {
                viewModelResultLiveData = ViewModel.resultLiveData;
            }
            // Registering again on each pass follows the current viewModel; null drops the slot-0
            // observer.
            updateLiveDataRegistration(0, viewModelResultLiveData);
            if (viewModelResultLiveData != null) {
                ViewModelResultLiveDataGetValue = (String) viewModelResultLiveData.getValue();
            }
        }
        if (changedFlags != 0L) {
            TextViewBindingAdapter.setText(this.input, ViewModelResultLiveDataGetValue);
        }
    }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // All bits are set, so the next pass rereads resultLiveData.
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
