/*
 * Card-sized placeholder view with shimmer, with all behaviour inherited from ShimmerContainer.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;

public final class RectLoadingView extends ShimmerContainer {
  public RectLoadingView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
  }
}
