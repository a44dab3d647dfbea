package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of list items as returned by the server.
 */
public class ListItems implements Serializable {

    @SerializedName("hasMore")
    @Expose
    private Boolean hasMore;
    @SerializedName("items")
    @Expose
    private java.util.List<ListItem> items = new ArrayList<ListItem>();

    /**
     * No args constructor for use in serialization
     */
    public ListItems() {
    }

    /**
     * Lists built in code are complete, so hasMore is false.
     */
    public ListItems(java.util.List<ListItem> items) {
        this.items = items;
        this.hasMore = false;
    }

    /**
     * @return whether there are more list items
     */
    public Boolean getHasMore() {
        // A missing hasMore reads as false, meaning no further page.
        return hasMore != null ? hasMore : false;
    }

    /**
     * @return The items
     */
    public java.util.List<ListItem> getItems() {
        // The empty list is new and not stored, so adding to it has no effect here.
        if (items == null) {
            return new ArrayList<>();
        }
        return items;
    }

    /**
     * @param items The items
     */
    public void setItems(java.util.List<ListItem> items) {
        this.items = items;
    }

    /**
     * @return the number of list items
     */
    public int size() {
        // Always equals getItems().size().
        if (items == null) {
            return 0;
        }
        return items.size();
    }

}
