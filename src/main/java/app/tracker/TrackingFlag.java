/*
 * Named tracking states that the filters query through PlaybackSession.getFlag.
 */
package app.tracker;

public enum TrackingFlag {
    Session,
    Media,
    AdBreak,
    Ad,
    Chapter,
    PlayPause,
    Buffer,
    Seek,
    FPlayPause;

    private TrackingFlag() {
    }
}
