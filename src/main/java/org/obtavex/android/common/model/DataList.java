/*
 * Tracks one list's contents and loading state. An optional List descriptor supplies the id, type
 * and channel, while items holds the ListItems fetched so far. setItems and addItems mark the list
 * loaded once it has at least one item and reset totalNumItems to the current count. List here
 * resolves to a type in this package, not java.util.List, so items spells out java.util.List.
 */
package org.obtavex.android.common.model;

import java.util.ArrayList;

public class DataList {
    private String name;
    private List list;
    private java.util.List<ListItem> items;
    private boolean loading;
    private boolean loaded = false;
    private boolean hasMore;
    private String query;
    private int totalNumItems = 0;
    /**
     * -1 means no item is focused. setFocusedItemIndex also stores -1 when the item is not found.
     */
    private int focusedItemIndex = -1;

    public DataList(String listName) {
        setName(listName);
        setLoaded(false);
    }

    /**
     * list must be non-null. Its name becomes this DataList's name.
     */
    public DataList(List list) {
        setList(list);
        setName(list.getName());
        setLoaded(false);
    }

    public String getId() {
        return list != null ? list.getId() : "";
    }

    public String getListType() {
        return list != null ? list.getType() : "";
    }

    public String getChannel() {
        // Returns the toString() of the channel parameter, or "" when the list, its parameters or
        // the channel key is missing.
        return getList() != null && getList().getParameters() != null && getList().getParameters().containsKey("channel") ? getList().getParameters().get("channel").toString() : "";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public java.util.List<ListItem> getItems() {
        return items;
    }

    /**
     * The loaded flag only turns on here, never off. Passing null or an empty list keeps the
     * previous flag but drops totalNumItems to 0.
     */
    public void setItems(java.util.List<ListItem> items) {
        this.items = items;
        if (items != null && items.size() > 0)
            setLoaded(true);

        setTotalNumItems(getNumItems());
    }

    /**
     * Appends to the existing list, so setItems must first have supplied a non-null, modifiable
     * list. Example: 20 items plus 10 sets totalNumItems to 30.
     */
    public void addItems(java.util.List<ListItem> items) {
        this.items.addAll(items);
        if (this.items != null && this.items.size() > 0)
            setLoaded(true);

        setTotalNumItems(getNumItems());
    }

    public int getNumItems() {
        return items != null ? items.size() : 0;
    }

    /**
     * Keeps items whose target is of type "Player". Always returns a new list, empty when items is
     * null.
     */
    public ArrayList<ListItem> getPlayableItems() {
        if (items == null)
            return new ArrayList<>();

        ArrayList<ListItem> playableItems = new ArrayList<>();
        for (ListItem item : getItems()) {
            if (item.isTargetOfType("Player")) {
                playableItems.add(item);
            }
        }
        return playableItems;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean getHasMore() {
        return this.hasMore;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getQuery() {
        return this.query;
    }

    /**
     * Scans linearly, comparing ids ignoring case, and the first match wins. Example: ids [a, B,
     * c] with a listItem id of "b" gives 1. No match, null items or a null listItem gives -1.
     */
    public int getIndexOfListItem(ListItem listItem) {
        boolean found = false;
        int index = 0;
        if (items != null && listItem != null) {
            //Find Index of media item
            for (ListItem item : items) {
                if (item.getId().equalsIgnoreCase(listItem.getId())) {
                    found = true;
                    break;
                }
                index++;
            }
        }
        return found ? index : -1;
    }

    public int getTotalNumItems() {
        return this.totalNumItems;
    }

    public void setTotalNumItems(int totalNumItems) {
        this.totalNumItems = totalNumItems;
    }

    public void setFocusedItemIndex(ListItem listItem) {
        this.focusedItemIndex = getIndexOfListItem(listItem);
    }

    public int getFocusedItemIndex() {
        return focusedItemIndex;
    }
}
