/*
 * Holds the progress bar view for ProgressLayoutBinding; the count 0 in the constructor means
 * there are no observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBindingBase extends ViewDataBinding {

  public ProgressBindingBase(View view, ProgressBar progressBar) {
    super(null, view, 0);
    this.progressBar = progressBar;
  }

  public final ProgressBar progressBar;
}
