/*
 * Holds the refresh layout, the recycler view and the HomeViewModel for RefreshListBinding; the
 * count 1 reserves observed-field id 0 for queryInput.
 */
package app.binding;

import app.viewmodel2.HomeViewModel;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class RefreshListBindingBase extends ViewDataBinding {

  public RefreshListBindingBase(View view,
      SwipeRefreshLayout refreshLayout, EpoxyRecyclerView recyclerView) {
    super((Object) null, view, 1);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  public final SwipeRefreshLayout refreshLayout;

  public final EpoxyRecyclerView recyclerView;

  /**
   * Assigned directly, because RefreshListBinding refuses setVariable.
   */
  public HomeViewModel viewModel;
}
