/*
 * Writes the values from HomeViewModel2's three streams into its LiveData, with one branch per
 * stream chosen at construction. Branch 0 stores the user. Branch 1 stores the first element of
 * the queue list in sortedLiveData. Branch 2 stores the category list in categoriesLiveData. Every
 * call returns Unit, as the Function1 contract of subscribeBy expects.
 */
package app.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;
import org.zenvarix.model.User;
import kotlin.jvm.internal.Intrinsics;

public final class ContentListHandler extends Lambda implements Function1 {
    public final int branch;
    public final HomeViewModel2 viewModel;

    public ContentListHandler(HomeViewModel2 homeViewModel2, int branch) {
        super(1);
        this.branch = branch;
        this.viewModel = homeViewModel2;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        HomeViewModel2 viewModel = this.viewModel;
        int branch = this.branch;
        switch (branch) {
            case 0:
                // No null check is made here, so a null user is set as is and clears the value
                // seen by observers.
                User user = (User) value;
                viewModel.userLiveData.setValue(user);
                return unit;
            case 1:
                // Branch 1 publishes the sorted list, any other branch the list as it came.
                List list = (List) value;
                switch (branch) {
                    case 1:
                        MutableLiveData sorted = viewModel.sortedLiveData;
                        // The list passes through CollectionsKt.first before it is published as the sorted
                        // value.
                        Intrinsics.checkNotNull(list);
                        // Kotlin's first throws NoSuchElementException on an empty list, so an
                        // empty queue list fails this call instead of publishing null. A null list
                        // already fails the check above.
                        sorted.setValue(CollectionsKt.first(list));
                        return unit;
                    default:
                        Intrinsics.checkNotNullParameter(list, "it");
                        viewModel.categoriesLiveData.setValue(list);
                        return unit;
                }
            // Branch 2, and any number other than 0 and 1, arrives here. Its inner switch falls to
            // default and publishes the list unchanged after a null check.
            default:
                List items = (List) value;
                switch (branch) {
                    case 1:
                        MutableLiveData sortedTarget = viewModel.sortedLiveData;
                        Intrinsics.checkNotNull(items);
                        sortedTarget.setValue(CollectionsKt.first(items));
                        return unit;
                    default:
                        Intrinsics.checkNotNullParameter(items, "it");
                        viewModel.categoriesLiveData.setValue(items);
                        return unit;
                }
        }
    }
}
