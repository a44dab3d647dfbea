/*
 * Holds one YouTube video entry parsed by Gson, with an id, the video id, display text and an
 * optional share template. The string getters return "" in place of null, while the share template
 * is returned as is and may be null.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YouTubeItem {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("videoId")
    private String videoId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("subtitle")
    private String subtitle;
    /**
     * The JSON key is "desc" even though the field and its getter use description.
     */
    @Expose
    @SerializedName("desc")
    private String description;
    @Expose
    @SerializedName("shareTemplate")
    private ShareTemplate shareTemplate;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getVideoId() {
        return videoId == null ? "" : videoId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public ShareTemplate getShareTemplate() { return shareTemplate; }
}
