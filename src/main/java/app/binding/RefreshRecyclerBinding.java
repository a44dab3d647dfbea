/*
 * Ties a swipe-to-refresh list to a DayViewModel. The view model's retryEvent flag drives the
 * refresh spinner, and a pull reloads the day by re-emitting its current DayInput. executeBindings
 * observes retryEvent as field 0 and attaches the refresh listener on the first pass or after
 * invalidateAll. onRefresh sets the flag and pushes the latest value of dayInputState back into
 * the same relay.
 */
package app.binding;

import app.callback.RefreshListener;
import app.listener.BindingListener;
import app.viewmodel2.DayInput;
import app.viewmodel2.DayViewModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.jakewharton.rxrelay3.BehaviorRelay;

public final class RefreshRecyclerBinding extends RefreshRecyclerBindingBase implements RefreshListener {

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

  public RefreshRecyclerBinding(View view) {
    this(view, mapBindings((androidx.databinding.DataBindingComponent) null, view, 3, null, idToIndex));
  }

  private RefreshRecyclerBinding(View view, Object[] bindings) {
    super(view, (SwipeRefreshLayout) bindings[1],
        (EpoxyRecyclerView) bindings[2]);
    refreshLayout.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(view);
    refreshListener = new BindingListener(this, 1, 0);
    synchronized (this) {
      // 0x4 lies inside 0x7, so the first pass reads retryEvent and also attaches the listener.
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
    DayViewModel viewModel = this.viewModel;
    boolean viewModelRetryEventGet = false;

    // Without a view model, retryEvent reads false and the spinner is hidden.
    if ((dirtyFlags & 0x7L) != 0) {
      ObservableBoolean viewModelRetryEvent = viewModel != null ? viewModel.retryEvent : null;

      updateRegistration(0, viewModelRetryEvent);
      if (viewModelRetryEvent != null) {
        viewModelRetryEventGet = viewModelRetryEvent.get();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      refreshLayout.setRefreshing(viewModelRetryEventGet);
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
      return onChangeViewModelRetryEvent((ObservableBoolean) object, fieldId);
    }
    }
    return false;
  }

  private boolean onChangeViewModelRetryEvent(ObservableBoolean ViewModelRetryEvent, int fieldId) {
    // Only fieldId 0, the id an ObservableBoolean reports on a change, marks bit 0x1.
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
    DayViewModel viewModel = this.viewModel;
    if (viewModel != null) {

      // Raising the flag marks bit 0x1, so the next pass shows the spinner; nothing in this class
      // lowers it.
      viewModel.retryEvent.set(true);

      // re-emit the current input to reload the day
      BehaviorRelay dayInputState = viewModel.dayInputState;
      // getValue returns null when the relay has never received a value, and in that case no
      // reload is emitted.
      DayInput value = (DayInput) dayInputState.getValue();
      if (value != null) {
        // The same DayInput is accepted again, which emits it to subscribers a second time.
        dayInputState.accept(value);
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
