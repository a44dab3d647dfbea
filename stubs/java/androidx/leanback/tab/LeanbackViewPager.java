// Stand-in for androidx.leanback:leanback-tab's LeanbackViewPager (no registry here serves leanback-tab):
// a ViewPager; the library's key handling (no paging by D-pad left/right) is left out.
package androidx.leanback.tab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class LeanbackViewPager extends ViewPager {
    public LeanbackViewPager(Context context) {
        super(context);
    }

    public LeanbackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
