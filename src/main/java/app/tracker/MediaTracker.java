/*
 * Builds and drives a rule-checked state machine for media tracking calls. The constructor creates
 * filter objects and numbered command handlers bound to this tracker. It then registers one step
 * per API call under ids 0 through 20, each with a list of precondition rules carrying error
 * messages and an ordered list of handler actions. execute forwards a step id and a
 * TrackingContext to that machine under one lock. reset clears per-session fields and the separate
 * event state machine but keeps the registered steps. The static helpers clean attribute maps,
 * read boolean flags, log delegate errors and attach an audio controller set to the current debug
 * setting.
 */
package app.tracker;

import app.audio.ErrorEvent;
import app.audio.SpatialAudioController;
import app.heartbeat2.PluginState;
import app.logging.DebugLogger;
import app.net.rx.ValueHolder;
import app.playback.tracker.AdBreakState;
import app.playback.tracker.AnalyticsSink;
import app.playback.tracker.EventDelegate;
import app.playback.tracker.PlayerEventSink;
import app.playback.tracker.PlayerListener;
import app.player.VideoAnalyticsProvider;
import app.state.StateMachine;
import app.timer.TimerService;
import app.ui.listeners.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MediaTracker {
    /**
     * Holds "MediaTracker", the simple name of this class.
     */
    public final String className;
    public final AppContext appContext;
    /**
     * Captured once from appContext in the constructor, so later changes to
     * appContext.debugLogging do not reach logDelegateError.
     */
    public final Boolean debugLogging;
    /**
     * Monitor for execute; distinct from the field named lock on stateMachine, which the
     * constructor sets to handler 3.
     */
    public final Object lock;
    /**
     * Shared with both state machines; its first field carries the debug flag.
     */
    public final ValueHolder logger;
    /**
     * Holds the API steps registered under ids 0 to 20; reset leaves it alone.
     */
    public final StateMachine stateMachine;
    /**
     * Emptied by reset, which replaces its entries with a new list.
     */
    public final StateMachine eventStateMachine;
    /**
     * Kept as a field, unlike most filters, and used by every step except trackSessionStart,
     * trackSessionEnd, DisableTracking and the four buffer and seek steps.
     */
    public final MediaEventFilter completedFilter;
    public final ApiCommandHandler idleCommand;
    public final ApiCommandHandler sessionCleanupCommand;
    public final ApiCommandHandler playCommand;
    public final InfoProvider infoProvider;
    /**
     * Maps TrackingFlag keys to Boolean values and is read only through getFlag; reset swaps in an
     * empty map rather than null, so getFlag never sees a null map after construction.
     */
    public HashMap flags;
    public EventDelegate eventDelegate;
    public AnalyticsSink analyticsSink;
    public PlayerEventSink playerEventSink;
    public PlayerListener playerListener;
    public EventData videoData;
    public EventData adBreakData;
    public EventData adData;
    public EventData chapterData;
    public boolean enabled;
    public long interval;
    public boolean started;
    public boolean active;
    public Object state;

    public boolean finished;
    public PluginState qosTracker;
    public AdBreakState adBreakState;
    public TimerService timerService;
    public SpatialAudioController audioController;

    // Drops entries whose key is not a non-empty String or whose value is not a String.
    public static void removeInvalidEntries(HashMap map) {
        // Keys are gathered first and removed in a second loop, because removing from a HashMap
        // while iterating its keySet throws ConcurrentModificationException. The map passed in is
        // changed in place. Example: {"a":"x", "":"y", "b":5, 7:"z"} keeps only "a".
        ArrayList keysToRemove = new ArrayList();
        for (Object obj : map.keySet()) {
            // The instanceof test comes before the cast, so non-String keys never reach isEmpty. A
            // key mapped to null is dropped, because null is not an instance of String.
            if (!(obj instanceof String) || ((String) obj).isEmpty() || !(map.get(obj) instanceof String)) {
                keysToRemove.add(obj);
            }
        }
        for (Object key : keysToRemove) {
            map.remove(key);
        }
    }

    /**
     * Writes nothing unless debug logging was on when this tracker was built; the source of the
     * event is passed as the log tag.
     */
    public static void logDelegateError(MediaTracker mediaTracker, ErrorEvent errorEvent) {
        if (mediaTracker.debugLogging.booleanValue()) {
            mediaTracker.logger.logError(errorEvent.source, "ADBMediaHeartbeat Delegate Error: " + errorEvent.message);
        }
    }

    /**
     * Replaces audioController with a new SpatialAudioController built from the list, then sets
     * its logger's debug flag the same way the constructor sets the tracker's own logger.
     */
    public static void applyConfig(MediaTracker mediaTracker, ArrayList arrayList) {
        // Reads appContext on each call rather than the cached debugLogging field, so a change
        // made after construction is seen here; a null value fails when unboxed.
        boolean booleanValue = ((Boolean) mediaTracker.appContext.debugLogging).booleanValue();
        SpatialAudioController spatialAudioController = new SpatialAudioController(arrayList);
        // Stored before the synchronized block, so other code can reach the controller while its
        // flags are still being set.
        mediaTracker.audioController = spatialAudioController;
        // Locks the controller's own monitor, so the flag write and the enabled check happen with
        // no other code that synchronizes on the controller running in between.
        synchronized (spatialAudioController) {
            if (booleanValue) {
                ((ValueHolder) (DebugLogger) spatialAudioController.handler).first = Boolean.TRUE;
            } else {
                ((ValueHolder) (DebugLogger) spatialAudioController.handler).first = Boolean.FALSE;
            }
            // If the freshly built controller reports enabled, an error is logged through its
            // handler with handle as the tag.
            if (spatialAudioController.enabled) {
                DebugLogger debugLogger = (DebugLogger) spatialAudioController.handler;
                ((ValueHolder) debugLogger).logError((String) spatialAudioController.handle, "Instance is destroyed.");
            }
        }
    }

    /**
     * Returns a new map. The second map supplies defaults and the first overrides them key by key.
     * Arguments that are null or not a HashMap are skipped, so two nulls give an empty map.
     * Example: defaults {"a":"1","b":"2"} and overrides {"b":"3","":"4"} give {"a":"1","b":"3"},
     * and "" is also removed from the caller's override map.
     */
    public static HashMap mergeMaps(MediaTracker mediaTracker, Object obj, Object obj2) {
        HashMap hashMap = new HashMap();
        // Defaults are copied as they are and are not cleaned.
        if (obj2 != null && (obj2 instanceof HashMap)) {
            hashMap.putAll((Map) obj2);
        }
        if (obj != null && (obj instanceof HashMap)) {
            // Only the overriding map is filtered, and the filtering mutates the caller's map
            // before the copy.
            removeInvalidEntries((HashMap) obj);
            hashMap.putAll((Map) obj);
        }
        return hashMap;
    }

    public static boolean getFlag(MediaTracker mediaTracker, TrackingFlag trackingFlag) {
        // An absent key, or a key mapped to null, counts as false; a stored value that is not a
        // Boolean throws ClassCastException. Right after reset every flag reads false.
        return mediaTracker.flags.get(trackingFlag) != null ? ((Boolean) mediaTracker.flags.get(trackingFlag)).booleanValue() : false;
    }

    /**
     * Restores per-session state: enabled true, interval 250, started, active and finished false,
     * everything else shown here null. stateMachine and its steps are untouched, so this can run
     * between sessions without rebuilding the rules.
     */
    public final void reset() {
        // Only the event machine is cleared; stateMachine keeps its steps, so no rule lists are
        // rebuilt.
        StateMachine eventStateMachine = this.eventStateMachine;
        // Clearing and replacing the entry list happen under the event machine's own lock, so code
        // that synchronizes on it sees neither a half-cleared state nor a stale list.
        synchronized (eventStateMachine.lock) {
            eventStateMachine.clear();
            eventStateMachine.entries = new ArrayList();
        }
        // A fresh empty map rather than null keeps getFlag from failing on a lookup.
        this.flags = new HashMap();
        this.eventDelegate = null;
        this.analyticsSink = null;
        this.playerEventSink = null;
        this.playerListener = null;
        this.videoData = null;
        this.adBreakData = null;
        this.adData = null;
        this.chapterData = null;
        this.enabled = true;
        this.interval = 250L;
        this.started = false;
        this.active = false;
        this.state = null;
        this.finished = false;
        this.qosTracker = null;
        this.adBreakState = null;
        this.timerService = null;
        this.audioController = null;
    }

    /**
     * Step ids run from 0 to 20, the values the constructor registers, and the id is passed
     * through unchanged. Holding this.lock means concurrent calls run their whole step, rules and
     * actions alike, one at a time.
     */
    public final boolean execute(int command, TrackingContext trackingContext) {
        synchronized (this.lock) {
            return this.stateMachine.execute(command, trackingContext);
        }
    }

    /**
     * Every filter and handler receives this tracker and an int. A MediaEventFilter and a
     * MediaStateFilter can share an int, so each object is told apart by its class and its int
     * together.
     */
    public MediaTracker(VideoAnalyticsProvider videoAnalyticsProvider, AppContext appContext) {
        // The local names match the messages these filters are later paired with. Each filter
        // appears with true where its message says a condition is missing, and with false where
        // its message says the condition is already present. For example, inSessionFilter is used
        // with false for "already in tracking session" and with true for "not in tracking
        // session".
        MediaEventFilter trackingDisabledFilter = new MediaEventFilter(this, 5);
        MediaStateFilter inSessionFilter = new MediaStateFilter(this, 5);
        this.completedFilter = new MediaEventFilter(this, 6);
        MediaStateFilter inAdFilter = new MediaStateFilter(this, 6);
        MediaEventFilter inAdBreakFilter = new MediaEventFilter(this, 7);
        MediaStateFilter inChapterFilter = new MediaStateFilter(this, 7);
        MediaEventFilter bufferingFilter = new MediaEventFilter(this, 9);
        MediaEventFilter seekingFilter = new MediaEventFilter(this, 0);
        MediaStateFilter validVideoInfoFilter = new MediaStateFilter(this, 0);
        MediaEventFilter validAdBreakInfoFilter = new MediaEventFilter(this, 1);
        MediaStateFilter newAdBreakFilter = new MediaStateFilter(this, 1);
        MediaEventFilter validAdInfoFilter = new MediaEventFilter(this, 2);
        MediaStateFilter newAdFilter = new MediaStateFilter(this, 2);
        MediaEventFilter validChapterInfoFilter = new MediaEventFilter(this, 3);
        MediaStateFilter newChapterFilter = new MediaStateFilter(this, 3);
        MediaEventFilter validTimedMetadataFilter = new MediaEventFilter(this, 4);
        MediaStateFilter adBreakIdleFilter = new MediaStateFilter(this, 4);
        // One handler for each int from 0 to 26. Several of them are placed into more than one
        // step, so changing a handler changes every step that lists it.
        ApiCommandHandler startCommand = new ApiCommandHandler(this, 0);
        this.idleCommand = new ApiCommandHandler(this, 1);
        ApiCommandHandler defaultCommand = new ApiCommandHandler(this, 2);
        ApiCommandHandler fallbackCommand = new ApiCommandHandler(this, 3);
        ApiCommandHandler sessionInitCommand = new ApiCommandHandler(this, 4);
        ApiCommandHandler sessionStartCommand = new ApiCommandHandler(this, 5);
        ApiCommandHandler completeCommand = new ApiCommandHandler(this, 6);
        ApiCommandHandler sessionEndCommand = new ApiCommandHandler(this, 7);
        this.sessionCleanupCommand = new ApiCommandHandler(this, 8);
        ApiCommandHandler disableTrackingCommand = new ApiCommandHandler(this, 9);
        ApiCommandHandler bufferStartCommand = new ApiCommandHandler(this, 10);
        ApiCommandHandler bufferCompleteCommand = new ApiCommandHandler(this, 11);
        ApiCommandHandler seekStartCommand = new ApiCommandHandler(this, 12);
        ApiCommandHandler seekCompleteCommand = new ApiCommandHandler(this, 13);
        this.playCommand = new ApiCommandHandler(this, 14);
        ApiCommandHandler pauseCommand = new ApiCommandHandler(this, 15);
        ApiCommandHandler adBreakStartCommand = new ApiCommandHandler(this, 16);
        ApiCommandHandler adBreakCompleteCommand = new ApiCommandHandler(this, 17);
        ApiCommandHandler adStartCommand = new ApiCommandHandler(this, 18);
        ApiCommandHandler adCompleteCommand = new ApiCommandHandler(this, 19);
        ApiCommandHandler adSkipCommand = new ApiCommandHandler(this, 20);
        ApiCommandHandler chapterStartCommand = new ApiCommandHandler(this, 21);
        ApiCommandHandler chapterCompleteCommand = new ApiCommandHandler(this, 22);
        ApiCommandHandler chapterSkipCommand = new ApiCommandHandler(this, 23);
        ApiCommandHandler errorCommand = new ApiCommandHandler(this, 24);
        ApiCommandHandler bitrateChangeCommand = new ApiCommandHandler(this, 25);
        ApiCommandHandler timedMetadataCommand = new ApiCommandHandler(this, 26);
        // Compiles only because VideoAnalyticsProvider is assignable to InfoProvider.
        this.infoProvider = videoAnalyticsProvider;
        this.appContext = appContext;
        this.lock = new Object();
        // One logger object for the tracker and both state machines, so the debug flag set just
        // below applies to all three.
        ValueHolder valueHolder = new ValueHolder(15);
        this.logger = valueHolder;
        this.className = MediaTracker.class.getSimpleName();
        Boolean bool = (Boolean) appContext.debugLogging;
        this.debugLogging = bool;
        // Copies the debug setting into the shared logger before either state machine is created.
        if (bool.booleanValue()) {
            valueHolder.first = Boolean.TRUE;
        } else {
            valueHolder.first = Boolean.FALSE;
        }
        // The ints 1 and 2 are the only difference between the two machines' constructor
        // arguments.
        StateMachine stateMachine = new StateMachine(valueHolder, 1);
        this.stateMachine = stateMachine;
        this.eventStateMachine = new StateMachine(valueHolder, 2);
        // Must follow the creation of eventStateMachine, because reset clears it. It also gives
        // flags a map before any step can run.
        reset();
        // Handler 2 and handler 3 are given to the machine outside every step list. Note that the
        // field named lock here receives handler 3.
        stateMachine.defaultHandler = defaultCommand;
        stateMachine.lock = fallbackCommand;
        // Each createStep call registers one API step and returns the rule list for the next one.
        ArrayList sessionStartRules = new ArrayList();
        // The trackSessionStart rules require that tracking is not disabled, that no session is
        // open and that the video info is valid.
        sessionStartRules.add(StateMachine.createRule(trackingDisabledFilter, false, "MediaHeartbeat tracking is disabled for this publisher. Please contact Adobe Representative to enable tracking."));
        sessionStartRules.add(StateMachine.createRule(inSessionFilter, false, "MediaHeartbeat is already in tracking session, call trackSessionEnd to end current tracking session."));
        sessionStartRules.add(StateMachine.createRule(validVideoInfoFilter, true, "VideoInfo passed into trackSessionStart is invalid."));
        // Handler 0 runs between handlers 4 and 5. The same handler 0 is also listed in the
        // AdStart and ChapterStart steps.
        ArrayList sessionStartActions = new ArrayList();
        sessionStartActions.add(sessionInitCommand);
        sessionStartActions.add(startCommand);
        sessionStartActions.add(sessionStartCommand);
        // Step 0 is trackSessionStart. The list returned here becomes the trackSessionEnd rule
        // list.
        ArrayList sessionEndRules = StringUtils.createStep(stateMachine, 0, "API:trackSessionStart", sessionStartRules, sessionStartActions);
        // trackSessionEnd checks only for an open session; it does not require that the session is
        // still incomplete.
        sessionEndRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        // Closing follows this order: handler 7, then the handlers that are the sole actions of
        // AdSkip (20), AdBreakComplete (17) and ChapterSkip (23), then handler 6, shared with
        // trackComplete, and last the sessionCleanupCommand field.
        ArrayList sessionEndActions = new ArrayList();
        sessionEndActions.add(sessionEndCommand);
        sessionEndActions.add(adSkipCommand);
        sessionEndActions.add(adBreakCompleteCommand);
        sessionEndActions.add(chapterSkipCommand);
        sessionEndActions.add(completeCommand);
        sessionEndActions.add(this.sessionCleanupCommand);
        ArrayList completeRules = StringUtils.createStep(stateMachine, 1, "API:trackSessionEnd", sessionEndRules, sessionEndActions);
        completeRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        // Unlike trackSessionEnd, trackComplete is also refused once the completed filter fires.
        completeRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        // Has the same middle four handlers as trackSessionEnd, without its first and last.
        ArrayList completeActions = new ArrayList();
        completeActions.add(adSkipCommand);
        completeActions.add(adBreakCompleteCommand);
        completeActions.add(chapterSkipCommand);
        completeActions.add(completeCommand);
        ArrayList disableRules = StringUtils.createStep(stateMachine, 2, "API:trackComplete", completeRules, completeActions);
        // DisableTracking (step 20) has no in-session rule, only the tracking-disabled check, so
        // it is not tied to an open session.
        disableRules.add(StateMachine.createRule(trackingDisabledFilter, false, "MediaHeartbeat tracking is disabled for this publisher. Please contact Adobe Representative to enable tracking."));
        ArrayList disableActions = new ArrayList();
        disableActions.add(disableTrackingCommand);
        ArrayList errorRules = StringUtils.createStep(stateMachine, 20, "DisableTracking", disableRules, disableActions);
        // trackError (step 5) needs only the two session rules before handler 24 runs.
        errorRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        errorRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        ArrayList errorActions = new ArrayList();
        errorActions.add(errorCommand);
        ArrayList playRules = StringUtils.createStep(stateMachine, 5, "API:trackError", errorRules, errorActions);
        playRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        playRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        // The ad-break-idle rule is added first here. It also guards pause, buffer and seek, but
        // not error, bitrate or metadata calls.
        playRules.add(StateMachine.createRule(adBreakIdleFilter, true, "MediaHeartbeat is tracking an AdBreak but not tracking any Ad and will drop any calls to track player state (Play, Pause, Buffer or Seek) in this state."));
        // The sole actions of SeekComplete (13) and BufferComplete (11) are placed ahead of
        // playCommand in this list.
        ArrayList playActions = new ArrayList();
        playActions.add(seekCompleteCommand);
        playActions.add(bufferCompleteCommand);
        playActions.add(this.playCommand);
        ArrayList pauseRules = StringUtils.createStep(stateMachine, 3, "API:trackPlay", playRules, playActions);
        pauseRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        pauseRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        pauseRules.add(StateMachine.createRule(adBreakIdleFilter, true, "MediaHeartbeat is tracking an AdBreak but not tracking any Ad and will drop any calls to track player state (Play, Pause, Buffer or Seek) in this state."));
        // Pause is refused while the buffering or seeking filter fires, each with a
        // duplicate-start message.
        pauseRules.add(StateMachine.createRule(bufferingFilter, false, "MediaHeartbeat is already tracking buffer events. We got a duplicate call to trackEvent(MediaHeartbeat.Event.BufferStart)."));
        pauseRules.add(StateMachine.createRule(seekingFilter, false, "MediaHeartbeat is already tracking seek events. We got a duplicate call to trackEvent(MediaHeartbeat.Event.SeekStart)."));
        ArrayList pauseActions = new ArrayList();
        pauseActions.add(pauseCommand);
        ArrayList bufferStartRules = StringUtils.createStep(stateMachine, 4, "API:trackPause", pauseRules, pauseActions);
        // BufferStart (step 16) uses the same five rules as pause, in the same order.
        bufferStartRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        bufferStartRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        bufferStartRules.add(StateMachine.createRule(adBreakIdleFilter, true, "MediaHeartbeat is tracking an AdBreak but not tracking any Ad and will drop any calls to track player state (Play, Pause, Buffer or Seek) in this state."));
        bufferStartRules.add(StateMachine.createRule(bufferingFilter, false, "MediaHeartbeat is already tracking buffer events. We got a duplicate call to trackEvent(MediaHeartbeat.Event.BufferStart)."));
        bufferStartRules.add(StateMachine.createRule(seekingFilter, false, "MediaHeartbeat is already tracking seek events. We got a duplicate call to trackEvent(MediaHeartbeat.Event.SeekStart)."));
        ArrayList bufferStartActions = new ArrayList();
        bufferStartActions.add(bufferStartCommand);
        ArrayList bufferCompleteRules = StringUtils.createStep(stateMachine, 16, "API:trackEvent(BufferStart)", bufferStartRules, bufferStartActions);
        bufferCompleteRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        bufferCompleteRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        bufferCompleteRules.add(StateMachine.createRule(adBreakIdleFilter, true, "MediaHeartbeat is tracking an AdBreak but not tracking any Ad and will drop any calls to track player state (Play, Pause, Buffer or Seek) in this state."));
        // Here bufferingFilter is used with true, the opposite of BufferStart, so BufferComplete
        // needs a buffer already in progress.
        bufferCompleteRules.add(StateMachine.createRule(bufferingFilter, true, "MediaHeartbeat is currently not tracking buffer events, call trackEvent(MediaHeartbeat.Event.BufferStart) before BufferComplete."));
        ArrayList bufferCompleteActions = new ArrayList();
        bufferCompleteActions.add(bufferCompleteCommand);
        ArrayList seekStartRules = StringUtils.createStep(stateMachine, 17, "API:trackEvent(BufferComplete)", bufferCompleteRules, bufferCompleteActions);
        seekStartRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        seekStartRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        seekStartRules.add(StateMachine.createRule(adBreakIdleFilter, true, "MediaHeartbeat is tracking an AdBreak but not tracking any Ad and will drop any calls to track player state (Play, Pause, Buffer or Seek) in this state."));
        // SeekStart lists seekingFilter before bufferingFilter, the reverse of the pause and
        // BufferStart lists.
        seekStartRules.add(StateMachine.createRule(seekingFilter, false, "MediaHeartbeat is already tracking seek events. We got a duplicate call to trackEvent(MediaHeartbeat.Event.SeekStart)."));
        seekStartRules.add(StateMachine.createRule(bufferingFilter, false, "MediaHeartbeat is already tracking buffer events. We got a duplicate call to trackEvent(MediaHeartbeat.Event.BufferStart)."));
        ArrayList seekStartActions = new ArrayList();
        seekStartActions.add(seekStartCommand);
        ArrayList seekCompleteRules = StringUtils.createStep(stateMachine, 14, "API:trackEvent(SeekStart)", seekStartRules, seekStartActions);
        seekCompleteRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        seekCompleteRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        seekCompleteRules.add(StateMachine.createRule(adBreakIdleFilter, true, "MediaHeartbeat is tracking an AdBreak but not tracking any Ad and will drop any calls to track player state (Play, Pause, Buffer or Seek) in this state."));
        // SeekComplete mirrors BufferComplete, using seekingFilter with true.
        seekCompleteRules.add(StateMachine.createRule(seekingFilter, true, "MediaHeartbeat is currently not tracking seek events, call trackEvent(MediaHeartbeat.Event.SeekStart) before SeekComplete."));
        ArrayList seekCompleteActions = new ArrayList();
        seekCompleteActions.add(seekCompleteCommand);
        ArrayList adBreakStartRules = StringUtils.createStep(stateMachine, 15, "API:trackEvent(SeekComplete)", seekCompleteRules, seekCompleteActions);
        adBreakStartRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        adBreakStartRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        // AdBreakStart is allowed during an ad break; the only extra conditions are valid info and
        // a break that differs from the current one.
        adBreakStartRules.add(StateMachine.createRule(validAdBreakInfoFilter, true, "AdBreakInfo passed into trackEvent(MediaHeartbeat.Event.AdBreakStart) is invalid."));
        adBreakStartRules.add(StateMachine.createRule(newAdBreakFilter, true, "MediaHeartbeat is currently tracking the AdBreak passed into trackEvent(MediaHeartbeat.Event.AdBreakStart)."));
        // The current ad is skipped and the current break completed, through the sole actions of
        // steps 10 and 7, before handler 16 starts the new break.
        ArrayList adBreakStartActions = new ArrayList();
        adBreakStartActions.add(adSkipCommand);
        adBreakStartActions.add(adBreakCompleteCommand);
        adBreakStartActions.add(adBreakStartCommand);
        ArrayList adBreakCompleteRules = StringUtils.createStep(stateMachine, 6, "API:trackEvent(AdBreakStart)", adBreakStartRules, adBreakStartActions);
        adBreakCompleteRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        adBreakCompleteRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        // AdBreakComplete needs an open ad break and no other state.
        adBreakCompleteRules.add(StateMachine.createRule(inAdBreakFilter, true, "MediaHeartbeat is currently not tracking any AdBreak, call trackEvent(MediaHeartbeat.Event.AdBreakStart) to begin tracking AdBreak"));
        // An open ad is skipped before its break is completed.
        ArrayList adBreakCompleteActions = new ArrayList();
        adBreakCompleteActions.add(adSkipCommand);
        adBreakCompleteActions.add(adBreakCompleteCommand);
        ArrayList adStartRules = StringUtils.createStep(stateMachine, 7, "API:trackEvent(AdBreakComplete)", adBreakCompleteRules, adBreakCompleteActions);
        adStartRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        adStartRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        // AdStart requires an open ad break, so an ad cannot start outside one.
        adStartRules.add(StateMachine.createRule(inAdBreakFilter, true, "MediaHeartbeat is currently not tracking any AdBreak, call trackEvent(MediaHeartbeat.Event.AdBreakStart) to begin tracking AdBreak"));
        adStartRules.add(StateMachine.createRule(validAdInfoFilter, true, "AdInfo passed into trackEvent(MediaHeartbeat.Event.AdStart) is invalid."));
        adStartRules.add(StateMachine.createRule(newAdFilter, true, "MediaHeartbeat is currently tracking the AdBreak passed into trackEvent(MediaHeartbeat.Event.AdStart)."));
        // Skips any current ad and runs handler 0, also used at session and chapter start, before
        // handler 18.
        ArrayList adStartActions = new ArrayList();
        adStartActions.add(adSkipCommand);
        adStartActions.add(startCommand);
        adStartActions.add(adStartCommand);
        ArrayList adCompleteRules = StringUtils.createStep(stateMachine, 8, "API:trackEvent(AdStart)", adStartRules, adStartActions);
        adCompleteRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        adCompleteRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        adCompleteRules.add(StateMachine.createRule(inAdBreakFilter, true, "MediaHeartbeat is currently not tracking any AdBreak, call trackEvent(MediaHeartbeat.Event.AdBreakStart) to begin tracking AdBreak"));
        // AdComplete and AdSkip require both an open break and an open ad.
        adCompleteRules.add(StateMachine.createRule(inAdFilter, true, "MediaHeartbeat is currently not tracking any Ad, call trackEvent(MediaHeartbeat.Event.AdStart) to begin tracking Ad"));
        ArrayList adCompleteActions = new ArrayList();
        adCompleteActions.add(adCompleteCommand);
        // AdSkip (step 10) uses the same four rules as AdComplete but runs handler 20 in place of
        // 19.
        ArrayList adSkipRules = StringUtils.createStep(stateMachine, 9, "API:trackEvent(AdComplete)", adCompleteRules, adCompleteActions);
        adSkipRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        adSkipRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        adSkipRules.add(StateMachine.createRule(inAdBreakFilter, true, "MediaHeartbeat is currently not tracking any AdBreak, call trackEvent(MediaHeartbeat.Event.AdBreakStart) to begin tracking AdBreak"));
        adSkipRules.add(StateMachine.createRule(inAdFilter, true, "MediaHeartbeat is currently not tracking any Ad, call trackEvent(MediaHeartbeat.Event.AdStart) to begin tracking Ad"));
        ArrayList adSkipActions = new ArrayList();
        adSkipActions.add(adSkipCommand);
        ArrayList chapterStartRules = StringUtils.createStep(stateMachine, 10, "API:trackEvent(AdSkip)", adSkipRules, adSkipActions);
        chapterStartRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        chapterStartRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        // ChapterStart is not tied to ad-break state; it needs only a session, valid chapter info
        // and a chapter different from the current one.
        chapterStartRules.add(StateMachine.createRule(validChapterInfoFilter, true, "ChapterInfo passed into trackEvent(MediaHeartbeat.Event.ChapterStart) is invalid."));
        chapterStartRules.add(StateMachine.createRule(newChapterFilter, true, "MediaHeartbeat is currently tracking the Chapter passed into trackEvent(MediaHeartbeat.Event.ChapterStart)."));
        // Skips any current chapter, runs handler 0, then handler 21.
        ArrayList chapterStartActions = new ArrayList();
        chapterStartActions.add(chapterSkipCommand);
        chapterStartActions.add(startCommand);
        chapterStartActions.add(chapterStartCommand);
        ArrayList chapterCompleteRules = StringUtils.createStep(stateMachine, 11, "API:trackEvent(ChapterStart)", chapterStartRules, chapterStartActions);
        chapterCompleteRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        chapterCompleteRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        // ChapterComplete and ChapterSkip both require an open chapter and differ only in their
        // action.
        chapterCompleteRules.add(StateMachine.createRule(inChapterFilter, true, "MediaHeartbeat is currently not tracking any Chapter, call trackEvent(MediaHeartbeat.Event.ChapterStart) to begin tracking Chapter"));
        ArrayList chapterCompleteActions = new ArrayList();
        chapterCompleteActions.add(chapterCompleteCommand);
        ArrayList chapterSkipRules = StringUtils.createStep(stateMachine, 12, "API:trackEvent(ChapterComplete)", chapterCompleteRules, chapterCompleteActions);
        chapterSkipRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        chapterSkipRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        chapterSkipRules.add(StateMachine.createRule(inChapterFilter, true, "MediaHeartbeat is currently not tracking any Chapter, call trackEvent(MediaHeartbeat.Event.ChapterStart) to begin tracking Chapter"));
        ArrayList chapterSkipActions = new ArrayList();
        chapterSkipActions.add(chapterSkipCommand);
        ArrayList bitrateChangeRules = StringUtils.createStep(stateMachine, 13, "API:trackEvent(ChapterSkip)", chapterSkipRules, chapterSkipActions);
        // BitrateChange (step 18) checks only the two session rules.
        bitrateChangeRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        bitrateChangeRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        ArrayList bitrateChangeActions = new ArrayList();
        bitrateChangeActions.add(bitrateChangeCommand);
        ArrayList timedMetadataRules = StringUtils.createStep(stateMachine, 18, "API:trackEvent(BitrateChange)", bitrateChangeRules, bitrateChangeActions);
        timedMetadataRules.add(StateMachine.createRule(inSessionFilter, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
        timedMetadataRules.add(StateMachine.createRule(this.completedFilter, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
        // TimedMetadataUpdate also validates the metadata passed in.
        timedMetadataRules.add(StateMachine.createRule(validTimedMetadataFilter, true, "TimedMetadata passed into trackEvent(MediaHeartbeat.Event.TimedMetadataUpdate) is invalid."));
        ArrayList timedMetadataActions = new ArrayList();
        timedMetadataActions.add(timedMetadataCommand);
        // The last step calls addStep directly, because no later step needs a returned rule list.
        stateMachine.addStep(19, "API:trackEvent(TimedMetadataUpdate)", timedMetadataRules, timedMetadataActions);
    }
}
