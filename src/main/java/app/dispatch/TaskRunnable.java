package app.dispatch;

import android.view.MenuItem;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

import app.cast2.CastActivity;

import org.zenvarix.R;
import org.zenvarix.view.FilterItemsView;

/**
 * Posted task of several owners; kind selects what runs. Written with the kinds the castui files
 * post (14 and 16); other owners' kinds are to be added as further cases.
 */
public final class TaskRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public TaskRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 14: {
                // CastActivity, a second after a cast button became visible: introduce casting once,
                // anchored on the menu item when it shows, else on the route button.
                CastActivity activity = (CastActivity) this.owner;
                MenuItem menuItem = activity.mediaRouteMenuItem;
                IntroductoryOverlay.Builder builder;
                if (menuItem != null && menuItem.isVisible()) {
                    builder = new IntroductoryOverlay.Builder(activity, menuItem);
                } else if (activity.mediaRouteButton != null) {
                    builder = new IntroductoryOverlay.Builder(activity, activity.mediaRouteButton);
                } else {
                    return;
                }
                activity.introOverlay = builder.setTitleText(R.string.introducing_cast).setSingleTime()
                        .setOnOverlayDismissedListener(() -> activity.introOverlay = null).build();
                activity.introOverlay.show();
                return;
            }
            case 16: {
                // FilterItemsView, after switching to search: open the search box and focus it.
                FilterItemsView view = (FilterItemsView) this.owner;
                view.searchView.setIconified(false);
                view.searchView.requestFocus();
                return;
            }
            default:
                throw new IllegalStateException("TaskRunnable kind " + this.kind + " has no task here");
        }
    }
}
