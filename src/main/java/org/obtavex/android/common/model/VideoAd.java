package org.obtavex.android.common.model;

/**
 * One ad of a video's preplay answer (ad_info.ads, missing from the first commit): its creative,
 * MIME type and length in seconds.
 */
public class VideoAd {
    private String creative;
    private String mimeType;
    private double duration;

    public String getCreative() { return creative; }

    public String getMimeType() { return mimeType; }

    public double getDuration() { return duration; }
}
