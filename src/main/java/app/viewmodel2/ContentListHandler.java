package app.viewmodel2;

import androidx.lifecycle.G_2;
import com.google.firebase.messaging.j_2;
import java.util.List;
import org.zenvarix.model.User;

/**
 * HomeViewModel2 wires branch 0 to the current user, 1 to the queue list and 2 to the category
 * rows.
 */
public final class ContentListHandler extends A8.j_2 implements z8.c_2 {
    public final int branch;
    public final HomeViewModel2 viewModel;

    public ContentListHandler(HomeViewModel2 homeViewModel2, int branch) {
        super(1);
        this.branch = branch;
        this.viewModel = homeViewModel2;
    }

    @Override
    public final Object c(Object value) {
        n8.m_2 unit = n8.m_2.a;
        HomeViewModel2 viewModel = this.viewModel;
        int branch = this.branch;
        switch (branch) {
            case 0:
                // The user is forwarded as received, without a null check.
                User user = (User) value;
                viewModel.userLiveData.k(user);
                return unit;
            case 1:
                // Branch 1 publishes the sorted list, any other branch the list as it came.
                List list = (List) value;
                switch (branch) {
                    case 1:
                        G_2 sorted = viewModel.sortedLiveData;
                        // The list passes through o8.s_2.H0 before it is published as the sorted
                        // value.
                        j_2.j(list);
                        sorted.k(o8.s_2.H0(list));
                        return unit;
                    default:
                        j_2.o(list, "it");
                        viewModel.categoriesLiveData.k(list);
                        return unit;
                }
            default:
                // Reached for branch 2 and higher, so the inner switch always takes its default
                // and publishes the list unchanged as categories.
                List items = (List) value;
                switch (branch) {
                    case 1:
                        G_2 sortedTarget = viewModel.sortedLiveData;
                        j_2.j(items);
                        sortedTarget.k(o8.s_2.H0(items));
                        return unit;
                    default:
                        j_2.o(items, "it");
                        viewModel.categoriesLiveData.k(items);
                        return unit;
                }
        }
    }
}
