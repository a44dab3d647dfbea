/*
 * Routes each LiveData change to one of six handlers chosen by the kind given at construction,
 * casting the stored target to the type that handler expects. Kinds 0 and 3 set a pager's bottom
 * padding from a Boolean, kind 1 passes a list to an actions controller, and kind 2 updates the
 * play button and loading indicator. Kind 4 shows a non-empty string as a toast. Any other kind
 * turns a menu list into entries on a home view model. Kind and target must be paired correctly,
 * because a mismatch throws ClassCastException on the first change.
 */
package app.home;

import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

import app.cast2.CastActivity;
import app.viewmodel2.HomeViewModel2;
import app.viewmodel2.MenuEntry;

import org.zenvarix.controller.ActionsController;
import org.zenvarix.model.Menu;
import org.zenvarix.model.Target;
import org.zenvarix.ui.AccountFragment;
import org.zenvarix.ui.ActionsFragment;
import org.zenvarix.ui.PlayerFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ChangeObserver implements androidx.lifecycle.Observer {
    /**
     * Picks the branch in onChanged. Values 0 to 4 have fixed roles, and every other value,
     * including negatives, falls to the menu-building branch.
     */
    public final int kind;
    /**
     * Receiver of the update. Its runtime type must match the branch that kind selects.
     */
    public final Object target;

    public ChangeObserver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Object obj2;
        // Stays 0 unless the flag is true, so a false value removes padding added earlier instead
        // of leaving it in place.
        int bottomPadding = 0;
        // Starts false, so a null or empty string shows no toast.
        boolean booleanValue = false;
        switch (this.kind) {
            case 0:
                AccountFragment accountFragment = (AccountFragment) this.target;
                Boolean bool = (Boolean) obj;
                int accountDefault = AccountFragment.defaultValue;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                if (bool.booleanValue()) {
                    bottomPadding = accountFragment.getResources().getDimensionPixelSize(2131165937);
                }
                ((ViewPager2) accountFragment.getBinding().pager).setPadding(0, 0, 0, bottomPadding);
                break;
            case 1:
                ActionsFragment actionsFragment = (ActionsFragment) this.target;
                List list = (List) obj;
                int actionsDefault = ActionsFragment.defaultValue;
                Intrinsics.checkNotNullParameter(actionsFragment, "this$0");
                ((ActionsController) ((ActionsFragment) actionsFragment).getController()).setData(list);
                break;
            case 2:
                PlayerFragment playerFragment = (PlayerFragment) this.target;
                Boolean bool2 = (Boolean) obj;
                int playerDefaultIndex = PlayerFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(playerFragment, "this$0");
                // True and false select two different drawables. The indicator is VISIBLE (0)
                // while true and GONE (8) otherwise.
                playerFragment.getBinding().playButton.setIcon(playerFragment.getResources().getDrawable(bool2.booleanValue() ? 2131230867 : 2131230872));
                playerFragment.getBinding().loadingIndicator.setVisibility(!bool2.booleanValue() ? 8 : 0);
                break;
            case 3:
                ItemsTabsFragment itemsTabsFragment = (ItemsTabsFragment) this.target;
                Boolean bool3 = (Boolean) obj;
                int tabsInitialIndex = ItemsTabsFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(itemsTabsFragment, "this$0");
                if (bool3.booleanValue()) {
                    bottomPadding = itemsTabsFragment.getResources().getDimensionPixelSize(2131165937);
                }
                ((ViewPager2) itemsTabsFragment.getBinding().pager).setPadding(0, 0, 0, bottomPadding);
                break;
            case 4:
                CastActivity castActivity = (CastActivity) this.target;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(castActivity, "this$0");
                if (str != null && str.length() != 0) {
                    booleanValue = true;
                }
                if (booleanValue) {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(castActivity, str, 1).show();
                    break;
                }
                break;
            default:
                HomeViewModel2 homeViewModel2 = (HomeViewModel2) this.target;
                List<Menu> list2 = (List) obj;
                Intrinsics.checkNotNullParameter(homeViewModel2, "this$0");
                // Entries are built only once: if the live data already holds a non-empty list,
                // every later menu update returns here without effect.
                androidx.lifecycle.MutableLiveData entriesLiveData = homeViewModel2.playlistsLiveData;
                Collection collection = (Collection) entriesLiveData.getValue();
                if (collection != null && !collection.isEmpty()) {
                    return;
                }
                Collection collection2 = (Collection) list2;
                // A null or empty menu posts nothing and leaves entries unset, so a later
                // non-empty menu can still fill them.
                if (collection2 != null && !collection2.isEmpty()) {
                    ArrayList arrayList = new ArrayList();
                    for (Object element : CollectionsKt.withIndex(list2)) {
                        IndexedValue indexedEntry = (IndexedValue) element;
                        // A menu labelled favorites gets a localized string resource as its title.
                        // Other labels pass through unchanged, and a null label becomes an empty
                        // string.
                        if (Intrinsics.areEqual(((Menu) indexedEntry.getValue()).getLabel(), "favorites")) {
                            String string = homeViewModel2.application.getString(2132017756);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            obj2 = string;
                        } else {
                            obj2 = ((Menu) indexedEntry.getValue()).getLabel();
                            if (obj2 == null) {
                                obj2 = "";
                            }
                        }
                        String str2 = (String) obj2;
                        int iconRes = ((Menu) indexedEntry.getValue()).getIconRes();
                        int position = indexedEntry.getIndex();
                        // Indices 0 to 4 get distinct ids, and index 5 and above all share the
                        // last id. For example, in a seven-item menu the sixth and seventh entries
                        // get the same id.
                        int entryId = position == 0 ? 2131362432 : position == 1 ? 2131362433 : position == 2 ? 2131362434 : position == 3 ? 2131362435 : position == 4 ? 2131362436 : 2131362437;
                        // A missing target, or a target with a null value, leaves this as an empty
                        // string.
                        String targetValue = "";
                        Target menuTarget = ((Menu) indexedEntry.getValue()).getTarget();
                        if (menuTarget != null) {
                            String value = menuTarget.getValue();
                            if (value != null) {
                                targetValue = value;
                            }
                        }
                        arrayList.add(new MenuEntry(str2, targetValue, iconRes, entryId));
                    }
                    // Linear search for the first entry whose target is account. obj2 ends as null
                    // when nothing matches.
                    Iterator it = arrayList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            obj2 = null;
                            break;
                        } else {
                            obj2 = it.next();
                            if (Intrinsics.areEqual(((MenuEntry) obj2).target, "account")) {
                                break;
                            }
                        }
                    }
                    // When no account entry was found, one is appended at the end with a fixed
                    // title, icon and id. The posted list therefore contains an account target in
                    // every case.
                    if (((MenuEntry) obj2) == null) {
                        String string2 = homeViewModel2.application.getString(2132017754);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        arrayList.add(new MenuEntry(string2, "account", 2131231525, 2131362417));
                    }
                    // postValue may be called from any thread, and observers receive the list on
                    // the main thread.
                    entriesLiveData.postValue(arrayList);
                    // Only when this call returns false is favorites posted to the loading live
                    // data, right after the entries.
                    if (!com.facebook.imagepipeline.producers.n_2.x(homeViewModel2.application)) {
                        homeViewModel2.loadingLiveData.postValue("favorites");
                        break;
                    }
                }
                break;
        }
    }
}
