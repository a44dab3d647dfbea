/*
 * Fills the bottom navigation menu from the list of menu entries, then finishes start-up
 * navigation. Entries beyond the view's maximum item count are dropped, and each kept entry is
 * added with its index as its order. If the current destination is the loading fragment, the
 * action bar is shown, the loading screen is popped and the first entry is selected. Finally, any
 * pending deep link held by the activity is opened.
 */
package app.cast2;

import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.viewmodel2.MenuEntry;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

import org.zenvarix.R;
import org.zenvarix.ui.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationMenuObserver implements Observer<List<MenuEntry>> {
    public final NavController navController;
    public final BottomNavigationView navView;
    public final MainActivity activity;

    public NavigationMenuObserver(NavController navController, BottomNavigationView bottomNavigationView, MainActivity mainActivity) {
        this.navController = navController;
        this.navView = bottomNavigationView;
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(List<MenuEntry> obj) {
        List<MenuEntry> subList;
        List<MenuEntry> list = obj;
        int i = MainActivity.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(this.navController, "$navController");
        Intrinsics.checkNotNullParameter(this.navView, "$navView");
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        NavDestination destination = this.navController.getCurrentDestination();
        // Read before the menu is filled, so the test reflects the destination at the moment the
        // list arrives.
        boolean z = destination != null && destination.getId() == R.id.loading_fragment;
        Intrinsics.checkNotNull(list);
        // Example: with 7 entries and a maximum of 5, entries 0 to 4 are added and entries 5 and 6
        // are skipped.
        if (list.size() > this.navView.getMaxItemCount()) {
            subList = list.subList(0, this.navView.getMaxItemCount());
        } else {
            subList = list;
        }
        Intrinsics.checkNotNull(subList);
        for (IndexedValue<MenuEntry> indexedValue : CollectionsKt.withIndex(subList)) {
            Menu menu = this.navView.getMenu();
            MenuEntry navMenuItem = indexedValue.getValue();
            menu.add(0, navMenuItem.itemId, indexedValue.getIndex(), navMenuItem.title).setIcon(indexedValue.getValue().iconRes);
        }
        if (z) {
            ActionBar actionBar = this.activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            this.navController.popBackStack();
            // first() throws on an empty list, so an empty list that arrives while the loading
            // screen is showing fails here.
            this.navView.setSelectedItemId(CollectionsKt.first(list).itemId);
        }
        LaunchDetails launchDetails = this.activity.getPendingDeepLink();
        if (launchDetails != null) {
            // Only the URI and the page id are passed on; searchTerm is not used here.
            this.activity.navigateToDeepLink(launchDetails.uri, launchDetails.pageId);
        }
    }
}
