package com.airbnb.epoxy;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * Item callbacks of the TV lists as the shrinker merged them in the TV code's build (map B): the id
 * picks the list. Id 2, the search result rows: a row is the same when its header is, and has the same
 * contents when it holds the same items.
 */
public final class w_2 extends DiffUtil.ItemCallback<Object> {
    private final int id;

    public w_2(int id) {
        this.id = id;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        if (id == 2 && oldItem instanceof ListRow && newItem instanceof ListRow) {
            return ((ListRow) oldItem).getHeaderItem().getName().equals(((ListRow) newItem).getHeaderItem().getName());
        }
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        if (id == 2 && oldItem instanceof ListRow && newItem instanceof ListRow) {
            return Objects.equals(((ArrayObjectAdapter) ((ListRow) oldItem).getAdapter()).unmodifiableList(),
                    ((ArrayObjectAdapter) ((ListRow) newItem).getAdapter()).unmodifiableList());
        }
        return oldItem.equals(newItem);
    }
}
