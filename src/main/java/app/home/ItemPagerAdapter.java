/*
 * Pager adapter holding exactly one page, an ItemListFragment. The page receives the listId and
 * listType that were in the parent fragment's arguments when this adapter was built; later changes
 * to those arguments are not seen.
 */
package app.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ItemPagerAdapter extends FragmentStateAdapter {
    public final String listId;
    public final String listType;

    public ItemPagerAdapter(Fragment parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (parent.getArguments() != null) {
            this.listId = parent.getArguments().getString("listId");
        } else {
            this.listId = null;
        }
        if (parent.getArguments() != null) {
            this.listType = parent.getArguments().getString("listType");
        } else {
            this.listType = null;
        }
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment = new ItemListFragment();
        Bundle args = new Bundle();
        args.putString("listId", this.listId);
        args.putString("listType", this.listType);
        fragment.setArguments(args);
        return fragment;
    }
}
