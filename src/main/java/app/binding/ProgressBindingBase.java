package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import k1.p_2;

public abstract class ProgressBindingBase extends p_2 {

  public ProgressBindingBase(View view, ProgressBar progressBar) {
    // The 0 matches the subclass, whose i() observes no field ids.
    super(0, view, null);
    this.progressBar = progressBar;
  }

  public final ProgressBar progressBar;
}
