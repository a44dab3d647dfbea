/*
 * Routes tracker commands to one shared PlaybackSession. Each handler is bound to a session and a
 * command id, and dispatch switches on that id to run one step for each message it receives.
 * Command 4 builds the tracking extensions and hands them to the session: an analytics plugin
 * state, an ad-break/video state, and a timer service with its event channel, flush filter and
 * context tracker. Most later commands turn player calls into events through session.adBreakState
 * and record a TrackingFlag, which the matching complete or skip command checks before emitting.
 * Commands 1 to 3 hold the first play for the session's reporting interval, then drop, cancel,
 * reschedule or release it depending on what arrives meanwhile.
 */
package app.tracker;

import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.config.PluginConfig;
import app.heartbeat2.PluginState;
import app.analytics.config.PropertyMap;
import app.audio.SpatialAudioController;
import app.config.AppConfig;
import app.context.ContextTracker;
import app.core.DebugLogger;
import app.core.Handler2;
import app.core.Message;
import app.events.EventBus;
import app.events.Gate;
import app.filter.FlushFilter;
import app.filter.FlushFilterCallback;
import app.heartbeat.PluginCallback;
import app.heartbeat.PluginHandler;
import app.heartbeat.TimerConfig;
import app.heartbeat.TimerService;
import app.logging.SdkLogger;
import app.playback.tracker.AdBreakState;
import app.playback.tracker.AnalyticsSink;
import app.playback.tracker.EventDelegate;
import app.playback.tracker.PlayerEventSink;
import app.playback.tracker.PlayerListener;
import app.playback.tracker.VideoSessionCleaner;
import app.report.Reporter;
import app.ui.listeners.AppContext;

/**
 * The handler keeps no state of its own beyond the command id and the session. Every branch reads
 * and mutates the shared PlaybackSession, so several handlers built for the same session see each
 * other's changes.
 */
public final class ApiCommandHandler implements Handler2 {
    /**
     * Fixed at construction. Values 0 to 25 select the named branches, and any other value,
     * negative ones included, falls through to the timed-metadata branch.
     */
    public final int commandId;
    public final PlaybackSession tracker;

    /**
     * Stores both arguments without checks. A null session makes every branch except
     * custom-metadata command 0 fail with NullPointerException on first use.
     */
    public ApiCommandHandler(PlaybackSession trackerSession, int commandId) {
        this.commandId = commandId;
        this.tracker = trackerSession;
    }

    /**
     * Branches that read the message cast it to TrackingContext, so another type raises
     * ClassCastException. Commands 1, 8 to 15, 17, 19, 20, 22, 23 and 25 ignore the message
     * entirely.
     */
    @Override
    public final Object dispatch(Object message) {
        int commandType = commandId;
        PlaybackSession session = this.tracker;
        // Every branch yields null. Callers learn the outcome only from session fields and from
        // the enabled flag that some branches clear on the incoming context to veto it.
        return switch (commandType) {
            case 0 -> {
                applyCustomMetadata(message);
                yield null;
            }
            case 1 -> {
                executeDeferredPlay();
                yield null;
            }
            // Gatekeeper for incoming track events while the first play may be held. It can veto
            // an event by clearing context.enabled.
            case 2 -> {
                handlePlayScheduling(message);
                yield null;
            }
            case 3 -> {
                handlePrerollEvent(message);
                yield null;
            }
            // Sets up all tracking extensions for a session. The session is reset first so earlier
            // plugin objects are replaced. When no organization id is found, the session is reset
            // again and the context is disabled.
            case 4 -> {
                TrackingContext playerContext = (TrackingContext) message;
                session.reset();
                // Collects extensions in the order analytics plugin, ad-break state, timer
                // service. The list reaches updateConfig only on the success path.
                ArrayList extensions = new ArrayList<>();

                // Analytics plugin
                AudioTrigger validationHandler = new AudioTrigger(session, 0, 0);
                validationHandler.setTarget(session);

                PluginConfig marketingCloudConfig = new PluginConfig();
                marketingCloudConfig.trackingServer = "";

                marketingCloudConfig.enabled = false;

                AppContext pluginSettings = session.sessionConfig;
                // Both values come from sessionConfig as Object. A value of another type raises
                // ClassCastException here, before the plugin state exists.
                marketingCloudConfig.trackingServer = (String) pluginSettings.trackingServer;
                marketingCloudConfig.enabled = (Boolean) pluginSettings.ssl;

                // The plugin state is stored on the session before its config is attached. Cases
                // 5, 18 and 21 later write their metadata to it through session.pluginState.
                PluginState plugin = new PluginState(validationHandler);
                session.pluginState = plugin;
                if (!PluginConfig.class.isInstance(marketingCloudConfig)) {
                    throw new Error("Expected config data to be instance of AdobeAnalyticsPluginConfig");
                }
                plugin.config = marketingCloudConfig;
                // The logger's debug switch mirrors the enabled value just assigned. The casts
                // assume the plugin's logger is an SdkLogger.
                if (marketingCloudConfig.enabled) {
                    ((SdkLogger) plugin.logger).debugEnabled = Boolean.TRUE;
                } else {
                    ((SdkLogger) plugin.logger).debugEnabled = Boolean.FALSE;
                }
                DebugLogger pluginLogger = plugin.logger;
                StringBuilder builder = new StringBuilder("#configure({trackingServer=").append(plugin.config.enabled)
                        .append(", channel=").append(plugin.config.trackingServer).append(", ssl=");
                String pluginMessage = builder.append(AppConfig.getInstance().ssl).append("})").toString();
                ((SdkLogger) pluginLogger).logDebug(plugin.tag, pluginMessage);

                extensions.add(session.pluginState);

                // The organization id is read from AppConfig only when the new plugin state
                // exposes a non-null context. Otherwise it stays null and setup takes the error
                // branch below.
                String organizationId = null;
                if (session.pluginState != null && session.pluginState.context != null) {
                    AppConfig settings = AppConfig.getInstance();
                    organizationId = settings.organizationId;
                }

                // A null id and an empty id are both treated as missing.
                if (organizationId != null && !organizationId.isEmpty()) {
                    // Video tracking state
                    AudioTrigger analyticsHandler = new AudioTrigger(session, 3, 0);
                    analyticsHandler.setTarget(session);

                    // The Boolean cast then unboxes into a primitive. A null sessionConfig.ssl
                    // raises NullPointerException here.
                    boolean isDebugEnabled = (Boolean) session.sessionConfig.ssl;

                    AdBreakState analyticsInstance = new AdBreakState(analyticsHandler);
                    // Stored on the session before logging, so later media branches find it
                    // through session.adBreakState.
                    session.adBreakState = analyticsInstance;
                    if (isDebugEnabled) {
                        ((SdkLogger) analyticsInstance.logger).debugEnabled = Boolean.TRUE;
                    } else {
                        ((SdkLogger) analyticsInstance.logger).debugEnabled = Boolean.FALSE;
                    }
                    DebugLogger analyticsLogger = analyticsInstance.logger;
                    String analyticsMessage = "configure(debugLogging=" + isDebugEnabled + ")";
                    ((SdkLogger) analyticsLogger).logDebug(analyticsInstance.tag, analyticsMessage);

                    extensions.add(session.adBreakState);

                    // Heartbeat plugin
                    AudioTrigger measurementHandler = new AudioTrigger(session, 2, 0);
                    measurementHandler.setTarget(session);

                    AppContext config = session.sessionConfig;
                    String initialReportSuite = (String) config.reportSuite;

                    // Defaults are written first and then overwritten. trackingServer takes the
                    // report suite read above, and publisher takes the organization id.
                    TimerConfig timerConfig = new TimerConfig();
                    timerConfig.ssl = false;
                    timerConfig.ovp = "unknown";
                    timerConfig.sdk = "unknown";
                    timerConfig.primetime = false;
                    timerConfig.debugLogging = false;
                    timerConfig.trackingServer = initialReportSuite;
                    timerConfig.publisher = organizationId;
                    // Both assignments cast Object values to the primitive boolean, which unboxes.
                    // A null in either sessionConfig field raises NullPointerException.
                    timerConfig.debugLogging = (boolean) config.ssl;
                    timerConfig.ssl = (boolean) session.sessionConfig.publisher;

                    AppContext versionSettings = session.sessionConfig;
                    String version = (String) versionSettings.sdkVersion;
                    // A null version becomes an empty string, so the "unknown" default set above
                    // never survives for sdk. The same holds for ovp on the next lines.
                    timerConfig.sdk = version == null ? "" : version;

                    String overlay = (String) versionSettings.ovp;
                    timerConfig.ovp = overlay == null ? "" : overlay;

                    // Reads the video info stored by case 5. When none is stored, or it lacks the
                    // key, sdkVersion stays null.
                    EventData mediaInfo = session.videoInfo;
                    String sdkVersion = (mediaInfo != null && mediaInfo.getValue("a.__pttvsdkVersion") != null)
                            ? session.videoInfo.getValue("a.__pttvsdkVersion").toString() : null;
                    // Only a non-empty version turns primetime on and sets psdkVersion. An empty
                    // string leaves primetime false.
                    if (sdkVersion != null && sdkVersion.length() > 0) {
                        timerConfig.primetime = true;
                        timerConfig.psdkVersion = sdkVersion;
                    }

                    // The service is assembled field by field. Each PluginCallback and
                    // PluginHandler is bound back to the service with an integer that selects its
                    // behaviour, and the two families are numbered independently.
                    TimerService heartbeat = new TimerService("adobe-heartbeat");
                    heartbeat.callback10 = new PluginCallback(heartbeat, 10);
                    heartbeat.callback21 = new PluginCallback(heartbeat, 21);
                    heartbeat.handler2 = new PluginHandler(heartbeat, 2);
                    heartbeat.handler6 = new PluginHandler(heartbeat, 6);
                    heartbeat.handler7 = new PluginHandler(heartbeat, 7);
                    heartbeat.handler8 = new PluginHandler(heartbeat, 8);
                    heartbeat.handler9 = new PluginHandler(heartbeat, 9);
                    heartbeat.handler10 = new PluginHandler(heartbeat, 10);
                    heartbeat.handler11 = new PluginHandler(heartbeat, 11);
                    heartbeat.callback0 = new PluginCallback(heartbeat, 0);
                    heartbeat.callback1 = new PluginCallback(heartbeat, 1);
                    heartbeat.callback2 = new PluginCallback(heartbeat, 2);
                    heartbeat.callback3 = new PluginCallback(heartbeat, 3);
                    heartbeat.callback4 = new PluginCallback(heartbeat, 4);
                    heartbeat.callback5 = new PluginCallback(heartbeat, 5);
                    heartbeat.callback6 = new PluginCallback(heartbeat, 6);
                    heartbeat.callback7 = new PluginCallback(heartbeat, 7);
                    heartbeat.callback8 = new PluginCallback(heartbeat, 8);
                    heartbeat.callback9 = new PluginCallback(heartbeat, 9);
                    heartbeat.callback11 = new PluginCallback(heartbeat, 11);
                    heartbeat.callback12 = new PluginCallback(heartbeat, 12);
                    heartbeat.callback13 = new PluginCallback(heartbeat, 13);
                    heartbeat.callback14 = new PluginCallback(heartbeat, 14);
                    heartbeat.callback15 = new PluginCallback(heartbeat, 15);
                    heartbeat.callback16 = new PluginCallback(heartbeat, 16);
                    heartbeat.callback17 = new PluginCallback(heartbeat, 17);
                    heartbeat.callback18 = new PluginCallback(heartbeat, 18);
                    heartbeat.callback19 = new PluginCallback(heartbeat, 19);
                    heartbeat.callback20 = new PluginCallback(heartbeat, 20);
                    heartbeat.callback22 = new PluginCallback(heartbeat, 22);
                    heartbeat.callback23 = new PluginCallback(heartbeat, 23);
                    heartbeat.callback24 = new PluginCallback(heartbeat, 24);
                    // Both flags start false. configured becomes true only at the end of this
                    // setup, after the config message has been published and the start gate
                    // opened.
                    heartbeat.configured = false;
                    heartbeat.running = false;
                    DebugLogger channelLogger = heartbeat.logger;
                    // The channel is created from an SdkLogger wrapping the service logger. That
                    // one channel object is then handed to the reporter, the flush filter and the
                    // context tracker.
                    EventBus channel = (heartbeat.channelProvider = new SdkLogger(channelLogger, 16)).createChannel("heartbeat-channel");
                    heartbeat.channel = channel;
                    heartbeat.delegate = measurementHandler;
                    DebugLogger reporterLogger = heartbeat.logger;
                    heartbeat.reporter = new Reporter(channel, reporterLogger);

                    // Flush filter wired to the heartbeat channel
                    DebugLogger filterLogger = heartbeat.logger;
                    // The flush filter is built inline. Its logger is null-checked before being
                    // stored, and the Error thrown on null aborts the rest of this setup before
                    // the timer service reaches the session.
                    FlushFilter flushFilter = new FlushFilter();
                    flushFilter.callback0 = new FlushFilterCallback(flushFilter, 0);
                    flushFilter.callback1 = new FlushFilterCallback(flushFilter, 1);
                    // Callbacks 2 and 3 are used only as the subscription handlers below, while 0
                    // and 1 are stored on the filter.
                    FlushFilterCallback reportAvailableCallback = new FlushFilterCallback(flushFilter, 2);
                    FlushFilterCallback flushTickCallback = new FlushFilterCallback(flushFilter, 3);
                    flushFilter.channel = channel;
                    if (filterLogger == null) {
                        throw new Error("Reference to the logger object cannot be NULL.");
                    }
                    flushFilter.tag = FlushFilter.class.getSimpleName();
                    flushFilter.logger = filterLogger;
                    flushFilter.active = false;
                    flushFilter.reports = new HashMap<>();
                    flushFilter.filters = new HashMap<>();
                    // The filter's own gate is created with false, whereas the service's start
                    // gate below is created with true and opened explicitly later.
                    flushFilter.gate = new Gate(false);
                    // Subscribes the filter to report-available notices and to its clock tick.
                    // Each topic gets its own callback, with the filter passed alongside.
                    channel.subscribe("context:report_available", reportAvailableCallback, flushFilter);
                    channel.subscribe("clock:flush_filter.tick", flushTickCallback, flushFilter);
                    heartbeat.flushFilter = flushFilter;
                    DebugLogger contextLogger = heartbeat.logger;
                    heartbeat.contextTracker = new ContextTracker(channel, contextLogger);
                    Gate startGate = new Gate(true);
                    heartbeat.gate = startGate;

                    // Property getters keyed by name, each bound to the service with a callback or
                    // handler id. PropertyMap wraps the map for lookups by those names.
                    HashMap getters = new HashMap<>();
                    getters.put("version", new PluginCallback(heartbeat, 25));
                    getters.put("api_level", new PluginCallback(heartbeat, 26));
                    getters.put("tracking_server", new PluginCallback(heartbeat, 27));
                    getters.put("publisher", new PluginCallback(heartbeat, 28));
                    getters.put("quiet_mode", new PluginCallback(heartbeat, 29));
                    getters.put("ovp", new PluginHandler(heartbeat, 0));
                    getters.put("sdk", new PluginHandler(heartbeat, 1));
                    getters.put("is_primetime", new PluginHandler(heartbeat, 3));
                    getters.put("psdk_version", new PluginHandler(heartbeat, 4));
                    getters.put("session_id", new PluginHandler(heartbeat, 5));
                    heartbeat.properties = new PropertyMap(getters, 1);
                    // The service goes on the session here, but is added to the extensions list
                    // only after configuration and the gate release below.
                    session.timerService = heartbeat;
                    heartbeat.config = timerConfig;
                    // As with the other two extensions, the logger's debug switch follows the
                    // configured debugLogging value.
                    if (timerConfig.debugLogging) {
                        ((SdkLogger) heartbeat.logger).debugEnabled = Boolean.TRUE;
                    } else {
                        ((SdkLogger) heartbeat.logger).debugEnabled = Boolean.FALSE;
                    }
                    DebugLogger heartbeatLogger = heartbeat.logger;
                    String heartbeatTag = heartbeat.tag;
                    StringBuilder heartbeatBuilder = new StringBuilder("#configure({trackingServer=").append(heartbeat.config.trackingServer)
                            .append(", publisher=").append(heartbeat.config.publisher).append(", quietMode=false, ssl=");
                    String heartbeatMessage = heartbeatBuilder.append(heartbeat.config.ssl).append("})").toString();
                    ((SdkLogger) heartbeatLogger).logDebug(heartbeatTag, heartbeatMessage);
                    // The status URL is the tracking server with a fixed path appended. A server
                    // of "host" gives "host/settings/", and a null server gives "null/settings/"
                    // through string concatenation.
                    String checkStatusServer = heartbeat.config.trackingServer + "/settings/";
                    // The configuration is published as a map under the api:config topic.
                    // quiet_mode is always false, matching the logged message.
                    HashMap configData = new HashMap<>();
                    configData.put("tracking_server", heartbeat.config.trackingServer);
                    configData.put("check_status_server", checkStatusServer);
                    configData.put("publisher", heartbeat.config.publisher);
                    configData.put("quiet_mode", Boolean.FALSE);
                    configData.put("ssl", heartbeat.config.ssl);
                    channel.publish(new Message(configData, "api:config"));
                    // The start gate is opened only after the config message is published. closed
                    // is cleared and wakeUp called while holding the gate's own monitor.
                    synchronized (startGate) {
                        startGate.closed = false;
                        startGate.wakeUp();
                    }
                    heartbeat.configured = true;

                    extensions.add(session.timerService);

                    // Registers all collected extensions at once. This is reached only when an
                    // organization id was found.
                    PlaybackSession.updateConfig(session, extensions);
                } else {
                    // Without an organization id the session is reset after the plugin state was
                    // already stored on it. Clearing enabled tells the caller not to proceed with
                    // this context.
                    session.logger.logError(session.className, "Marketing Cloud Organization ID is not defined in the json config");
                    session.reset();
                    playerContext.enabled = false;
                }
                yield null;
            }
            // Starts tracking a media item. It builds the video data holder, merges metadata into
            // the plugin state, emits video_load and starts the session.
            case 5 -> {
                // Start Media data tracking
                TrackingContext context = (TrackingContext) message;

                // 1. Get obj
                session.videoInfo = (EventData) context.getValue("key_media_object");

                // 2. Obtain values from obj and assign to videoInfo data holder
                session.videoInfo.getClass();
                // Every field gets a default first, so keys absent from the media object leave a
                // defined value.
                EventDelegate videoInfo = new EventDelegate();
                videoInfo.sessionId = "";
                videoInfo.videoId = "";
                videoInfo.name = "";
                videoInfo.length = 0.0;
                videoInfo.playhead = 0.0;
                videoInfo.mediaType = "";
                videoInfo.streamType = "";
                videoInfo.resumed = false;

                EventData mediaContext = session.videoInfo;
                // Each string field uses toString of the stored value when present and an empty
                // string when the key is absent.
                videoInfo.videoId = mediaContext.getValue("videoId") != null ? mediaContext.getValue("videoId").toString() : "";
                videoInfo.name = mediaContext.getValue("name") != null ? mediaContext.getValue("name").toString() : "";
                // A (double) cast on an Object requires a Double. An Integer or Long value raises
                // ClassCastException, while a missing key gives 0.0.
                videoInfo.length = mediaContext.getValue("length") != null ? (double)mediaContext.getValue("length") : 0.0;
                videoInfo.playhead = mediaContext.getValue("playhead") != null ? (double)mediaContext.getValue("playhead") : 0.0;
                videoInfo.streamType = mediaContext.getValue("streamType") != null ? mediaContext.getValue("streamType").toString() : "";
                videoInfo.mediaType = mediaContext.getValue("mediaType") != null ? mediaContext.getValue("mediaType").toString() : "";

                // The holder is published on the session before sessionId and resumed are filled
                // in. Those fields are then set on the same object.
                session.videoDataHolder = videoInfo;

                // 3. Save the session id
                String internalSessionId = (String) session.sessionConfig.sessionId;
                // A null internal session id is stored as an empty string.
                videoInfo.sessionId = internalSessionId != null ? internalSessionId : "";

                // resumed changes from false only when the value is a Boolean. Any other type is
                // ignored without logging.
                if (mediaContext.getValue("resumed") != null && mediaContext.getValue("resumed") instanceof Boolean) {
                    session.videoDataHolder.resumed = (Boolean) mediaContext.getValue("resumed");
                }
                // Preroll tracking waiting time
                if (mediaContext.getValue("preroll_tracking_waiting_time") != null && mediaContext.getValue("preroll_tracking_waiting_time") instanceof Long) {
                    // For example, 0L sets the interval and clears pendingEvent, so
                    // handlePlayScheduling never holds a play. 500L keeps deferral with a 500 ms
                    // delay.
                    session.reportingInterval = (Long) mediaContext.getValue("preroll_tracking_waiting_time");
                    // A non-positive waiting time disables deferring of API:trackPlay
                    if (session.reportingInterval <= 0) {
                        session.pendingEvent = false;
                    }
                }

                Object explicitCustomMetadata = context.getValue("key_custom_metadata");
                Object mediaStandardMetadata = mediaContext.getValue("media_standard_content_metadata");

                // Merge standard and custom metadata
                HashMap mergedMetadata = PlaybackSession.mergeMaps(session, mediaStandardMetadata, explicitCustomMetadata);

                // The stream-type entry is written after the merge, so it overrides any value for
                // that key from either map.
                mergedMetadata.put("a.media.streamType", session.videoDataHolder.mediaType);

                // Requires the plugin state created in case 4. Without it this line raises
                // NullPointerException.
                session.pluginState.contentMetadata = mergedMetadata;

                // Video session start
                AdBreakState analyticsState = session.adBreakState;
                ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackVideoLoad()");

                // The state reset, video_load and timer restart happen only while the ad-break
                // state reports active. startSession below runs either way.
                if (analyticsState.isActive()) {

                    // Reset the video state before the video_load event
                    analyticsState.paused = true;
                    analyticsState.seeking = false;
                    analyticsState.buffering = false;
                    analyticsState.inAd = false;
                    analyticsState.inAdBreak = false;
                    analyticsState.lastPlayhead = 0.0;
                    analyticsState.eventCount = 0;
                    analyticsState.stalled = false;
                    analyticsState.idle = false;

                    analyticsState.trackEvent(null, "video_load");
                    // Reset all flags and restart main timer.
                    analyticsState.loaded = true;
                    analyticsState.completed = false;
                    analyticsState.stopped = false;
                    analyticsState.lastPlayhead = 0.0;
                    analyticsState.eventCount = 0;
                    analyticsState.stalled = false;
                    analyticsState.closed = false;
                    analyticsState.startTimer();
                }
                session.adBreakState.startSession();

                // Both flags are set even when tracking is inactive, so case 6 still treats the
                // media as started.
                session.flags.put(TrackingFlag.Session, true);
                session.flags.put(TrackingFlag.Media, true);
                yield null;
            }
            case 6 -> {
                // Event type 2 completes the video; any other type skips it
                boolean isComplete = ((TrackingContext) message).count == 2;

                // Everything below is skipped unless case 5 set the Media flag. The flag is
                // cleared at the end either way, so a second call emits nothing.
                if (PlaybackSession.getFlag(session, TrackingFlag.Media)) {
                    AdBreakState analyticsState = session.adBreakState;

                    // Callback run once the video session has been closed
                    SpatialAudioController spatialController = session.spatialAudio;
                    AdBreakState analyticsLocal = session.adBreakState;
                    // The cleaner is created before the checks but runs only on the paths below.
                    // When tracking is inactive or trackComplete is not allowed, it is never
                    // invoked.
                    VideoSessionCleaner cleanupCallback = new VideoSessionCleaner(session, spatialController, analyticsLocal);

                    ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackComplete()");
                    if (analyticsState.isActive()) {
                        if (analyticsState.isCallAllowed("trackComplete")) {
                            // The timer is suspended before both paths, including the idle one.
                            analyticsState.suspendTimer();
                            // In idle state no event is sent, and the cleaner is evaluated
                            // directly with the state.
                            if (analyticsState.idle) {
                                ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackComplete() > Video session is already in Idle State.");
                                cleanupCallback.evaluate(analyticsState);
                            } else {
                                // The cleaner travels as the callback parameter of the final
                                // event: video_complete, or video_session_end after video_skip.
                                HashMap<String, Object> optionalParams = new HashMap<>();
                                optionalParams.put("callback", cleanupCallback);
                                if (isComplete) {
                                    analyticsState.trackEvent(optionalParams, "video_complete");
                                } else {
                                    // On skip, video_skip carries no parameters. Only the
                                    // following video_session_end carries the callback.
                                    analyticsState.trackEvent(null, "video_skip");
                                    analyticsState.trackEvent(optionalParams, "video_session_end");
                                }
                            }
                        }
                    }
                }
                session.flags.put(TrackingFlag.Media, false);
                yield null;
            }
            case 7 -> {
                TrackingContext context = (TrackingContext) message;

                // A false result from validationChecks is treated as the heartbeat already being
                // cleaned up. errorRules then run on the same context, and enabled is cleared to
                // veto it.
                if (!session.validationChecks.apply(context)) {
                    session.logger.logInfo(session.className, "API:trackComplete has already cleaned up Heartbeat instance.");
                    session.errorRules.apply(context);
                    context.enabled = false;
                }
                yield null;
            }
            case 8 -> {
                session.reset();
                yield null;
            }
            case 9 -> {
                // Remote disabling only sets session.pending after logging. This branch does not
                // reset the session.
                session.logger.logError(session.className, "#_cmdDisableTracking: ADBMediaHeartbeat Tracking Disabled Remotely.");
                session.pending = true;
                yield null;
            }
            case 10 -> {
                AdBreakState analyticsState = session.adBreakState;
                // Buffer Start
                ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackBufferStart()");
                if (analyticsState.isActive()) {
                    // buffering is set whenever tracking is active, even when the call is not
                    // allowed. The timer suspension and buffer_start need both checks to pass.
                    analyticsState.buffering = true;
                    if (analyticsState.isCallAllowed("trackBufferStart") && analyticsState.canTrackPlayback()) {
                        analyticsState.suspendTimer();
                        analyticsState.trackEvent(null, "buffer_start");
                    }
                }
                // The Buffer flag is set unconditionally so case 11 knows a start was requested.
                session.flags.put(TrackingFlag.Buffer, true);
                yield null;
            }
            case 11 -> {
                     TrackingFlag flag = TrackingFlag.Buffer;

                    // Buffer complete is handled only after a buffer start set the flag. The flag
                    // is cleared either way, so repeated completes emit at most one event.
                    if (PlaybackSession.getFlag(session, flag)) {
                        AdBreakState analyticsState = session.adBreakState;
                        ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackBufferComplete()");
                        if (analyticsState.isActive()) {
                            if (analyticsState.isCallAllowed("trackBufferComplete") && analyticsState.canTrackPlayback()) {
                                // buffering is cleared only when the event is sent. In case 13,
                                // seeking is cleared whenever tracking is active.
                                analyticsState.buffering = false;
                                analyticsState.trackEvent(null, "buffer_complete");
                                analyticsState.resumeTimer();
                            }
                        }
                    }
                    session.flags.put(flag, false);
                    yield null;
                }
            case 12 -> {
                AdBreakState analyticsState = session.adBreakState;
                // Seek Start
                ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackSeekStart()");
                if (analyticsState.isActive()) {
                    // Seek start needs both checks before suspending the timer, setting seeking
                    // and sending seek_start. The Seek flag below is set regardless.
                    if (analyticsState.isCallAllowed("trackSeekStart") && analyticsState.canTrackPlayback()) {
                        analyticsState.suspendTimer();
                        analyticsState.seeking = true;
                        analyticsState.trackEvent(null, "seek_start");
                    }
                }
                session.flags.put(TrackingFlag.Seek, true);
                yield null;
            }
            case 13 -> {
                TrackingFlag flag = TrackingFlag.Seek;

                // As with buffers, seek complete is processed only when case 12 set the Seek flag,
                // and the flag is cleared afterwards.
                if (PlaybackSession.getFlag(session, flag)) {
                    AdBreakState analyticsState = session.adBreakState;
                    ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackSeekComplete()");
                    if (analyticsState.isActive()) {
                        analyticsState.seeking = false;
                        if (analyticsState.isCallAllowed("trackSeekComplete") && analyticsState.canTrackPlayback()) {
                            analyticsState.trackEvent(null, "seek_complete");
                            analyticsState.resumeTimer();
                        }
                    }
                }
                session.flags.put(flag, false);
                yield null;
            }
            case 14 -> {
                AdBreakState analyticsState = session.adBreakState;
                // Play
                ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackPlay()");
                if (analyticsState.isActive()) {
                    // canTrackPlayback is checked before isCallAllowed. Only when both pass are
                    // paused cleared, play sent and the timer resumed.
                    if (analyticsState.canTrackPlayback()) {
                        if (analyticsState.isCallAllowed("trackPlay")) {
                            analyticsState.paused = false;
                            analyticsState.trackEvent(null, "play");
                            analyticsState.resumeTimer();
                        }
                    }
                }
                // PlayPause true records playing. FPlayPause records that play or pause has been
                // called at least once, and handlePrerollEvent reads it.
                session.flags.put(TrackingFlag.PlayPause, true);
                session.flags.put(TrackingFlag.FPlayPause, true);
                yield null;
            }
            case 15 -> {
                AdBreakState analyticsState = session.adBreakState;
                // Pause
                ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackPause()");
                if (analyticsState.isActive()) {
                    if (analyticsState.isCallAllowed("trackPause") && analyticsState.canTrackPlayback()) {
                        analyticsState.suspendTimer();
                        HashMap<String, Object> optionalParams = new HashMap<>();
                        // filter_report false is passed with the pause event only. Other playback
                        // events here send no parameters.
                        optionalParams.put("filter_report", Boolean.FALSE);

                        analyticsState.paused = true;
                        analyticsState.trackEvent(optionalParams, "pause");
                    }
                }
                // Pause sets PlayPause false but keeps FPlayPause true, so preroll handling treats
                // the first pause like a first play.
                session.flags.put(TrackingFlag.PlayPause, false);
                session.flags.put(TrackingFlag.FPlayPause, true);
                yield null;
            }
            case 16 -> {
                TrackingContext context = (TrackingContext) message;

                // 1. Get obj
                session.adBreakInfo = (EventData) context.getValue("key_adbreak_object");

                // 2. Obtain values from obj and assign to adBreakInfo data holder
                session.adBreakInfo.getClass();
                AnalyticsSink adBreaks = new AnalyticsSink();
                adBreaks.sessionId = "";
                adBreaks.name = "";
                adBreaks.position = 0L;
                adBreaks.startTime = 0.0;

                EventData adBreakContext = session.adBreakInfo;
                adBreaks.name = adBreakContext.getValue("name") != null ? adBreakContext.getValue("name").toString() : "";
                // A (long) cast on an Object requires a Long, so an Integer position raises
                // ClassCastException. A missing key gives 0L.
                adBreaks.position = adBreakContext.getValue("position") != null ? (long)adBreakContext.getValue("position") : 0L;
                adBreaks.startTime = adBreakContext.getValue("startTime") != null ? (double)adBreakContext.getValue("startTime") : 0.0;

                // The ad-break holder replaces any previous one. Case 17 clears it again.
                session.analyticsSink = adBreaks;

                // 3. Save the session id
                String internalSessionId = (String) session.sessionConfig.sessionId;
                // A null internal session id is stored as an empty string, as in case 5.
                adBreaks.sessionId = internalSessionId != null ? internalSessionId : "";

                // AdBreak start
                AdBreakState analyticsState = session.adBreakState;
                ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackAdBreakStart()");
                if (analyticsState.isActive()) {
                    if (analyticsState.isCallAllowed("trackAdBreakStart")) {
                        // inAdBreak is set after the event is sent, so adbreak_start itself is
                        // tracked with the flag still false.
                        analyticsState.trackEvent(null, "adbreak_start");
                        analyticsState.inAdBreak = true;
                    }
                }
                // The AdBreak flag is set even when tracking is inactive or the call is refused.
                session.flags.put(TrackingFlag.AdBreak, true);
                yield null;
            }
            case 17 -> {
                // clear the adBreak data holder & analytics context data holder
                session.adBreakInfo = null;
                session.analyticsSink = null;

                AdBreakState analyticsState = session.adBreakState;
                ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackAdBreakComplete()");
                // The adbreak_complete event is not gated by the AdBreak flag; the flag is only
                // reset at the end.
                if (analyticsState.isActive()) {
                    if (analyticsState.isCallAllowed("trackAdBreakComplete")) {
                        analyticsState.trackEvent(null, "adbreak_complete");
                        analyticsState.inAdBreak = false;
                    }
                }
                session.flags.put(TrackingFlag.AdBreak, false);
                yield null;
            }
            case 18 -> {
                TrackingContext context = (TrackingContext) message;

                // 1. Get obj
                session.adInfo = (EventData) context.getValue("key_ad_object");

                // 2. Obtain values from obj and assign to adInfo data holder
                session.adInfo.getClass();
                PlayerEventSink adDataHolder = new PlayerEventSink();
                adDataHolder.adId = "";
                adDataHolder.name = "";
                adDataHolder.length = 0.0;
                adDataHolder.position = 0L;
                // granularTracking defaults to true. Only a Boolean granular_ad_tracking value
                // changes it.
                adDataHolder.granularTracking = true;
                EventData adContext = session.adInfo;
                adDataHolder.adId = adContext.getValue("adId") != null ? adContext.getValue("adId").toString() : "";
                adDataHolder.name = adContext.getValue("name") != null ? adContext.getValue("name").toString() : "";
                // position needs a Long and length a Double, or the cast raises
                // ClassCastException. Missing keys give zero.
                adDataHolder.position = adContext.getValue("position") != null ? (long)adContext.getValue("position") : 0L;
                adDataHolder.length = adContext.getValue("length") != null ? (double)adContext.getValue("length") : 0.0;

                session.playerEventSink = adDataHolder;

                if (adContext.getValue("granular_ad_tracking") != null && adContext.getValue("granular_ad_tracking") instanceof Boolean) {
                    session.playerEventSink.granularTracking = (Boolean) adContext.getValue("granular_ad_tracking");
                }

                Object explicitCustomMetadata = context.getValue("key_custom_metadata");
                Object mediaStandardMetadata = adContext.getValue("media_standard_ad_metadata");

                // Merge standard and custom metadata
                HashMap adMetadata = PlaybackSession.mergeMaps(session, mediaStandardMetadata, explicitCustomMetadata);

                // The stream type is not part of the ad metadata
                adMetadata.remove("a.media.streamType");
                // Ad metadata is kept separately from content metadata on the plugin state, so the
                // content map set in case 5 is not touched.
                session.pluginState.adMetadata = adMetadata;

                // Ad start
                AdBreakState analyticsState = session.adBreakState;
                ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackAdStart()");
                if (analyticsState.isActive()) {
                    if (analyticsState.isCallAllowed("trackAdStart")) {
                        // inAd is set after ad_start is sent, mirroring the ad-break order.
                        analyticsState.trackEvent(null, "ad_start");
                        analyticsState.inAd = true;
                    }
                }
                session.flags.put(TrackingFlag.Ad, true);
                yield null;
            }
            case 19 -> {
                // Clear the ad data holder & ad data context holder
                session.adInfo = null;
                session.playerEventSink = null;

                TrackingFlag flag = TrackingFlag.Ad;

                // ad_complete is sent only when case 18 set the Ad flag. The flag is cleared at
                // the end either way.
                if (PlaybackSession.getFlag(session, flag)) {
                    AdBreakState analyticsState = session.adBreakState;
                    ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackAdComplete()");
                    if (analyticsState.isActive()) {
                        if (analyticsState.isCallAllowed("trackAdComplete")) {
                            analyticsState.trackEvent(null, "ad_complete");
                            analyticsState.inAd = false;
                        }
                    }
                }
                session.flags.put(flag, false);
                yield null;
            }
            case 20 -> {
                // Clear the ad data holder & ad data context holder
                session.adInfo = null;
                session.playerEventSink = null;

                TrackingFlag flag = TrackingFlag.Ad;

                // Same gating as ad completion, but the event sent is ad_skip. Either one ends the
                // ad and clears inAd.
                if (PlaybackSession.getFlag(session, flag)) {
                    AdBreakState analyticsState = session.adBreakState;
                    ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackAdSkip()");
                    if (analyticsState.isActive()) {
                        if (analyticsState.isCallAllowed("trackAdSkip")) {
                            analyticsState.trackEvent(null, "ad_skip");
                            analyticsState.inAd = false;
                        }
                    }
                }
                session.flags.put(flag, false);
                yield null;
            }
            case 21 -> {
                TrackingContext context = (TrackingContext) message;

                // Obtain obj
                session.chapterInfo = (EventData) context.getValue("key_chapter_object");

                // Obtain values from obj and assign to chapterInfo data holder
                session.chapterInfo.getClass();
                PlayerListener chapterDataHolder = new PlayerListener();
                chapterDataHolder.name = "";
                chapterDataHolder.length = 0.0;
                chapterDataHolder.position = 0L;
                chapterDataHolder.startTime = 0.0;

                EventData chapterContext = session.chapterInfo;
                chapterDataHolder.name = chapterContext.getValue("name") != null ? chapterContext.getValue("name").toString() : "";
                // position needs a Long, and length and startTime need a Double, or the cast
                // raises ClassCastException.
                chapterDataHolder.position = chapterContext.getValue("position") != null ? (long)chapterContext.getValue("position") : 0L;
                chapterDataHolder.length = chapterContext.getValue("length") != null ? (double)chapterContext.getValue("length") : 0.0;
                chapterDataHolder.startTime = chapterContext.getValue("startTime") != null ? (double)chapterContext.getValue("startTime") : 0.0;

                session.playerListener = chapterDataHolder;

                Object explicitCustomMetadata = context.getValue("key_custom_metadata");

                // Merge custom metadata
                HashMap chapterMetadata = PlaybackSession.mergeMaps(session, null, explicitCustomMetadata);

                // As for ads, the stream-type entry is dropped from chapter metadata.
                chapterMetadata.remove("a.media.streamType");
                session.pluginState.chapterMetadata = chapterMetadata;

                // Chapter start
                AdBreakState analyticsState = session.adBreakState;
                ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackChapterStart()");
                if (analyticsState.isActive()) {
                    if (analyticsState.isCallAllowed("trackChapterStart")) {
                        // Unlike ads, no state field on the ad-break state records that a chapter
                        // is running. Only the Chapter flag below does.
                        analyticsState.trackEvent(null, "chapter_start");
                    }
                }
                session.flags.put(TrackingFlag.Chapter, true);
                yield null;
            }
            case 22 -> {
                // Clear the chapter data holder & chapter data context holder
                session.chapterInfo = null;
                session.playerListener = null;

                TrackingFlag flag = TrackingFlag.Chapter;

                // chapter_complete is sent only when case 21 set the Chapter flag. The holders
                // above are cleared regardless.
                if (PlaybackSession.getFlag(session, flag)) {
                    AdBreakState analyticsState = session.adBreakState;
                    ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackChapterComplete()");
                    if (analyticsState.isActive()) {
                        if (analyticsState.isCallAllowed("trackChapterComplete")) {
                            analyticsState.trackEvent(null, "chapter_complete");
                        }
                    }
                }
                session.flags.put(flag, false);
                yield null;
            }
            case 23 -> {
                // clear the chapter data holder & chapter data context holder
                session.chapterInfo = null;
                session.playerListener = null;

                TrackingFlag flag = TrackingFlag.Chapter;

                // Same gating as chapter completion, but the event sent is chapter_skip.
                if (PlaybackSession.getFlag(session, flag)) {
                    AdBreakState analyticsState = session.adBreakState;
                    ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackChapterSkip()");
                    if (analyticsState.isActive()) {
                        if (analyticsState.isCallAllowed("trackChapterSkip")) {
                            analyticsState.trackEvent(null, "chapter_skip");
                        }
                    }
                }
                session.flags.put(flag, false);
                yield null;
            }
            case 24 -> {
                TrackingContext context = (TrackingContext) message;

                String errorId = (String) context.getValue("key_error_id");
                // Null or empty ids are replaced, so a missing key_error_id is reported as
                // unknown_error_id. A non-String value raises ClassCastException on the line
                // above.
                if (errorId == null || errorId.isEmpty()) errorId = "unknown_error_id";

                AdBreakState analyticsState = session.adBreakState;
                ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackVideoPlayerError(errorId="+errorId+")");
                // Only isCallAllowed gates this event. There is no isActive check, unlike the
                // other event branches.
                if (analyticsState.isCallAllowed("trackVideoPlayerError")) {
                    HashMap<String, Object> optionalParams = new HashMap<>();
                    optionalParams.put("source", "sourceErrorSDK");
                    optionalParams.put("error_id", errorId);
                    analyticsState.trackEvent(optionalParams, "track_error");
                }
                yield null;
            }
            case 25 -> {
                // Bitrate Change
                AdBreakState analyticsState = session.adBreakState;
                ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackBitrateChange()");
                // Bitrate change sends no parameters and sets no TrackingFlag.
                if (analyticsState.isActive()) {
                    if (analyticsState.isCallAllowed("trackBitrateChange")) {
                        analyticsState.trackEvent(null, "bitrate_change");
                    }
                }
                yield null;
            }
            // Any command id not matched above lands here, including negatives and values above
            // 25.
            default -> {
                // Timed Metadata
                TrackingContext context = (TrackingContext) message;

                // 1. Read the timed metadata as a string
                EventData eventData = (EventData) context.getValue("key_timed_metadata_object");
                // toString requires both the timed-metadata object and its timedMetadata entry. If
                // either is missing, this raises NullPointerException.
                String timedMetadataStr = eventData.getValue("timedMetadata").toString();

                // 2. Forward string as-is to analytics
                AdBreakState analyticsState = session.adBreakState;
                ((SdkLogger) analyticsState.logger).logInfo(analyticsState.tag, "#trackTimedMetadata()");
                if (analyticsState.isActive()) {
                    if (analyticsState.isCallAllowed("trackTimedMetadata")) {
                        // The raw string is passed as the first argument, where the other branches
                        // pass a parameter map or null.
                        analyticsState.trackEvent(timedMetadataStr, "timed_metadata");
                    }
                }
                yield null;
            }
        };
    }

    /**
     * Forwards key_custom_metadata to the static PlaybackSession.updateCustomMetadata only when
     * the value is a HashMap. Any other type, or a missing key, is ignored without logging. The
     * update does not go through this handler's session instance.
     */
    private void applyCustomMetadata(Object message) {
        TrackingContext context = (TrackingContext) message;
        if (context.getValue("key_custom_metadata") != null && context.getValue("key_custom_metadata") instanceof HashMap)
            PlaybackSession.updateCustomMetadata((HashMap) context.getValue("key_custom_metadata"));
    }

    /**
     * Releases a held play. Under the session lock, and only while pendingEvent is still true, it
     * clears the pending state and dispatches a play as event 3 with a fresh context. When a pause
     * or an early ad break has already cleared pendingEvent, this call does nothing.
     */
    private void executeDeferredPlay() {
        synchronized (tracker.lock) {
            PlaybackSession session = this.tracker;
            if (session.pendingEvent) {
                session.logger.logInfo(session.className, "Executing deferred API:trackPlay.");
                // Clearing pendingEvent before dispatching means handlePlayScheduling, if it
                // receives this play, skips its deferral logic and lets the play through.
                session.pendingEvent = false;
                // The scheduled handle is dropped because it has fired. trackingActive is left as
                // it was.
                session.pendingPlay = null;
                session.dispatchEvent(3, new TrackingContext());
            }
        }
    }

    // Event types: 3 trackPlay, 4 trackPause, 6 AdBreakStart,
    // 14/16 SeekStart/BufferStart, 15/17 SeekComplete/BufferComplete
    private void handlePlayScheduling(Object message) {
        // Acts only while pendingEvent is true. trackingActive separates the first play, which
        // gets scheduled, from events arriving while that play is waiting. Event types not listed
        // pass through unchanged.
        TrackingContext context = (TrackingContext) message;
        PlaybackSession session = this.tracker;
        int type = context.count;
        if (session.pendingEvent) {
            if (!session.trackingActive) {
                if (type == 3) {
                    // Example with reportingInterval 500: the first trackPlay schedules startRules
                    // to run after 500 ms. It stores the handle in pendingPlay and clears enabled,
                    // so the play is not tracked now.
                    session.logger.logInfo(session.className, "Deferring API:trackPlay for " + session.reportingInterval + " ms.");
                    session.trackingActive = true;
                    session.pendingPlay = session.sessionMachine.schedule(session.startRules, session.reportingInterval);
                    context.enabled = false;
                } else if (type == 6) {
                    // An ad break before any play ends deferral for the session without scheduling
                    // anything.
                    session.logger.logInfo(session.className, "Received trackEvent(AdBreakStart) before first trackPlay.");
                    session.pendingEvent = false;
                }
            } else {
                if (type == 3) {
                    // A second play while one is held is vetoed. The original schedule keeps its
                    // timing.
                    session.logger.logInfo(session.className, "Dropping API:trackPlay as we already have a API:trackPlay scheduled.");
                    context.enabled = false;

                } else if (type == 6) {
                    // An ad break inside the window cancels the held play and sets sessionActive,
                    // which handlePrerollEvent reads. pendingEvent is cleared so later plays pass
                    // straight through.
                    session.logger.logInfo(session.className, "Received API:trackEvent(AdBreakStart) within " + session.reportingInterval + " ms after API:trackPlay. We will track this as preroll AdBreak.");
                    session.sessionMachine.cancel(session.pendingPlay);
                    session.pendingPlay = null;
                    session.pendingEvent = false;
                    session.sessionActive = true;
                } else if (type == 14 || type == 16) {
                    // Seek or buffer start cancels the timer but leaves pendingEvent and
                    // trackingActive set.
                    session.logger.logInfo(session.className, "Cancelling scheduled API:trackPlay because of SeekStart/BufferStart event");
                    session.sessionMachine.cancel(session.pendingPlay);
                    session.pendingPlay = null;
                } else if (type == 15 || type == 17) {
                    // A seek or buffer complete schedules a fresh full interval, not the time
                    // remaining from the cancelled one.
                    session.logger.logInfo(session.className, "Rescheduled API:trackPlay after SeekComplete/BufferComplete event");
                    session.pendingPlay = session.sessionMachine.schedule(session.startRules, session.reportingInterval);
                } else if (type == 4) {
                    // A pause ends deferral entirely. The held play is cancelled and never sent.
                    session.logger.logInfo(session.className, "Cancelling scheduled API:trackPlay because of API:trackPause call.");
                    session.sessionMachine.cancel(session.pendingPlay);
                    session.pendingPlay = null;
                    session.pendingEvent = false;
                }
            }
        }
    }

    /**
     * Applies prerollRules for event type 8 in two situations: after an ad break arrived inside
     * the deferral window, and whenever no play or pause has set FPlayPause yet. Type 7 only ends
     * the sessionActive window. The two conditions are checked independently of each other.
     */
    private void handlePrerollEvent(Object message) {
        TrackingContext context = (TrackingContext) message;
        PlaybackSession session = this.tracker;
        int type = context.count;
        // sessionActive is set by handlePlayScheduling when an ad break interrupts a held play.
        // Type 8 or 7 then clears it, so that window closes after one such event.
        if (session.sessionActive) {
            if (type == 8) {
                session.prerollRules.apply(context);
                session.sessionActive = false;
            } else if (type == 7) {
                session.sessionActive = false;
            }
        }
        // Type 8 is also applied while no play/pause has been tracked yet
        if (type == 8 && !PlaybackSession.getFlag(session, TrackingFlag.FPlayPause))
            session.prerollRules.apply(context);
    }
}
