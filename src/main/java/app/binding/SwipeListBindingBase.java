/*
 * Holds the frame, the swipe layout, the progress bar, the recycler view and the PageViewModel for
 * SwipeListBinding, which passes the views from mapped slots 3, 1, 4 and 2.
 */
package app.binding;

import app.viewmodel2.PageViewModel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class SwipeListBindingBase extends ViewDataBinding {

  public SwipeListBindingBase(View view, FrameLayout frameLayout,
      SwipeRefreshLayout swipeRefreshLayout, ProgressBar progressBar,
      EpoxyRecyclerView recyclerView) {
    // The count 1 reserves observed-field id 0, which SwipeListBinding uses for pageEvent.
    super((Object) null, view, 1);
    this.frameLayout = frameLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  public final FrameLayout frameLayout;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final ProgressBar progressBar;

  public final EpoxyRecyclerView recyclerView;

  /**
   * Read at each pass and in onRefresh. When it is null, onRefresh does nothing and a pass only
   * hides the spinner.
   */
  public PageViewModel viewModel;
}
