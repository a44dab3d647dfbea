package app.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import org.zenvarix.R;
import org.zenvarix.model.List;
import org.zenvarix.model.Page;
import org.zenvarix.model.Section;

/**
 * Opens the schedule (ItemsTabsFragment) for a loaded page that holds a schedule section: the
 * arguments it and its pagers read are the section ("section") and its schedule list ("listId",
 * "listType"). The page itself leaves the back stack, so Back does not come to it again.
 */
public final class ScheduleNavigation {
    private ScheduleNavigation() {
    }

    /** Returns false, and does nothing, when the page is no schedule page. */
    public static boolean open(Fragment from, Page page) {
        if (page == null || !page.isSchedule()) {
            return false;
        }
        Section section = null;
        for (Section candidate : page.getSections()) {
            if ("schedule-section".equals(candidate.getType())) {
                section = candidate;
                break;
            }
        }
        List list = page.scheduleList();
        Bundle args = new Bundle();
        args.putParcelable("section", section);
        args.putString("listId", list.getId());
        args.putString("listType", list.getType());
        NavController controller = NavHostFragment.findNavController(from);
        NavDestination current = controller.getCurrentDestination();
        NavOptions options = current == null ? null : new NavOptions.Builder().setPopUpTo(current.getId(), true).build();
        controller.navigate(R.id.schedule_fragment, args, options);
        return true;
    }
}
