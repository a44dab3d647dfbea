/*
 * Turns a response that holds several stream variants and an optional event end time into a single
 * Video. getVideo picks one variant, gives it a MIME type and attaches the parsed end date, which
 * Video.isLiveEvent later reads.
 */
package org.obtavex.android.common.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;

import org.obtavex.android.common.util.DateHelper;

public class Videos {

    @Expose
    @SerializedName("eventEnd")
    private String eventEnd;
    @Expose
    @SerializedName("videos")
    private Vids videos;

    /**
     * Changes the chosen Video in place, so repeated calls set the same values again on the same
     * shared object.
     */
    public Video getVideo() {
        Video video;
        if (videos == null) {
            return null;
        }

        // dvr is the fallback; dash, then hls, then vod take precedence
        video = videos.dvr;

        // A DASH pick gets the DASH MIME type here; any other pick whose MIME type is still empty
        // gets the HLS playlist type in the next check.
        if (videos.dash != null) {
            video = videos.dash;
            video.setMimeType("application/dash+xml");
        } else if (videos.hls != null) {
            video = videos.hls;
        } else if (videos.vod != null) {
            video = videos.vod;
        }

        if (video != null && TextUtils.isEmpty(video.getMimeType())) {
            video.setMimeType("application/vnd.apple.mpegurl");
        }

        // If eventEnd fails to parse, the exception is caught and the end date stays as it was.
        if (video != null && !TextUtils.isEmpty(eventEnd)) {
            try {
                video.setEventEndDate(DateHelper.getDateLocalFromUTCString(eventEnd));
            } catch (ParseException e) {
            }
        }

        return video;
    }

    /**
     * The JSON keys differ from the field names, so a key must match the SerializedName value, not
     * the field.
     */
    public class Vids {
        @Expose
        @SerializedName("dvr")
        public Video dvr;
        @Expose
        @SerializedName("hls1")
        public Video hls;
        @Expose
        @SerializedName("ooyalavod")
        public Video vod;
        @Expose
        @SerializedName("dash1")
        public Video dash;
    }

}
