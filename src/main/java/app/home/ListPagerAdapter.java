/*
 * Pages 30 ItemPageFragments, one per day offset. Each page carries the parent fragment's listId
 * and listType arguments.
 */
package app.home;

import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;

public final class ListPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public final String listId;
    public final String listType;

    public ListPagerAdapter(androidx.fragment.app.Fragment parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Bundle arguments = parent.getArguments();
        // Missing arguments leave both values null, and null is then stored in every page's
        // bundle.
        this.listId = arguments != null ? arguments.getString("listId") : null;
        Bundle arguments2 = parent.getArguments();
        this.listType = arguments2 != null ? arguments2.getString("listType") : null;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final androidx.fragment.app.Fragment createFragment(int position) {
        ItemPageFragment itemPageFragment = new ItemPageFragment();
        Bundle bundle = new Bundle();
        String str = this.listId;
        bundle.putString("listId", str);
        String str2 = this.listType;        bundle.putString("listType", str2);
        // The offset is position minus 15, so pages span -15 to 14. Position 15 maps to offset 0,
        // and position 0 maps to -15.
        bundle.putInt("dayOffset", position - 15);
        itemPageFragment.setArguments(bundle);
        return itemPageFragment;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final int getItemCount() {
        // 15 pages before offset 0, plus 15 covering offset 0 and after.
        return 15 + 15;
    }
}
