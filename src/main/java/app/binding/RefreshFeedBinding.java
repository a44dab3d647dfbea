package app.binding;

import app.callback.RefreshListener;
import app.listener.BindingListener;
import app.viewmodel2.SearchViewModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.G_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import k1.p_2;

public final class RefreshFeedBinding extends RefreshFeedBindingBase implements RefreshListener {

  /**
   * Only slot 2 comes from this map; slots 0 and 1 are read without it.
   */
  public static final SparseIntArray idToIndex = new SparseIntArray();

  static {
    idToIndex.put(2131362735, 2);
  }

  public long dirtyFlags = -1L;

  public final BindingListener refreshListener;

  public RefreshFeedBinding(View view) {
    this(view, p_2.h(view, 3, idToIndex));
  }

  private RefreshFeedBinding(View view, Object[] bindings) {
    super(view, (SwipeRefreshLayout) bindings[1],
        (EpoxyRecyclerView) bindings[2]);
    refreshLayout.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    o(view);
    refreshListener = new BindingListener(this, 1, 0);
    synchronized (this) {
      // Bit 0x4 is set only here, so setOnRefreshListener runs on the first pass only.
      dirtyFlags = 0x4L;
    }
    k();
  }

  @Override
  public final void e() {
    long dirtyFlags;
    // Read and clear under one lock, so a bit set by onChangeViewModelPagingTrigger during the
    // view update stays for the next pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    SearchViewModel viewModel = this.viewModel;
    boolean viewModelPagingTriggerGet = false;

    if ((dirtyFlags & 0x7L) != 0) {
      k1.g_2 viewModelPagingTrigger = viewModel != null ? viewModel.pagingTrigger : null;

      final z0.c_2 relink = p_2.q;

      // Slot 0 of g uses the same id 0 that i() dispatches on; j runs only when that slot is empty
      // or its c is a different object.
      if (viewModelPagingTrigger == null) {
        k1.q_2 observer = g[0];
        if (observer != null) {
          observer.a();
        }
      } else {
        k1.q_2 observer = g[0];
        if (observer == null) {
          j(0, viewModelPagingTrigger, relink);
        } else if (observer.c != viewModelPagingTrigger) {
          observer.a();
          j(0, viewModelPagingTrigger, relink);
        }
      }
      // With no view model or no pagingTrigger, the layout is set to not refreshing.
      if (viewModelPagingTrigger != null) {
        viewModelPagingTriggerGet = viewModelPagingTrigger.e;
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
  public final boolean f() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean i(int localFieldId, int fieldId, Object object) {
    switch (localFieldId) {
    case 0: {
      return onChangeViewModelPagingTrigger((k1.g_2) object, fieldId);
    }
    }
    return false;
  }

  private boolean onChangeViewModelPagingTrigger(k1.g_2 ViewModelPagingTrigger, int fieldId) {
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

      k1.g_2 pagingTrigger = viewModel.pagingTrigger;
      pagingTrigger.e(true);

      // set the current query again to reload the results
      G_2 queryLive = viewModel.queryLive;
      queryLive.k(queryLive.d());

      // Unlike the other refresh bindings, this one passes false again within the same callback,
      // after the query is set.
      pagingTrigger.e(false);
    }
  }
}
