package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;

import app.databinding.BindingBase;
import app.include.SectionBinding;
import app.viewmodel2.FetchViewModel;

/**
 * Holds one text input and two included sections for a FetchViewModel.
 */
public abstract class SingleFieldBindingBase extends BindingBase {

    public final TextInputEditText input;

  public final LinearLayout layout;

  /**
   * Null when the layout has no view at binding index 4.
   */
  public final SectionBinding sectionBinding;

  public final com.google.firebase.messaging.t_2 imageBinding;

  public FetchViewModel viewModel;

  public SingleFieldBindingBase(View _root, TextInputEditText data, LinearLayout layout, SectionBinding sectionBinding, com.google.firebase.messaging.t_2 imageBinding) {
    // The 1 matches the single slot 0 that SingleFieldBinding registers.
    super(1, _root, null);
    this.input = data;
    this.layout = layout;
    this.sectionBinding = sectionBinding;
    this.imageBinding = imageBinding;
  }
}
