/*
 * Observes three LiveData streams for a MediaFragment, with the branch picked by the variant
 * number. Variant 0 takes a loaded page, reports it to analytics and hides the loading bar.
 * Variant 1 redraws the fragment's containers from a new list. Any other variant takes a Boolean
 * and redraws the current list only when the playing item differs from the one the fragment last
 * marked.
 */
package app.home;

import androidx.lifecycle.Observer;


import java.util.Hashtable;
import java.util.List;

import app.binding.ProgressBindingBase;
import app.playback.AnalyticsTracker;
import org.zenvarix.model.Item;
import org.zenvarix.model.Page;
import org.zenvarix.ui.MediaFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MediaObserver implements Observer {

    public final int variant;

    public final MediaFragment fragment;

    public MediaObserver(MediaFragment mediaFragment, int i) {
        this.variant = i;
        this.fragment = mediaFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str;
        int i = this.variant;
        MediaFragment mediaFragment = this.fragment;
        switch (i) {
            case 0:
                // Any value that is not a Page, including null, returns before the analytics call.
                Page page = obj instanceof Page ? (Page) obj : null; if (page == null) return; // the loading flag (false) before a page
                int i2 = MediaFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(mediaFragment, "this$0");
                // analytics and binding are late-initialized fields; reading either before it is
                // set throws an uninitialized-property exception, and the analytics call runs
                // before binding is checked.
                AnalyticsTracker analyticsTracker = mediaFragment.analytics;
                if (analyticsTracker != null) {
                    Intrinsics.checkNotNull(page);
                    // Each page view is sent with its id and title and an empty table of extra
                    // parameters.
                    analyticsTracker.sendAnalytics(page.getId(), page.getTitle(), new Hashtable<>());
                    ProgressBindingBase progressBinding = mediaFragment.binding2;
                    if (progressBinding != null) {
                        // 8 is View.GONE, which hides the bar and releases its layout space.
                        progressBinding.progressBar.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("analyticsManager");
                    throw null;
                }
            case 1:
                List list = (List) obj;
                int i3 = MediaFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(mediaFragment, "this$0");
                // A null list throws here instead of clearing the containers.
                Intrinsics.checkNotNull(list);
                mediaFragment.updateContainers(list);
                return;
            default:
                Boolean bool = (Boolean) obj;
                int i4 = MediaFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(mediaFragment, "this$0");
                List list2 = (List) mediaFragment.getMediaViewModel().containers.getValue();
                if (list2 != null) {
                    // When nothing plays, the compared id is "", so the redraw runs only if
                    // currentItemId is not empty; a player reporting playing with no item makes
                    // checkNotNull throw.
                    if (Intrinsics.areEqual(mediaFragment.getPlayer().isPlayingLiveData().getValue(), Boolean.TRUE)) {
                        Object item = mediaFragment.getPlayer().getItemLiveData().getValue();
                        Intrinsics.checkNotNull(item);
                        str = ((Item) item).getId();
                    } else {
                        str = "";
                    }
                    if (!Intrinsics.areEqual(str, mediaFragment.currentItemId)) {
                        mediaFragment.updateContainers(list2);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
