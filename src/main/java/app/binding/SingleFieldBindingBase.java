/*
 * Holds the input, the layout, two nested bindings and the FetchViewModel reference for the
 * single-field layout; the subclass maps the views and binds resultLiveData.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.ViewDataBinding;
import app.viewmodel2.FetchViewModel;

public abstract class SingleFieldBindingBase extends ViewDataBinding {

    public final TextInputEditText input;

  public final LinearLayout layout;

  public final SectionBinding sectionBinding;

  public final FormButtonsBinding imageBinding;

  /**
   * Read on each pass; null gives the input null text and drops the observer.
   */
  public FetchViewModel viewModel;

  public SingleFieldBindingBase(View _root, TextInputEditText data, LinearLayout layout, SectionBinding sectionBinding, FormButtonsBinding imageBinding) {
    // 1 observable slot, for resultLiveData.
    super((Object) null, _root, 1);
    this.input = data;
    this.layout = layout;
    this.sectionBinding = sectionBinding;
    this.imageBinding = imageBinding;
  }
}
