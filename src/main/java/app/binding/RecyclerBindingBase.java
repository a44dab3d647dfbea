/*
 * Holds the close button and recycler view of the list layout, with no observable slots.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerBindingBase extends ViewDataBinding {

  public final ImageButton closeButton;

  public final EpoxyRecyclerView recyclerView;

  public RecyclerBindingBase(View _root, ImageButton closeButton, EpoxyRecyclerView recyclerView) {
    // 0 observable slots, since nothing is bound to data.
    super((Object) null, _root, 0);
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
  }
}
