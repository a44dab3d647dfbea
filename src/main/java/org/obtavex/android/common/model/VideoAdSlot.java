/*
 * Describes one ad slot in a video by its id and its start and end times as parsed by Gson; the
 * times are boxed Floats and may be null.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoAdSlot {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("startTime")
    private Float startTime;

    @Expose
    @SerializedName("endTime")
    private Float endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Float getStartTime() {
        return startTime;
    }

    public void setStartTime(Float startTime) {
        this.startTime = startTime;
    }

    public Float getEndTime() {
        return endTime;
    }

    public void setEndTime(Float endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns end minus start when both are set, so start 10.0 and end 40.0 give 30.0; if either
     * is null the result is 0, and an end before the start yields a negative value.
     */
    public Float getDuration() {
        if (startTime != null && endTime != null) {
            return endTime - startTime;
        }

        return 0f;
    }
}
