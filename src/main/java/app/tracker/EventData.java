package app.tracker;

import java.util.HashMap;

/**
 * Holds one tracked item's values; only keys listed in KEYS take part in isSameAs.
 */
public final class EventData {
    public static final String[] KEYS = {"name", "videoId", "adId", "length", "playhead", "streamType", "position", "startTime", "bitrate", "fps", "droppedFrames", "droppedFrames", "startupTime", "timedMetadata"};
    public final HashMap values = new HashMap();

    public final Object getValue(String str) {
        if (str != null) {
            return this.values.get(str);
        }
        return null;
    }

    // Compares the stored values of every key by equality.
    public final boolean isSameAs(EventData eventData) {
        if (eventData == null) {
            return false;
        }
        for (String str : KEYS) {
            // A key missing on both sides matches (null == null); equal but distinct objects also
            // match.
            Object value = getValue(str);
            if (value == null ? eventData.getValue(str) != null : !value.equals(eventData.getValue(str))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null value is ignored, so an existing value cannot be cleared here.
     */
    public final void putValue(Object obj, String str) {
        if (obj != null) {
            this.values.put(str, obj);
        }
    }
}
