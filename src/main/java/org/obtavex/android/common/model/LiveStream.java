/*
 * Gson model of a live stream with an HLS and a DASH address under the keys hls1 and dash1.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveStream {

    @SerializedName("hls1")
    @Expose
    private String hlsUrl;
    @SerializedName("dash1")
    @Expose
    private String dashUrl;

    /**
     * @return video url
     */
    public String getVideoUrl() {
        String url = dashUrl != null ? dashUrl : hlsUrl;
        return url != null ? url : "";
    }

    /**
     * @return the stream mime type
     */
    public String getMimeType() {
        // Follows getVideoUrl in preferring DASH. If both URLs are null the URL is empty, but the
        // HLS type is still returned.
        if (dashUrl == null) {
            return "application/vnd.apple.mpegurl";
        }
        return "application/dash+xml";
    }

    @Override
    public String toString() {
        return "[LiveStream] " + getVideoUrl();
    }
}
