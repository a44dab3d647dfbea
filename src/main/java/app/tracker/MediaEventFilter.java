/*
 * Predicate that, by a kind code fixed at construction, tests either a value carried in a
 * TrackingContext or the state of the shared PlaybackSession. Kinds 1 to 4 require the named
 * object in the context to be EventData. Kinds 0 and 6 to 8 read session tracking flags, and kind
 * 5 reads the session's pending field. Unlike the exclusion filter, it checks for presence and not
 * for repetition.
 */
package app.tracker;

import java.util.HashMap;

public final class MediaEventFilter implements EventFilter {
    public final int kind;
    public final PlaybackSession session;

    public MediaEventFilter(PlaybackSession session, int i) {
        this.kind = i;
        this.session = session;
    }

    @Override
    public final boolean matches(Object obj) {
        int i = this.kind;
        PlaybackSession playbackSession = this.session;
        // Kinds above 7 all fall through to the Buffer flag test.
        switch (i) {
            case 0:
                return PlaybackSession.getFlag(playbackSession, TrackingFlag.Seek);
            case 1:
                TrackingContext trackingContext = (TrackingContext) obj;
                // Throws NullPointerException if the session is null, before the context is read.
                playbackSession.getClass();
                return trackingContext.getValue("key_adbreak_object") instanceof EventData;
            case 2:
                TrackingContext trackingContext2 = (TrackingContext) obj;
                playbackSession.getClass();
                if (!(trackingContext2.getValue("key_ad_object") instanceof EventData)) {
                    return false;
                }
                EventData eventData = (EventData) trackingContext2.getValue("key_ad_object");
                // As with the media object, wrongly typed ad fields only log a warning; once
                // key_ad_object is EventData, the result is always true.
                if (eventData.getValue("granular_ad_tracking") != null && !(eventData.getValue("granular_ad_tracking") instanceof Boolean)) {
                    playbackSession.logger.logWarning(playbackSession.className, "Ignoring value set for GranularAdTracking in AdObject as we expect a valid Boolean value");
                }
                if (eventData.getValue("media_standard_ad_metadata") == null || (eventData.getValue("media_standard_ad_metadata") instanceof HashMap)) {
                    return true;
                }
                playbackSession.logger.logWarning(playbackSession.className, "Ignoring value set for StandardAdMetadata in MediaObject as we expect a valid HashMap instance");
                return true;
            case 3:
                TrackingContext trackingContext3 = (TrackingContext) obj;
                playbackSession.getClass();
                return trackingContext3.getValue("key_chapter_object") instanceof EventData;
            case 4:
                TrackingContext trackingContext4 = (TrackingContext) obj;
                playbackSession.getClass();
                // Passes only when both levels hold: the context value is EventData, and its
                // timedMetadata entry is a String. A missing entry yields false, because null is
                // not an instance of String.
                return trackingContext4.getValue("key_timed_metadata_object") instanceof EventData
                        ? ((EventData) trackingContext4.getValue("key_timed_metadata_object")).getValue("timedMetadata") instanceof String : false;
            case 5:
                // Reads the field directly rather than through getFlag.
                return playbackSession.pending;
            case 6:
                return PlaybackSession.getFlag(playbackSession, TrackingFlag.Media);
            case 7:
                return PlaybackSession.getFlag(playbackSession, TrackingFlag.AdBreak);
            default:
                return PlaybackSession.getFlag(playbackSession, TrackingFlag.Buffer);
        }
    }
}
