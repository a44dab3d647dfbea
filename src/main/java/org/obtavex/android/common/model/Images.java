/*
 * Holds one group of image variants for a piece of content, read from JSON through Gson's
 * SerializedName keys, with content, page and content-type ids. Getters turn null into an empty
 * string or empty list, so Item can size and index the list without null checks.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Images implements Serializable {
    @SerializedName("contentId")
    @Expose
    private String contentId;
    @SerializedName("pageId")
    @Expose
    private String pageId;
    @SerializedName("contentType")
    @Expose
    private String contentType;
    @SerializedName("images")
    @Expose
    private java.util.List<Image> images = new ArrayList<Image>();

    /**
     * No args constructor for use in serialization
     */
    public Images() {
    }

    public Images(java.util.List<Image> images) {
        this.images = images;
    }

    public String getContentId() {
        return contentId != null ? contentId : "";
    }

    public String getPageId() {
        return pageId != null ? pageId : "";
    }

    public String getContentType() {
        return contentType != null ? contentType : "";
    }

    /**
     * A null list yields a new empty list that is not stored, so adding to it does not change this
     * object.
     */
    public java.util.List<Image> getImages() {
        if (images == null) {
            return new ArrayList<>();
        }
        return images;
    }
}
