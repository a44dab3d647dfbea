/*
 * Models an ad break that Gson reads from the keys id, playhead, type and videoId. Each getter
 * replaces a missing value with "" or 0, so none of them returns null.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdBreak {
	@Expose
    @SerializedName("id")
    private String id;
	
	@Expose
	@SerializedName("playhead")
    private Float playhead;

	@Expose
	@SerializedName("type")
    private String type;
	
	@Expose
	@SerializedName("videoId")
    private String videoId;
	
	public String getId() {
        if (id == null)
            return "";

        return id;
	}

	public String getVideoId() {
        if (videoId == null)
            return "";

        return videoId;
	}

	/**
	 * A missing playhead reads as 0, which cannot be told apart from a break at the very start.
	 */
	public Float getPlayhead() {
        if (playhead == null)
            return (float) 0;

        return playhead;
	}

	public String getType() {
        if (type == null)
            return "";
        return type;
	}

	@Override
	public String toString() {
		return "[AdBreak] " + getId() + " : " + getType();
	}
}
