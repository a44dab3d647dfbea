package app.player;

import kotlin.jvm.internal.Intrinsics;


/**
 * Holds a stream's width, height and bitrate.
 */
public final class StreamInfo {
    public final int width;
    public final int height;
    public final int bitrate;

    // The URL is only checked for null, not stored.
    public StreamInfo(int width, int height, int bitrate, String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }
}
