/*
 * Ties a swipe-to-refresh list to a PageViewModel. The pageEvent flag drives the spinner, and a
 * pull cancels the view model's scheduled timer tasks and then re-emits the current section lists.
 * executeBindings observes pageEvent as field 0 and attaches the refresh listener on the first
 * pass or after invalidateAll. onRefresh, the binding's only write path into the view model, sets
 * the flag, replaces scheduledTasks and pushes the latest value of sectionLists back into its
 * relay.
 */
package app.binding;

import app.callback.RefreshListener;
import app.listener.BindingListener;
import app.viewmodel2.PageViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.jakewharton.rxrelay3.BehaviorRelay;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public final class SwipeListBinding extends SwipeListBindingBase implements RefreshListener {

  public static final SparseIntArray idToIndex = new SparseIntArray();

  static {
    // The recycler view, the frame and the progress bar are found by plain id in slots 2, 3 and 4;
    // slot 1, the swipe layout, is found by its tag.
    idToIndex.put(2131362735, 2);
    idToIndex.put(2131362237, 3);
    idToIndex.put(2131362512, 4);
  }

  public long dirtyFlags = -1L;

  /**
   * Built with this binding as its RefreshListener and handed to the swipe layout in
   * executeBindings.
   */
  public final BindingListener refreshListener;

  public SwipeListBinding(View view) {
    this(view, mapBindings((androidx.databinding.DataBindingComponent) null, view, 5, null, idToIndex));
  }

  private SwipeListBinding(View view, Object[] bindings) {
    super(view, (FrameLayout) bindings[3], (SwipeRefreshLayout) bindings[1],
        (ProgressBar) bindings[4], (EpoxyRecyclerView) bindings[2]);
    swipeRefreshLayout.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(view);
    refreshListener = new BindingListener(this, 1, 0);
    synchronized (this) {
      // 0x4 lies inside 0x7, so the first pass reads pageEvent and also attaches the listener.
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
    PageViewModel viewModel = this.viewModel;
    boolean viewModelPageEventGet = false;

    // Without a view model, pageEvent reads false and the spinner is hidden.
    if ((dirtyFlags & 0x7L) != 0) {
      ObservableBoolean viewModelPageEvent = viewModel != null ? viewModel.pageEvent : null;

      updateRegistration(0, viewModelPageEvent);
      if (viewModelPageEvent != null) {
        viewModelPageEventGet = viewModelPageEvent.get();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      swipeRefreshLayout.setRefreshing(viewModelPageEventGet);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      swipeRefreshLayout.setOnRefreshListener(refreshListener);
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
      return onChangeViewModelPageEvent((ObservableBoolean) object, fieldId);
    }
    }
    return false;
  }

  private boolean onChangeViewModelPageEvent(ObservableBoolean ViewModelPageEvent, int fieldId) {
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
    PageViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      // Raising the flag marks bit 0x1, so the next pass shows the spinner; this method never
      // lowers it.
      viewModel.pageEvent.set(true);
      // cancel the pending timers before reloading
      for (TimerTask task : (ArrayList<TimerTask>) viewModel.scheduledTasks) {
        // Null entries in the task list are skipped, and every other task is cancelled.
        if (task != null) {
          task.cancel();
        }
      }
      // A new empty list replaces the old one, so the cancelled tasks are dropped and later
      // scheduling starts from nothing.
      viewModel.scheduledTasks = new ArrayList<>();
      BehaviorRelay listRelay = viewModel.sectionLists;
      List list = (List) listRelay.getValue();
      // If sectionLists holds no value yet, nothing is re-emitted, and the only effects left are
      // the raised flag and the cleared tasks.
      if (list != null) {
        listRelay.accept(list);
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
