/*
 * Supplies the data binding for a layout whose root is a ConstraintLayout, holding views that
 * mapBindings finds by id. The public constructor fills a 12-slot view array through viewIdMap,
 * and the private one hands four of those views to SignInRequiredBindingBase. A dirty-flag word,
 * guarded by synchronized(this), records whether a rebind is pending. No variables or observable
 * fields are bound, so a rebind only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

public final class FragmentSignInRequiredBinding extends SignInRequiredBindingBase {
    /**
     * Maps view ids to slots 1 to 11 of the bindings array; slot 0 holds the root, which the
     * private constructor reads as a ConstraintLayout.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Nonzero means a rebind is pending; every read and write happens inside synchronized(this).
     */
    public long dirtyFlags;
    static {
        viewIdMap = new SparseIntArray();
        FragmentSignInRequiredBinding.viewIdMap.put(2131362541, 1);
        FragmentSignInRequiredBinding.viewIdMap.put(2131362236, 2);
        FragmentSignInRequiredBinding.viewIdMap.put(2131362659, 3);
        FragmentSignInRequiredBinding.viewIdMap.put(2131361965, 4);
        FragmentSignInRequiredBinding.viewIdMap.put(2131361966, 5);
        FragmentSignInRequiredBinding.viewIdMap.put(2131362717, 6);
        FragmentSignInRequiredBinding.viewIdMap.put(2131361932, 7);
        FragmentSignInRequiredBinding.viewIdMap.put(2131362533, 8);
        FragmentSignInRequiredBinding.viewIdMap.put(2131361933, 9);
        FragmentSignInRequiredBinding.viewIdMap.put(2131362043, 10);
        FragmentSignInRequiredBinding.viewIdMap.put(2131361950, 11);
    }
    
    public FragmentSignInRequiredBinding(final View view) {
        // 12 is the array length, covering slot 0 for the root and slots 1 to 11 from viewIdMap.
        this(view, mapBindings((androidx.databinding.DataBindingComponent) null, view, 12, null, FragmentSignInRequiredBinding.viewIdMap));
    }

    // Receives the views mapped once by the public constructor
    private FragmentSignInRequiredBinding(final View view, final Object[] bindings) {
        // Only slots 11, 4, 5 and 3 are kept; the other mapped views are found but not stored.
        super(view, (Button)bindings[11], (MaterialButton)bindings[4], (MaterialButton)bindings[5], (TextView)bindings[3]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        this.setRootTag(view);
        synchronized (this) {
            // With one bit set, hasPendingBindings reports true until executeBindings runs.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to write into the views, so clearing the flags is the whole rebind.
            this.dirtyFlags = 0L;
            return;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false because no observable fields are registered, so no field change can
        // trigger a rebind.
        return false;
    }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // -1 sets every bit, marking everything dirty.
      dirtyFlags = -1L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, telling the caller that this layout declares no variables.
    return false;
  }
}
