/*
 * Binds a layout holding a close button and an EpoxyRecyclerView, with no observed data and no
 * variables. The only dirty bit is set in the constructor, so hasPendingBindings reports true
 * until the first executeBindings pass clears it. After that, only invalidateAll sets flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

public final class RecyclerBinding extends RecyclerBindingBase {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

  // view id -> binding index
  static {
    viewIdMap.put(2131362735, 1);
    viewIdMap.put(2131361944, 2);
  }

  private RecyclerBinding(View _root, Object[] _bindings) {
    super(_root, ((ImageButton)_bindings[2])
        , ((EpoxyRecyclerView)_bindings[1])
        );
    ((ConstraintLayout) _bindings[0]).setTag(null);
    setRootTag(_root);
    synchronized(this) {
          // Bit 2 marks the initial pass; apart from invalidateAll, nothing else sets a bit.
          dirtyFlags = 2L;
    }
    requestRebind();
  }

  public RecyclerBinding(View view) {
    // 3 is the length of the bindings array: the root at 0, the recycler at 1, the close button at
    // 2.
    this(view, mapBindings((androidx.databinding.DataBindingComponent) null, view, 3, null, viewIdMap));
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
    // No LiveData is registered, so no change is ever handled.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // There is nothing to push to the views; the pass only clears the flags so
      // hasPendingBindings returns false.
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = -1L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
