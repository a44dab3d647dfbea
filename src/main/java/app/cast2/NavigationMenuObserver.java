package app.cast2;

import G1.D_2;

import android.view.Menu;

import androidx.lifecycle.H_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.j_2;

import java.util.List;

import navigation.NavMenuItem;

import org.zenvarix.R;
import org.zenvarix.ui.activity.MainActivity;

/**
 * Fills the bottom navigation menu from each observed list of items, then resolves the loading
 * screen and any pending deep link.
 */
public final class NavigationMenuObserver implements H_2 {
    public final G1.u_2 navController;
    public final BottomNavigationView navView;
    public final MainActivity activity;

    public NavigationMenuObserver(G1.u_2 navController, BottomNavigationView bottomNavigationView, MainActivity mainActivity) {
        this.navController = navController;
        this.navView = bottomNavigationView;
        this.activity = mainActivity;
    }

    @Override // androidx.lifecycle.H_2
    public final void b(Object obj) {
        List subList;
        List<NavMenuItem> list = (List) obj;
        int i = MainActivity.DEFAULT_FLAGS;
        j_2.o(this.navController, "$navController");
        j_2.o(this.navView, "$navView");
        j_2.o(this.activity, "this$0");
        D_2 destination = this.navController.h();
        boolean z = destination != null && destination.k == R.id.loading_fragment;
        j_2.j(list);
        // The list is capped at the view's maximum. For example, 7 items with a maximum of 5 adds
        // only the first 5.
        if (list.size() > this.navView.getMaxItemCount()) {
            subList = list.subList(0, this.navView.getMaxItemCount());
        } else {
            subList = list;
        }
        j_2.j(subList);
        for (o8.x_2 indexedValue : (Iterable<o8.x_2>) o8.s_2.e1((Iterable) subList)) {
            Menu menu = this.navView.getMenu();
            NavMenuItem navMenuItem = (NavMenuItem) indexedValue.b;
            // Each item's position in the list, 0 to 4 in that example, becomes its menu order.
            menu.add(0, navMenuItem.itemId, indexedValue.a, navMenuItem.title).setIcon(((NavMenuItem) indexedValue.b).icon);
        }
        // The loading screen is left and an item selected only when the loading screen was
        // current. The item is chosen from the full list.
        if (z) {
            Z2.b_2 actionBar = this.activity.l();
            if (actionBar != null) {
                actionBar.I();
            }
            this.navController.p();
            this.navView.setSelectedItemId(((NavMenuItem) o8.s_2.H0(list)).itemId);
        }
        // The pending deep link is handled after the menu items exist.
        LaunchDetails launchDetails = this.activity.pendingDeepLink;
        if (launchDetails != null) {
            this.activity.navigateToDeepLink(launchDetails.uri, launchDetails.pageId);
        }
    }
}
