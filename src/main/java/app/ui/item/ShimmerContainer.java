/*
 * Abstract LinearLayout base that sets itself vertical, finds a ShimmerFrameLayout child by the id
 * shimmer_view_container, gives it an alpha-highlight shimmer with a base alpha of 0.4 and starts
 * it. initShimmer has to run after that child has been inflated; otherwise the lookup returns null
 * and both shimmer steps are skipped.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import org.zenvarix.R;

public abstract class ShimmerContainer extends LinearLayout {
    /**
     * Null until initShimmer finds the child, and set back to null if a later call finds none.
     */
    public ShimmerFrameLayout shimmerLayout;

    public ShimmerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void initShimmer() {
        setOrientation(VERTICAL);
        ShimmerFrameLayout shimmerLayout = findViewById(R.id.shimmer_view_container);
        this.shimmerLayout = shimmerLayout;
        if (shimmerLayout != null) {
            shimmerLayout.setShimmer(new com.facebook.shimmer.Shimmer.AlphaHighlightBuilder().setBaseAlpha(0.4f).build());
        }
        ShimmerFrameLayout shimmerLayout2 = this.shimmerLayout;
        if (shimmerLayout2 != null) {
            // Starts the animation unless it runs already (a detached drawable starts once attached).
            shimmerLayout2.startShimmer();
        }
    }
}
