/*
 * SearchResult wraps one page of search hits from JSON as ListItems with a total count; missing
 * items give an empty list and a missing total gives 0.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResult {

    @Expose
    @SerializedName("items")
    private java.util.List<ListItem> items = new ArrayList<>();

    @Expose
    @SerializedName("total")
    private Integer total;

    public java.util.List<ListItem> getItems() {
        if (items == null) {
            return new ArrayList<>();
        }

        return items;
    }

    public Integer getTotal() {
        if (total == null) {
            return 0;
        }

        return total;
    }
}
