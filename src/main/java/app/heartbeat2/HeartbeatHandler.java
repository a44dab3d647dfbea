/*
 * Routes numbered plugin commands to one action each, chosen by the command id fixed at
 * construction. Getter commands either read configuration or visitor values directly, or submit a
 * task to an analytics or audience executor and block until it returns. Commands 8 through 16 read
 * and change the shared PluginState: its error, its data maps, its command queue and its list of
 * metadata keys. The two open commands log their input and check that the plugin is active and
 * that the required keys are present. They then build a parameter map from metadata maps and fixed
 * fields, send it unless tracking is suppressed, and record the start event through state.track.
 */
package app.heartbeat2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.FutureTask;

import app.audio.ErrorEvent;
import app.net.rx.ValueHolder;
import command.CommandEntry;
import enums.Ordinals;
import ids.IdFormatter;
import mobile.Operator;
import mobile.SharedConfig;
import mobile.VideoData;
import mobile.VisitorState;
import parcel.ParcelValueWriter;
import plugin.DebugLogger;
import plugin.Handler2;
import policy.TrackingPolicy;
import support.ViewTintHelper;
import tracking.ActionTracker;

public final class HeartbeatHandler
        implements Handler2 {
    /**
     * Chooses the branch of dispatch; ids 0 to 18 have their own cases and any other value falls
     * to the default case.
     */
    public final int commandId;
    /**
     * Shared plugin state that commands 8 through 16 read and change; the handler keeps nothing
     * else between calls.
     */
    public final PluginState state;

    public HeartbeatHandler(PluginState state, int commandId) {
        this.commandId = commandId;
        this.state = state;
    }

    // commandId selects which plugin command this handler runs for the given input.
    @Override
    public final Object dispatch(Object input) {
        // Fallback values for the parameter maps: the empty value replaces an absent session id or
        // pod name, and 0.0 replaces an absent video length in command 15 or a pod second that
        // truncates to zero.
        Object emptyValue = "";
        Object zeroLength = "0.0";
        switch (commandId) {
            case 0: {
                // Runs the lookup on the analytics executor and blocks this thread in get until it
                // finishes; any failure, including interruption, is logged and turned into a null
                // result.
                FutureTask task = new FutureTask<>(new VideoData(4));
                Operator.analyticsExecutor().execute(task);
                String result;
                try {
                    result = (String) task.get();
                } catch (Exception e) {
                    Operator.logWarning("Analytics - Unable to get UserIdentifier (%s)", e.getMessage());
                    result = null;
                }
                return result;
            }
            case 1: {
                // Same blocking pattern as command 0, with a task built from VideoData(0) instead.
                FutureTask task = new FutureTask<>(new VideoData(0));
                Operator.analyticsExecutor().execute(task);
                String result;
                try {
                    result = (String) task.get();
                } catch (Exception e) {
                    Operator.logWarning("Analytics - Unable to get TrackingIdentifier (%s)", e.getMessage());
                    result = null;
                }
                return result;
            }
            case 2: {
                return ViewTintHelper.value();
            }
            case 3: {
                return (String) SharedConfig.instance().values().get("aamb");
            }
            case 4: {
                return (String) SharedConfig.instance().values().get("aamlh");
            }
            case 5: {
                // Same blocking pattern, but the task goes to the audience executor, so the caller
                // waits on that executor's queue.
                FutureTask task = new FutureTask<>(new VideoData(2));
                Operator.audienceExecutor().execute(task);
                String result;
                try {
                    result = (String) task.get();
                } catch (Exception e) {
                    Operator.logWarning("Audience Manager - Unable to get Dpid (%s)", e.getMessage());
                    result = null;
                }
                return result;
            }
            case 6: {
                // Identical to command 5 apart from the task built from VideoData(1).
                FutureTask task = new FutureTask<>(new VideoData(1));
                Operator.audienceExecutor().execute(task);
                String result;
                try {
                    result = (String) task.get();
                } catch (Exception e) {
                    Operator.logWarning("Audience Manager - Unable to get Dpid (%s)", e.getMessage());
                    result = null;
                }
                return result;
            }
            case 7: {
                // The same suppression check that decides whether the open commands send their
                // parameters.
                return TrackingPolicy.isSuppressed();
            }
            case 8: {
                QosInfo qosInfo = state.qosInfo;
                // Returns null rather than failing when no QoS info has been set.
                return qosInfo != null ? qosInfo.data : null;
            }
            case 9: {
                // Input must be a String shaped as group.field; a key without any dot yields null.
                String key = (String) input;
                String[] parts = key.split("\\.");
                if (parts.length >= 2) {
                    int type = ParcelValueWriter.typeOf(parts[0]);
                    // The field is everything after the first dot, so key g.a.b gives group g and
                    // field a.b; a field of * returns the whole map for that group.
                    String field = key.substring(key.indexOf(".") + 1);
                    // A type of zero means the group name was not recognised, so the result is
                    // null.
                    if (type != 0) {
                        // Ordinal 0 reads generalData, 1 videoData and 2 adData; for generalData
                        // and adData a missing map or field ends at the final null.
                        switch (Ordinals.of(type)) {
                            case 0: {
                                if (field.equals("*")) {
                                    return state.generalData;
                                } else {
                                    if (state.generalData != null && state.generalData.containsKey(field)) {
                                        return (String) state.generalData.get(field);
                                    }
                                }
                                break;
                            }
                            case 1: {
                                if (field.equals("*")) {
                                    return state.videoData;
                                } else {
                                    // Unlike the other two groups, the value is returned as
                                    // stored, without a String cast or containsKey check.
                                    return state.videoData.get(field);
                                }
                            }
                            case 2: {
                                if (field.equals("*")) {
                                    return state.adData;
                                } else {
                                    if (state.adData != null && state.adData.containsKey(field)) {
                                        return (String) state.adData.get(field);
                                    }
                                }
                            }
                        }
                    }
                }
                return null;
            }
            case 10: {
                // Clearing the error lets command 14 raise its internal error again.
                state.error = null;
                return null;
            }
            case 11: {
                // Input must be an ErrorEvent; it replaces any earlier error, is logged as title |
                // description, tracked under error and passed to the dispatcher when one is set.
                state.error = ((ErrorEvent) input);
                DebugLogger logger = state.logger;
                String message = state.error.title + " | " + state.error.description;
                ((ValueHolder) logger).logError(state.tag, message);
                state.track(input, "error");
                if (state.dispatcher != null) {
                    state.dispatcher.dispatch(state.error);
                }
                return null;
            }
            case 12: {
                ((ValueHolder) state.logger).logDebug(state.tag, "#_cmdVideoStart()");
                // Start requests are queued only while the plugin is active; otherwise they are
                // dropped after the debug log.
                if (state.isActive()) {
                    state.queue.enqueue(new CommandEntry(state.videoStartCommand, input));
                }
                return null;
            }
            case 13: {
                ((ValueHolder) state.logger).logDebug(state.tag, "#_cmdAdStart()");
                // Same gating as command 12, but the ad start command is queued.
                if (state.isActive()) {
                    state.queue.enqueue(new CommandEntry(state.adStartCommand, input));
                }
                return null;
            }
            case 14: {
                // Only the first call raises the internal error; while any error is stored, later
                // calls do nothing until command 10 clears it.
                if (state.error == null) {
                    state.error = new ErrorEvent("Internal error", "HeartbeatPlugin is in ERROR state.");
                    state.track(state.error, "error");
                    if (state.dispatcher != null) {
                        state.dispatcher.dispatch(state.error);
                    }
                }
                return null;
            }
            case 15: {
                // Input must be a HashMap of open fields; it is logged before any check, so
                // rejected calls still leave a debug trace.
                HashMap data = (HashMap) input;
                DebugLogger logger = state.logger;
                StringBuilder message = new StringBuilder();
                message.append("#_executeOpen(id=");
                message.append(data.get("videoId"));
                message.append(", videoName=");
                message.append(data.get("videoName"));
                message.append(", streamType=");
                message.append(data.get("streamType"));
                message.append(", mediaType=");
                message.append(data.get("mediaType"));
                message.append(", length=");
                message.append(data.get("videoLength"));
                message.append(", playerName=");
                message.append(data.get("playerName"));
                message.append(", channel=");
                message.append(data.get("channel"));
                message.append(", isPrimetime=");
                message.append(data.get("isPrimetime"));
                message.append(", sessionId=");
                message.append(data.get("sessionId"));
                message.append(")");
                ((ValueHolder) logger).logDebug(state.tag, message.toString());
                if (state.isActive()) {
                    // Opening goes ahead only when all five keys are present; channel, videoName
                    // and sessionId may be absent and get defaults below.
                    String[] required = new String[]{"videoId", "mediaType", "streamType", "videoLength", "playerName"};
                    if (state.validator.hasRequiredKeys(data, required)) {
                        HashMap metaVideo = (HashMap) data.get("metaVideo");
                        HashMap params = new HashMap();
                        if (metaVideo != null) {
                            // Metadata is copied before the fixed keys, so a.media and && entries
                            // written afterwards overwrite metadata with the same name; each key
                            // is appended to state.keys, so repeated keys are kept more than once.
                            for (String key : (Set<String>) metaVideo.keySet()) {
                                params.put(key, metaVideo.get(key));
                                state.keys.add(key);
                            }
                        }
                        // metaNielsen entries overwrite metaVideo entries that share a key.
                        HashMap metaNielsen = (HashMap) data.get("metaNielsen");
                        if (metaNielsen != null) {
                            for (String key : (Set<String>) metaNielsen.keySet()) {
                                params.put(key, metaNielsen.get(key));
                                state.keys.add(key);
                            }
                        }
                        params.put("a.contentType", data.get("streamType"));
                        params.put("a.media.name", data.get("videoId"));
                        params.put("a.media.friendlyName",
                                data.get("videoName") != null ? data.get("videoName") : "");
                        // The length is truncated toward zero to a Long, so 125.7 becomes 125; an
                        // absent length becomes the string 0.0.
                        params.put("a.media.length",
                                data.get("videoLength") != null
                                ? Long.valueOf(((Double) data.get("videoLength")).longValue()) : zeroLength);
                        params.put("a.media.playerName", data.get("playerName"));
                        params.put("a.media.channel", data.get("channel") != null ? data.get("channel") : "");
                        params.put("a.media.view", String.valueOf(true));
                        params.put("a.media.vsid", data.get("sessionId") != null ? data.get("sessionId") : emptyValue);
                        // Audio adds the extra ms_a flag; any other media type is reported as
                        // video.
                        if (((String) data.get("mediaType")).equals("audio")) {
                            params.put("&&pev3", "audio");
                            params.put("&&ms_a", "1");
                        } else {
                            params.put("&&pev3", "video");
                        }
                        // isPrimetime must hold a Boolean here because it is unboxed directly.
                        params.put("&&pe", ((Boolean) data.get("isPrimetime")).booleanValue() ? "msp_s" : "ms_s");
                        params.put("&&cid.userId.id", data.get("dpid"));
                        params.put("&&cid.puuid.id", data.get("dpuuid"));
                        // Suppression skips only the send; the aa_start event below is still
                        // tracked.
                        if (!TrackingPolicy.isSuppressed()) {
                            ActionTracker.send(null, params);
                        }
                        try {
                            Thread.sleep(0L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        state.track(data, "aa_start");
                    }
                }
                return null;
            }
            case 16: {
                HashMap data = (HashMap) input;
                // Joins the normalized video id and the pod position with an underscore, so
                // position 2 gives the normalized id followed by _2; it is built before validation
                // so the debug log can show it.
                String podId = IdFormatter.normalize((String) data.get("videoId")) + "_" + data.get("podPosition");
                DebugLogger logger = state.logger;
                StringBuilder message = new StringBuilder();
                message.append("#_executeOpenAd(id=");
                message.append(data.get("adId"));
                message.append(", length=");
                message.append(data.get("adLength"));
                message.append(", streamType=");
                message.append(data.get("streamType"));
                message.append(", mediaType=");
                message.append(data.get("mediaType"));
                message.append(", podPlayerName=");
                message.append(data.get("podPlayerName"));
                message.append(", parentId=");
                message.append(data.get("videoId"));
                message.append(", podId=");
                message.append(podId);
                message.append(", parentPodPosition=");
                message.append(data.get("adPosition"));
                message.append(", podSecond=");
                message.append(data.get("podSecond"));
                message.append(")");
                ((ValueHolder) logger).logDebug(state.tag, message.toString());
                // Eight keys are required; adLength, adPosition and mediaType are cast later, so
                // they must hold a Double, a Long and a String.
                if ((state.isActive())
                        && (state.validator.hasRequiredKeys(data, new String[]{"videoId", "mediaType", "streamType", "playerName", "adId", "adLength", "podPlayerName", "adPosition"}))) {
                    // podSecond falls back to playhead when it is not a Double; the input map
                    // itself is changed, so anything reading it afterwards sees the replacement.
                    data.put("podSecond", (data.get("podSecond") instanceof Double) ? data.get("podSecond") : data.get("playhead"));
                    HashMap metaVideo = (HashMap) data.get("metaVideo");
                    HashMap metaAd = (HashMap) data.get("metaAd");
                    HashMap params = new HashMap();
                    ArrayList keys = state.keys;
                    if (metaVideo != null) {
                        for (String key : (Set<String>) metaVideo.keySet()) {
                            params.put(key, metaVideo.get(key));
                            keys.add(key);
                        }
                    }
                    // metaAd entries overwrite metaVideo entries with the same key, metaNielsen
                    // overwrites both, and the fixed keys below overwrite all three.
                    if (metaAd != null) {
                        for (String key : (Set<String>) metaAd.keySet()) {
                            params.put(key, metaAd.get(key));
                            keys.add(key);
                        }
                    }
                    HashMap metaNielsen = (HashMap) data.get("metaNielsen");
                    if (metaNielsen != null) {
                        for (String key : (Set<String>) metaNielsen.keySet()) {
                            params.put(key, metaNielsen.get(key));
                            keys.add(key);
                        }
                    }
                    params.put("a.contentType", data.get("streamType"));
                    params.put("a.media.name", data.get("videoId"));
                    params.put("a.media.playerName", data.get("playerName"));
                    params.put("a.media.channel", data.get("channel") != null ? data.get("channel") : "");
                    params.put("a.media.friendlyName", data.get("videoName") != null ? data.get("videoName") : "");
                    // Same truncation as command 15: a videoLength of 30.9 is sent as 30, an
                    // absent one as 0.0.
                    params.put("a.media.length",
                            data.get("videoLength") == null ? "0.0"
                            : Long.valueOf(((Double) data.get("videoLength")).longValue()));
                    params.put("a.media.vsid", data.get("sessionId") != null ? data.get("sessionId") : "");
                    params.put("a.media.ad.name", data.get("adId"));
                    params.put("a.media.ad.friendlyName", data.get("adName") != null ? data.get("adName") : "");
                    params.put("a.media.ad.podFriendlyName", data.get("podName") != null ? data.get("podName") : emptyValue);
                    // An ad length that truncates to zero, such as 0.4, is sent as the string 0.0
                    // rather than the Long 0.
                    params.put("a.media.ad.length",
                            ((Double) data.get("adLength")).longValue() == 0L ? "0.0"
                            : Long.valueOf(((Double) data.get("adLength")).longValue()));
                    params.put("a.media.ad.playerName", data.get("podPlayerName"));
                    params.put("a.media.ad.pod", podId);
                    params.put("a.media.ad.podPosition",
                            data.get("adPosition") == null ? "0.0" : (Long) data.get("adPosition"));
                    // Same rule for the pod second: 12.8 becomes 12, while 0.6 becomes the string
                    // 0.0.
                    params.put("a.media.ad.podSecond",
                            ((Double) data.get("podSecond")).longValue() != 0L
                            ? Long.valueOf(((Double) data.get("podSecond")).longValue()) : zeroLength);
                    params.put("a.media.ad.view", String.valueOf(true));
                    if (((String) data.get("mediaType")).equals("audio")) {
                        params.put("&&pev3", "audioAd");
                        params.put("&&ms_a", "1");
                    } else {
                        params.put("&&pev3", "videoAd");
                    }
                    params.put("&&pe", ((Boolean) data.get("isPrimetime")).booleanValue() ? "mspa_s" : "msa_s");
                    params.put("&&cid.userId.id", data.get("dpid"));
                    params.put("&&cid.puuid.id", data.get("dpuuid"));
                    // As in command 15, suppression skips only the send; sc_ad_start is still
                    // tracked.
                    if (!TrackingPolicy.isSuppressed()) {
                        ActionTracker.send(null, params);
                    }
                    try {
                        Thread.sleep(0L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    state.track(data, "sc_ad_start");
                }
                return null;
            }
            case 17: {
                // Commands 17, 18 and every unlisted id each read one field of the current
                // VisitorState.
                return VisitorState.current().primaryValue;
            }
            case 18: {
                return VisitorState.current().secondaryValue;
            }
            default: {
                return VisitorState.current().tertiaryValue;
            }
        }
    }
}
