/*
 * Maps the single layout fragment_ott_video to FragmentOttVideoBinding. A view is bound only when
 * its tag names that layout. Any other layout id, and any request with several root views, gets
 * null.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.obtavex.android.R;

/** The data-binding mapper of the TV player screen's layout (fragment_ott_video -> FragmentOttVideoBinding). */
public final class OttDataBinderMapper extends DataBinderMapper {
    private static final String TAG = "layout/fragment_ott_video_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.fragment_ott_video) {
            return null;
        }
        Object tag = view.getTag();
        // A missing or different tag throws instead of binding, so a view not tagged as
        // fragment_ott_video is never bound.
        if (!TAG.equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_ott_video is invalid. Received: " + tag);
        }
        return new FragmentOttVideoBinding(view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverses getDataBinder's tag check: unknown tags map to 0.
        return TAG.equals(tag) ? R.layout.fragment_ott_video : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
