/*
 * Observes four LiveData streams for a PageFragment, selected by the variant number. Variant 0
 * shows an error message, as a dialog or a toast, then hides the progress bar. Variant 1 redraws
 * the fragment from a new container list. Variant 2 (an Item) and any other variant (a Boolean)
 * redraw the current list only when the playing item's id differs from the fragment's
 * currentItemId. A null error string or a missing container list leaves the screen unchanged.
 */
package app.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;


import java.util.List;

import app.viewmodel2.HomeViewModel2;
import org.zenvarix.R;
import org.zenvarix.model.Item;
import org.zenvarix.ui.PageFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PageObserver implements Observer {

    public final int variant;

    public final PageFragment fragment;

    public PageObserver(PageFragment pageFragment, int i) {
        this.variant = i;
        this.fragment = pageFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str;
        int i = this.variant;
        PageFragment pageFragment = this.fragment;
        View view3 = null;
        // Starts as "", which the default branch keeps as the compared id when nothing is playing.
        String str2 = "";
        switch (i) {
            case 0:
                String str3 = (String) obj;
                int i2 = PageFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(pageFragment, "this$0");
                if (str3 != null) {
                    // When this check on the context holds, the error appears in a dialog that
                    // cannot be cancelled by back or an outside touch; its OK button is handled by
                    // a DialogConfirmListener built with variant 2.
                    if (com.facebook.imagepipeline.producers.n_2.x(pageFragment.getContext())) {
                        new AlertDialog.Builder(pageFragment.getContext()).setTitle(R.string.str_error).setMessage((CharSequence) str3).setCancelable(false).setPositiveButton(R.string.str_ok, new DialogConfirmListener(pageFragment, 2)).create().show();
                    } else {
                        kotlin.Lazy viewModelLazy = pageFragment.filterViewModel;
                        // A toast appears only while firstLoad is false, and firstLoad is set true
                        // after every error on this path, so a second error here shows no toast
                        // unless firstLoad becomes false again.
                        if (!((HomeViewModel2) viewModelLazy.getValue()).firstLoad) {
                            Toast.makeText(pageFragment.getContext(), (CharSequence) str3, 0).show();
                        }
                        ((HomeViewModel2) viewModelLazy.getValue()).firstLoad = true;
                    }
                    // The bar is looked up in the fragment's view on each error; with no view, or
                    // no view with that id, nothing is hidden.
                    View view4 = pageFragment.getView();
                    if (view4 != null) {
                        view3 = (ProgressBar) view4.findViewById(R.id.progressBar);
                    }
                    if (view3 != null) {
                        view3.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                List list = (List) obj;
                int i3 = PageFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(pageFragment, "this$0");
                // A null list throws instead of clearing the page.
                Intrinsics.checkNotNull(list);
                pageFragment.updateContainers(list);
                return;
            case 2:
                Item item = (Item) obj;
                int i4 = PageFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(pageFragment, "this$0");
                List list2 = (List) pageFragment.getPageViewModel().containers.getValue();
                if (list2 != null) {
                    // When nothing plays the compared id is ""; a player reporting playing with no
                    // item makes checkNotNull throw.
                    if (Intrinsics.areEqual(pageFragment.getPlayer().isPlayingLiveData().getValue(), Boolean.TRUE)) {
                        Object item2 = pageFragment.getPlayer().getItemLiveData().getValue();
                        Intrinsics.checkNotNull(item2);
                        str = ((Item) item2).getId();
                    } else {
                        str = "";
                    }
                    if (!Intrinsics.areEqual(str, pageFragment.currentItemId)) {
                        pageFragment.updateContainers(list2);
                        return;
                    }
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) obj;
                int i5 = PageFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(pageFragment, "this$0");
                // This branch matches variant 2, except the empty-id fallback comes from str2's
                // initial value rather than an else branch.
                List list3 = (List) pageFragment.getPageViewModel().containers.getValue();
                if (list3 != null) {
                    if (Intrinsics.areEqual(pageFragment.getPlayer().isPlayingLiveData().getValue(), Boolean.TRUE)) {
                        Object item3 = pageFragment.getPlayer().getItemLiveData().getValue();
                        Intrinsics.checkNotNull(item3);
                        str2 = ((Item) item3).getId();
                    }
                    if (!Intrinsics.areEqual(str2, pageFragment.currentItemId)) {
                        pageFragment.updateContainers(list3);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
