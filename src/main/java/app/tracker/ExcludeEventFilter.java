/*
 * Predicate whose test is chosen by a kind code fixed at construction and evaluated against a
 * shared PlaybackSession. Kind 0 checks the media object in a TrackingContext. Kinds 1 to 3 pass
 * only when the context's ad break, ad or chapter differs from the one the session already holds.
 * The remaining kinds read session tracking flags. Wrongly typed optional media fields only log a
 * warning and never cause a rejection.
 */
package app.tracker;

import java.util.HashMap;

public final class ExcludeEventFilter implements EventFilter {
    public final int kind;
    public final PlaybackSession session;

    /**
     * The kind is not range-checked: 0 to 6 select specific tests, and any other value falls
     * through to the Chapter flag.
     */
    public ExcludeEventFilter(PlaybackSession session, int i) {
        this.kind = i;
        this.session = session;
    }

    @Override
    public final boolean matches(Object obj) {
        int i = this.kind;
        PlaybackSession playbackSession = this.session;
        switch (i) {
            case 0:
                TrackingContext trackingContext = (TrackingContext) obj;
                // getClass is called only to throw NullPointerException if the session is null,
                // before any field of it is read.
                playbackSession.getClass();
                if (!(trackingContext.getValue("key_media_object") instanceof EventData)) {
                    return false;
                }
                EventData eventData = (EventData) trackingContext.getValue("key_media_object");
                // A present value of the wrong type only triggers a warning. The event still
                // passes, and no value here is removed or corrected.
                if (eventData.getValue("resumed") != null && !(eventData.getValue("resumed") instanceof Boolean)) {
                    playbackSession.logger.logWarning(playbackSession.className, "Ignoring value set for MediaResumed in MediaObject as we expect a valid Boolean value");
                }
                if (eventData.getValue("preroll_tracking_waiting_time") != null && !(eventData.getValue("preroll_tracking_waiting_time") instanceof Long)) {
                    playbackSession.logger.logWarning(playbackSession.className, "Ignoring value set for PrerollTrackingWaitingTime in MediaObject as we expect a valid Long value");
                }
                // Kind 0 rejects only when key_media_object is missing or not EventData; every
                // later check ends in true.
                if (eventData.getValue("media_standard_content_metadata") == null || (eventData.getValue("media_standard_content_metadata") instanceof HashMap)) {
                    return true;
                }
                playbackSession.logger.logWarning(playbackSession.className, "Ignoring value set for StandardMediaMetadata in MediaObject as we expect a valid HashMap instance");
                return true;
            case 1:
                TrackingContext trackingContext2 = (TrackingContext) obj;
                playbackSession.getClass();
                // A value that is absent casts to null. A value that is present but not EventData
                // makes the cast throw ClassCastException.
                EventData eventData2 = (EventData) trackingContext2.getValue("key_adbreak_object");
                EventData eventData3 = playbackSession.adBreakInfo;
                // Rejects a repeat of the current ad break. For example, if the session holds
                // break A and the context carries A, isSameAs is true and the result is false; a
                // different break B, or no current break, gives true.
                return (eventData3 == null || !eventData3.isSameAs(eventData2)) ? true : false;
            case 2:
                TrackingContext trackingContext3 = (TrackingContext) obj;
                playbackSession.getClass();
                EventData eventData4 = (EventData) trackingContext3.getValue("key_ad_object");
                EventData eventData5 = playbackSession.adInfo;
                return (eventData5 == null || !eventData5.isSameAs(eventData4)) ? true : false;
            case 3:
                TrackingContext trackingContext4 = (TrackingContext) obj;
                playbackSession.getClass();
                EventData eventData6 = (EventData) trackingContext4.getValue("key_chapter_object");
                EventData eventData7 = playbackSession.chapterInfo;
                return (eventData7 == null || !eventData7.isSameAs(eventData6)) ? true : false;
            case 4:
                // False only in the one combination AdBreak set and Ad not set. For example,
                // AdBreak=true with Ad=false gives false, and every other pairing gives true.
                if (PlaybackSession.getFlag(playbackSession, TrackingFlag.AdBreak) && !PlaybackSession.getFlag(playbackSession, TrackingFlag.Ad)) {
                    return false;
                }
                return true;
            case 5:
                return PlaybackSession.getFlag(playbackSession, TrackingFlag.Session);
            case 6:
                return PlaybackSession.getFlag(playbackSession, TrackingFlag.Ad);
            default:
                return PlaybackSession.getFlag(playbackSession, TrackingFlag.Chapter);
        }
    }
}
