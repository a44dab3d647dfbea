/*
 * Answers tracker callbacks with one branch per selector value, all reading and updating flags on
 * one shared AdBreakState session. Selectors 0 to 3 report the stall flag, mark and replay an idle
 * period, or give a fixed tracking interval. Selectors 4 to 8 fill a caller-supplied HashMap cache
 * with video, ad, pod, chapter or QoS data taken from the session's tracker. Any other selector
 * runs a playhead timer tick that counts unchanged playheads to flag a stall and sends
 * "content_start" once. The idle, ad-break, stall and last-playhead fields written here are read
 * back by later calls.
 */
package app.playback.tracker;

import app.core.Handler2;
import app.logging.TrackerLogger;
import app.player.VideoAnalyticsProvider;
import app.tracker.InfoProvider;
import app.tracker.MediaTracker;
import java.util.ArrayList;
import java.util.HashMap;

public final class PlayerDataProvider implements Handler2 {

    /**
     * Values 0 through 8 each have their own case; every other value falls through to the default
     * timer-tick branch.
     */
    public final int selector;
    public final AdBreakState session;

    public PlayerDataProvider(AdBreakState sessionArg, int selectorArg) {
        this.selector = selectorArg;
        this.session = sessionArg;
    }

    @Override
    public final Object evaluate(Object arg) {
        QoSInfo qos;
        AdBreakState session = this.session;
        int selector = this.selector;

        switch (selector) {
            case 0:
                // Reads the flag only; it is set and cleared by the timer-tick branch.
                return Boolean.valueOf(session.playheadStalled);
            case 1:
                ((TrackerLogger) session.logger).logInfo(session.tag, "#_cmdVideoIdleStart()");
                // Case 3 checks this flag to decide whether a resume must replay the start events.
                session.idleFlag = true;
                return null;
            case 2: {
                Double interval = 1.0;
                ((TrackerLogger) session.logger).logDebug(session.tag, "Resolving ad.trackingInterval: " + interval);
                // The same 1.0 is returned whatever the argument is.
                return 1.0;
            }
            case 3: {
                ((TrackerLogger) session.logger).logInfo(session.tag, "#_cmdVideoIdleResume()");
                // Replays events in a fixed order: video_start, video_resume, then adbreak_start,
                // ad_start and chapter_start as the fetched flags allow, and finally play if the
                // session is playing.
                if (session.idleFlag) {
                    session.sendEvent(null, "video_start");
                    session.sendEvent(null, "video_resume");
                    ArrayList keys = new ArrayList();
                    keys.add("ad.isInAd");
                    keys.add("ad.isInAdBreak");
                    keys.add("chapter.isInChapter");
                    HashMap data = (HashMap) session.fetchData(keys);
                    // A key absent from the fetched map counts as false, so no start event is sent
                    // for it.
                    if (data.containsKey("ad.isInAdBreak") && (Boolean) data.get("ad.isInAdBreak")) {
                        session.sendEvent(null, "adbreak_start");
                        // The timer tick checks this flag and pauses stall counting while it is
                        // set.
                        session.adBreakStarted = true;
                    }
                    if (data.containsKey("ad.isInAd") && (Boolean) data.get("ad.isInAd")) {
                        session.sendEvent(null, "ad_start");
                        session.adStarted = true;
                    }
                    if (data.containsKey("chapter.isInChapter") && (Boolean) data.get("chapter.isInChapter")) {
                        session.sendEvent(null, "chapter_start");
                    }
                    if (session.isPlaying()) {
                        session.sendEvent(null, "play");
                    }
                }
                // Cleared even when no replay ran, so a second resume without a new idle start
                // sends nothing.
                session.idleFlag = false;
                return null;
            }
            case 4: {
                // The argument must be a HashMap serving as a cache: once a key is present, even
                // with a null value, later calls return the stored value without recomputing it.
                HashMap options = (HashMap) arg;
                if (options.containsKey("video")) {
                    return options.get("video");
                }
                MediaTracker tracker = session.holder.tracker;
                VideoData delegate = tracker.delegate;
                if (delegate != null) {
                    InfoProvider config = tracker.config;
                    if (config != null) {
                        // The delegate's playhead is refreshed only when both the delegate and the
                        // config exist; otherwise the stored delegate keeps its old value.
                        delegate.playhead = ((VideoAnalyticsProvider) config).playheadSeconds;
                    }
                }
                options.put("video", tracker.delegate);
                ((TrackerLogger) session.logger).logInfo(session.tag, "Data from delegate > VideoInfo: " + options.get("video"));
                return options.get("video");
            }
            case 5: {
                HashMap options = (HashMap) arg;
                if (options.containsKey("ad")) {
                    return options.get("ad");
                }
                // The ad entry is the tracker's playerEventSink reference, stored as is.
                options.put("ad", session.holder.tracker.playerEventSink);
                ((TrackerLogger) session.logger).logInfo(session.tag, "Data from delegate > AdInfo: " + options.get("ad"));
                return options.get("ad");
            }
            case 6: {
                HashMap options = (HashMap) arg;
                if (options.containsKey("pod")) {
                    return options.get("pod");
                }
                options.put("pod", session.holder.tracker.analyticsSink);
                ((TrackerLogger) session.logger).logInfo(session.tag, "Data from delegate > AdBreakInfo: " + options.get("pod"));
                return options.get("pod");
            }
            case 7: {
                HashMap options = (HashMap) arg;
                if (options.containsKey("chapter")) {
                    return options.get("chapter");
                }
                options.put("chapter", session.holder.tracker.playerListener);
                ((TrackerLogger) session.logger).logInfo(session.tag, "Data from delegate > ChapterInfo: " + options.get("chapter"));
                return options.get("chapter");
            }
            case 8: {
                HashMap options = (HashMap) arg;
                if (options.containsKey("qos")) {
                    return options.get("qos");
                }
                MediaTracker tracker = session.holder.tracker;
                // With no config, null is cached under "qos", and the containsKey check then
                // returns that null on later calls.
                if (tracker.config != null) {
                    HashMap stats = new HashMap();
                    VideoAnalyticsProvider config = (VideoAnalyticsProvider) tracker.config;
                    config.getClass();
                    // The stream map is always empty, so every QoS value falls back to zero
                    HashMap stream = new HashMap();
                    qos = new QoSInfo();
                    // The boxed zeros set first are all overwritten by the map lookups below.
                    Long zeroLong = 0L;
                    qos.bitrate = zeroLong;
                    Double zeroDouble = 0.0;
                    qos.fps = zeroDouble;
                    qos.droppedFrames = zeroLong;
                    qos.startupTime = zeroDouble;
                    qos.bitrate = stream.get("bitrate") != null ? (Long) stream.get("bitrate") : 0L;
                    qos.fps = stream.get("fps") != null ? (Double) stream.get("fps") : 0.0;
                    qos.droppedFrames = stream.get("droppedFrames") != null ? (Long) stream.get("droppedFrames") : 0L;
                    qos.startupTime = stream.get("startupTime") != null ? (Double) stream.get("startupTime") : 0.0;
                } else {
                    qos = null;
                }
                options.put("qos", qos);
                ((TrackerLogger) session.logger).logInfo(session.tag, "Data from delegate > QoSInfo: " + options.get("qos"));
                return options.get("qos");
            }
            default:
                // Playhead timer tick: detects stalls and the start of content playback
                if (session.hasActiveSession()) {
                    ArrayList keys = new ArrayList();
                    keys.add("ad.isInAd");
                    keys.add("video.playhead");
                    HashMap data = (HashMap) session.fetchData(keys);
                    // A missing playhead is treated as 0.0.
                    double playhead = 0.0;
                    if (data.get("video.playhead") != null) {
                        playhead = (Double) data.get("video.playhead");
                    }
                    // During an ad break nothing is counted; the only action is to clear a stall
                    // that is already flagged.
                    if (session.adBreakStarted) {
                        if (session.playheadStalled) {
                            session.resetPlayheadStall();
                        }
                    } else if (playhead != session.lastPlayhead) {
                        session.resetPlayheadStall();
                    } else if (playhead == session.lastPlayhead) {
                        // Each tick whose playhead equals the previous one adds one. For example,
                        // with the count at 0, two equal ticks reach 2 and send "pause".
                        session.stalledCount++;
                        // The test is for exactly 2, so the pause is sent once per run of stalled
                        // ticks.
                        if (session.stalledCount == 2 && !session.playheadStalled) {
                            ((TrackerLogger) session.logger).logDebug(session.tag, "#_playheadTimer calling trackPlayheadStall(), previous: " + session.lastPlayhead + ", current: " + playhead + ", stalledPlayheadCount: " + session.stalledCount + ", playheadStalled: " + session.playheadStalled);
                            if (session.hasActiveSession() && !session.playheadStalled) {
                                ((TrackerLogger) session.logger).logDebug(session.tag, "#_trackPlayheadStall(), _playheadStalled: " + session.playheadStalled);
                                // Resetting the count and setting the flag stops further equal
                                // ticks from sending another pause.
                                session.stalledCount = 0;
                                session.playheadStalled = true;
                                session.sendEvent(null, "pause");
                            }
                        }
                    }
                    if (!session.adBreakStarted) {
                        // For example, lastPlayhead 3.0 and playhead 3.3 differ by 0.3 and send
                        // content_start; a difference of exactly 0.25 does not. contentStarted
                        // keeps it to one send.
                        if (playhead - session.lastPlayhead > 0.25d && !session.contentStarted && !session.paused && !session.seeking && !session.buffering) {
                            ((TrackerLogger) session.logger).logInfo(session.tag, "#_playheadTimer playhead progress to: " + String.valueOf(playhead));
                            session.sendEvent(null, "content_start");
                            session.contentStarted = true;
                        }
                        // The playhead is stored only outside ad breaks, so after a break the
                        // comparison is against the last content position.
                        session.lastPlayhead = playhead;
                    }
                }
                return null;
        }
    }
}
