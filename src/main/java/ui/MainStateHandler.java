package ui;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.logging.AppLogger;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import navigation.Destination;

import org.zenvarix.ott.fragment.OttMainFragment;

/**
 * What the TV main screen does with each main-state value it observes (a merged lambda class: the
 * id picks the value): 0 the pages (tabs), 1 a tab to focus, 2 the tabs shown or hidden, 3 the tabs
 * focused or not, 4 the selected tab, 5 the tab bar's pop animation, 6 a destination to open.
 */
public final class MainStateHandler implements Function1<Object, Unit> {
    private final OttMainFragment fragment;
    private final int id;

    public MainStateHandler(OttMainFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public Unit invoke(Object value) {
        if (fragment.binding == null) {
            return Unit.INSTANCE;
        }
        View header = fragment.binding.header.getRoot();
        switch (id) {
            case 0: {
                boolean first = fragment.pagerAdapter.getCount() == 0;
                fragment.pagerAdapter.setTabs((List<?>) value);
                if (first && fragment.pagerAdapter.getCount() > 0) {
                    fragment.selectFirstTab();
                }
                break;
            }
            case 1:
                if (value instanceof Integer) {
                    fragment.selectTab((Integer) value);
                }
                break;
            case 2:
                header.setVisibility(Boolean.FALSE.equals(value) ? View.GONE : View.VISIBLE);
                break;
            case 3:
                if (Boolean.FALSE.equals(value) && header.hasFocus()) {
                    fragment.viewPager.requestFocus();
                }
                break;
            case 4:
                // A stale index (another tab chosen since) is left alone, so tab and pager never chase each other.
                if (value instanceof Integer && fragment.tabLayout.getSelectedTabPosition() == (Integer) value
                        && fragment.viewPager.getCurrentItem() != (Integer) value) {
                    fragment.viewPager.setCurrentItem((Integer) value);
                }
                break;
            case 5:
                if (value != null) {
                    header.setAlpha(0f);
                    header.animate().alpha(1f).setDuration(200L).start();
                }
                break;
            default: {
                if (!(value instanceof Destination)) {
                    break;
                }
                Destination destination = (Destination) value;
                NavController navController = NavHostFragment.findNavController(fragment);
                boolean known = (navController.getCurrentDestination() != null
                        && navController.getCurrentDestination().getAction(destination.getActionId()) != null)
                        || navController.getGraph().findNode(destination.getActionId()) != null;
                if (known) {
                    navController.navigate(destination);
                } else {
                    AppLogger.getInstance().log("OttMainFragment: destination " + destination + " is not in the graph");
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
