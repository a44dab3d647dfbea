package app.home;

import java.util.Hashtable;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.zenvarix.model.Item;
import org.zenvarix.model.Page;
import org.zenvarix.ui.PageFragment;

/**
 * Observers of PageFragment, one per kind. 0 (live items), 1 (playlist) and 4 (play history) draw
 * the page's containers again, since each of them changes what the rows show. 2 receives the
 * loaded page: it is reported to analytics and the progress bar goes away. 3 (refresh state) draws
 * the containers again only when the playing item changed.
 */
public final class PageFragmentCallback implements Function1<Object, Unit> {
    public final PageFragment fragment;
    public final int kind;

    public PageFragmentCallback(PageFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        PageFragment fragment = this.fragment;
        List containers = (List) fragment.getPageViewModel().containers.getValue();
        switch (this.kind) {
            case 2: {
                // Before a page has loaded the value is the loading flag (false) rather than a page.
                Page page = value instanceof Page ? (Page) value : null;
                if (page != null && fragment.analytics != null) {
                    fragment.analytics.sendAnalytics(page.getId(), page.getTitle(), new Hashtable<>());
                }
                if (fragment.binding != null) {
                    fragment.binding.progressBar.setVisibility(android.view.View.GONE);
                }
                // A page that holds a schedule section is shown as the schedule.
                ScheduleNavigation.open(fragment, page);
                return Unit.INSTANCE;
            }
            case 3: {
                if (containers == null) {
                    return Unit.INSTANCE;
                }
                String playingId = "";
                if (Boolean.TRUE.equals(fragment.getPlayer().isPlayingLiveData().getValue())) {
                    playingId = ((Item) fragment.getPlayer().getItemLiveData().getValue()).getId();
                }
                if (!playingId.equals(fragment.currentItemId)) {
                    fragment.updateContainers(containers);
                }
                return Unit.INSTANCE;
            }
            default:
                if (containers != null) {
                    fragment.updateContainers(containers);
                }
                return Unit.INSTANCE;
        }
    }
}
