/*
 * Models a client context with a type and location read by Gson. Both getters return "" in place
 * of a missing value.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientContext {
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("location")
    private String location;

    public String getType() {
        if (type == null) {
            return "";
        }
        return type;
    }

    public String getLocation() {
        if (location == null) {
            return "";
        }

        return location;
    }

}
