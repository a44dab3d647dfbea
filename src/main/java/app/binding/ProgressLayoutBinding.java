/*
 * Binds a layout that has a progress bar, a frame and a recycler view but carries no data, so
 * executeBindings only clears the dirty flags. The constructor maps four slots, passes the
 * progress bar up and marks bit 0x2, so that one pass is scheduled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.databinding.DataBindingComponent;

public final class ProgressLayoutBinding extends ProgressBindingBase {

  /**
   * The three views are found by plain id in slots 1 to 3; slot 0 is the root.
   */
  public static final SparseIntArray idToIndex = new SparseIntArray();

  static {
    idToIndex.put(2131362735, 1);
    idToIndex.put(2131362237, 2);
    idToIndex.put(2131362512, 3);
  }

  public long dirtyFlags = -1L;

  public ProgressLayoutBinding(View view) {
    this(view, mapBindings((DataBindingComponent) null, view, 4, null, idToIndex));
  }

  private ProgressLayoutBinding(View view, Object[] bindings) {
    super(view, (ProgressBar) bindings[3]);
    FrameLayout frameLayout = (FrameLayout) bindings[2];
    // Both the frame and the recycler view are cast into locals here but are not kept.
    EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) bindings[1];
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(view);
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    // With no observed fields, clearing the flags is all a pass does, and after it
    // hasPendingBindings returns false.
    synchronized (this) {
      dirtyFlags = 0L;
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
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Uses 0x2, the only bit this class ever sets, instead of -1.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
