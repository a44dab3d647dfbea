/*
 * Ties a swipe-to-refresh list to a SearchViewModel. The view model's pagingTrigger flag drives
 * the refresh spinner, and a pull on the layout reruns the current search. executeBindings
 * observes pagingTrigger as field 0 and attaches the refresh listener on the first pass. onRefresh
 * raises the flag, pushes the current query back into searchInput and then lowers the flag.
 */
package app.binding;

import app.callback.RefreshListener;
import app.listener.BindingListener;
import app.viewmodel2.SearchViewModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public final class RefreshFeedBinding extends RefreshFeedBindingBase implements RefreshListener {

  public static final SparseIntArray idToIndex = new SparseIntArray();

  static {
    // Only the recycler view is found by plain id; slot 1, the refresh layout, is found by its
    // tag.
    idToIndex.put(2131362735, 2);
  }

  public long dirtyFlags = -1L;

  /**
   * Built with this binding as its RefreshListener and handed to the swipe layout in
   * executeBindings.
   */
  public final BindingListener refreshListener;

  public RefreshFeedBinding(View view) {
    this(view, mapBindings((androidx.databinding.DataBindingComponent) null, view, 3, null, idToIndex));
  }

  private RefreshFeedBinding(View view, Object[] bindings) {
    super(view, (SwipeRefreshLayout) bindings[1],
        (EpoxyRecyclerView) bindings[2]);
    refreshLayout.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(view);
    refreshListener = new BindingListener(this, 1, 0);
    synchronized (this) {
      // 0x4 lies inside 0x7, so the first pass both shows the flag and attaches the listener.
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
    SearchViewModel viewModel = this.viewModel;
    boolean viewModelPagingTriggerGet = false;

    // Without a view model the flag reads false and the spinner is hidden.
    if ((dirtyFlags & 0x7L) != 0) {
      ObservableBoolean viewModelPagingTrigger = viewModel != null ? viewModel.pagingTrigger : null;

      updateRegistration(0, viewModelPagingTrigger);
      if (viewModelPagingTrigger != null) {
        viewModelPagingTriggerGet = viewModelPagingTrigger.get();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      refreshLayout.setRefreshing(viewModelPagingTriggerGet);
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
      return onChangeViewModelPagingTrigger((ObservableBoolean) object, fieldId);
    }
    }
    return false;
  }

  private boolean onChangeViewModelPagingTrigger(ObservableBoolean ViewModelPagingTrigger, int fieldId) {
    // An ObservableBoolean notifies only on a real change, and it reports fieldId 0, so each flip
    // of pagingTrigger lands here.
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
    SearchViewModel viewModel = this.viewModel;
    if (viewModel != null) {

      ObservableBoolean pagingTrigger = viewModel.pagingTrigger;
      // Each set call marks bit 0x1, but the pass runs later, so the spinner shows whichever value
      // pagingTrigger holds when executeBindings runs.
      pagingTrigger.set(true);

      // set the current query again to reload the results
      MutableLiveData queryLive = viewModel.searchInput;
      // Setting a LiveData to its own value still notifies its observers, and that is what reruns
      // the search. setValue has to be called on the main thread.
      queryLive.setValue(queryLive.getValue());

      pagingTrigger.set(false);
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
