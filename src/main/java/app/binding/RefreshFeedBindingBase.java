/*
 * Holds the refresh layout, the recycler view and the SearchViewModel for RefreshFeedBinding; the
 * count 1 reserves observed-field id 0 for pagingTrigger.
 */
package app.binding;

import app.viewmodel2.SearchViewModel;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class RefreshFeedBindingBase extends ViewDataBinding {

  public RefreshFeedBindingBase(View view,
      SwipeRefreshLayout refreshLayout, EpoxyRecyclerView recyclerView) {
    super((Object) null, view, 1);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  public final SwipeRefreshLayout refreshLayout;

  public final EpoxyRecyclerView recyclerView;

  /**
   * Assigned directly, because RefreshFeedBinding refuses setVariable.
   */
  public SearchViewModel viewModel;
}
