package app.binding;

import android.view.View;
import android.widget.ImageButton;

import com.airbnb.epoxy.EpoxyRecyclerView;

import app.databinding.BindingBase;

public abstract class RecyclerBindingBase extends BindingBase {

  public final ImageButton closeButton;

  public final EpoxyRecyclerView recyclerView;

  public RecyclerBindingBase(View _root, ImageButton closeButton, EpoxyRecyclerView recyclerView) {
    // The 0 means no observable slots, which matches RecyclerBinding's onFieldChange always
    // returning false.
    super(0, _root, null);
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
  }
}
