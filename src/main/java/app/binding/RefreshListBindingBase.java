package app.binding;

import app.viewmodel2.HomeViewModel;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import k1.p_2;

public abstract class RefreshListBindingBase extends p_2 {

  public RefreshListBindingBase(View view,
      SwipeRefreshLayout refreshLayout, EpoxyRecyclerView recyclerView) {
    // The 1 matches the single field id, 0, that RefreshListBinding handles in i().
    super(1, view, null);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  public final SwipeRefreshLayout refreshLayout;

  public final EpoxyRecyclerView recyclerView;

  /**
   * Not final; while it is null, onRefresh() does nothing.
   */
  public HomeViewModel viewModel;
}
