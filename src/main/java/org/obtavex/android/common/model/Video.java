/*
 * Holds one playable stream as Gson parses it from the exposed JSON keys, plus a MIME type and an
 * event end date that are set after parsing. The string getters turn null into "", so callers test
 * for empty rather than null. isLiveEvent combines the end date with the two event URLs to decide
 * whether a live event is still running. getLengthMS converts the length string to milliseconds
 * through a helper.
 */
package org.obtavex.android.common.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.obtavex.android.common.util.Utils;

public class Video {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("length")
    private String length;
    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;
    @Expose
    @SerializedName("assetId")
    private String assetId;
    @Expose
    @SerializedName("preplayUrl")
    private String preplayUrl;
    @Expose
    @SerializedName("eventLiveUrl")
    private String eventLiveUrl;
    @Expose
    @SerializedName("eventStartUrl")
    private String eventStartUrl;

    // these are not sent by back-end, but we set them during parsing
    private String mimeType = null;
    private Date eventEndDate = null;

    public Video() {
        super();
    }

    /**
     * Sets only the video URL, so every other string getter returns "" and isLiveEvent returns
     * false.
     */
    public Video(String url) {
        super();
        videoUrl = url;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getLength() {
        return length == null ? "" : length;
    }

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }

    public String getAssetId() {
        return assetId == null ? "" : assetId;
    }

    public String getPreplayUrl() {
        return preplayUrl == null ? "" : preplayUrl;
    }

    public String getEventLiveUrl() {
        return eventLiveUrl == null ? "" : eventLiveUrl;
    }

    public String getEventStartUrl() {
        return eventStartUrl == null ? "" : eventStartUrl;
    }

    public String getMimeType() {
        return mimeType == null ? "" : mimeType;
    }
    public void setMimeType(String type) {
        mimeType = type;
    }

    public Date getEventEndDate() {
        return eventEndDate;
    }
    public void setEventEndDate(Date eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    /**
     * Passes the value through getLength, so a missing length reaches the helper as "" rather than
     * null.
     */
    public double getLengthMS() {
        return Utils.getMillisFromTimestamp(getLength());
    }

    /**
     * True only when the end date is set, both event URLs are non-empty and the end date is
     * strictly after now. For example, an end date one minute ahead gives true, and the same
     * object checked two minutes later gives false.
     */
    public boolean isLiveEvent() {
        Date eventEndDate = getEventEndDate();
        return eventEndDate != null
                && !TextUtils.isEmpty(getEventLiveUrl())
                && !TextUtils.isEmpty(getEventStartUrl())
                && eventEndDate.compareTo(new Date()) > 0;
    }

    @Override
    public String toString() {
        return "[Video] " + getVideoUrl();
    }

}
