package app.player;

import com.google.firebase.messaging.j_2;

/**
 * Holds a stream's width, height and bitrate.
 */
public final class StreamInfo {
    public final int width;
    public final int height;
    public final int bitrate;

    // The URL is only checked for null, not stored.
    public StreamInfo(int width, int height, int bitrate, String str) {
        j_2.o(str, "url");
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }
}
