/*
 * Ties a swipe-to-refresh list to a HomeViewModel. The view model's queryInput flag drives the
 * refresh spinner, and a pull reloads the list by re-emitting the current filter. executeBindings
 * observes queryInput as field 0 and attaches the refresh listener only on the first pass or after
 * invalidateAll. onRefresh sets the flag and pushes the relay's latest FilterInput back into
 * inputFlow.
 */
package app.binding;

import app.callback.RefreshListener;
import app.listener.BindingListener;
import app.viewmodel2.FilterInput;
import app.viewmodel2.HomeViewModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.jakewharton.rxrelay3.BehaviorRelay;

public final class RefreshListBinding extends RefreshListBindingBase implements RefreshListener {

  public static final SparseIntArray idToIndex = new SparseIntArray();

  static {
    idToIndex.put(2131362735, 2);
  }

  public long dirtyFlags = -1L;

  /**
   * Built with this binding as its RefreshListener and handed to the swipe layout in
   * executeBindings.
   */
  public final BindingListener refreshListener;

  public RefreshListBinding(View view) {
    this(view, mapBindings((androidx.databinding.DataBindingComponent) null, view, 3, null, idToIndex));
  }

  private RefreshListBinding(View view, Object[] bindings) {
    super(view, (SwipeRefreshLayout) bindings[1],
        (EpoxyRecyclerView) bindings[2]);
    refreshLayout.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(view);
    refreshListener = new BindingListener(this, 1, 0);
    synchronized (this) {
      // 0x4 lies inside 0x7, so the first pass reads queryInput and also attaches the listener.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    HomeViewModel viewModel = this.viewModel;
    boolean viewModelQueryInputGet = false;

    // Without a view model, queryInput reads false and the spinner is hidden.
    if ((dirtyFlags & 0x7L) != 0) {
      ObservableBoolean viewModelQueryInput = viewModel != null ? viewModel.queryInput : null;

      updateRegistration(0, viewModelQueryInput);
      if (viewModelQueryInput != null) {
        viewModelQueryInputGet = viewModelQueryInput.get();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      refreshLayout.setRefreshing(viewModelQueryInputGet);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      refreshLayout.setOnRefreshListener(refreshListener);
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
      return onChangeViewModelQueryInput((ObservableBoolean) object, fieldId);
    }
    }
    return false;
  }

  private boolean onChangeViewModelQueryInput(ObservableBoolean ViewModelQueryInput, int fieldId) {
    // fieldId 0 is what an ObservableBoolean reports on a change, so only a change to queryInput
    // marks bit 0x1.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onRefresh() {
    HomeViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      // Raising the flag marks bit 0x1, so the next pass shows the spinner; this method never
      // lowers the flag again.
      viewModel.queryInput.set(true);
      // re-emit the current filter input to reload the list
      BehaviorRelay viewModelInputFlow = viewModel.inputFlow;
      // A BehaviorRelay holds its latest value. getValue returns null when nothing has been
      // accepted yet, and in that case no reload is sent.
      FilterInput viewModelInputFlowGetCurrentGet = (FilterInput) viewModelInputFlow.getValue();
      if (viewModelInputFlowGetCurrentGet != null) {
        // Accepting the same FilterInput again still emits it to subscribers, because a relay does
        // not skip repeated values.
        viewModelInputFlow.accept(viewModelInputFlowGetCurrentGet);
      }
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
