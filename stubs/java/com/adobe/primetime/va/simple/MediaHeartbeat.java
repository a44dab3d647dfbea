package com.adobe.primetime.va.simple;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Adobe Media SDK 2.x tracker (not served by any registry here): each call is
 * logged with the playhead the delegate reports; nothing is sent.
 */
public class MediaHeartbeat {
    public interface MediaHeartbeatDelegate {
        MediaObject getQoSObject();

        Double getCurrentPlaybackTime();
    }

    private static final String TAG = "MediaHeartbeat";
    private final MediaHeartbeatDelegate delegate;
    private final MediaHeartbeatConfig config;

    public MediaHeartbeat(MediaHeartbeatDelegate delegate, MediaHeartbeatConfig config) {
        this.delegate = delegate;
        this.config = config;
    }

    public static MediaObject createMediaObject(String name, String mediaId, Double length, String streamType, String mediaType) {
        MediaObject media = new MediaObject();
        media.setValue("name", name);
        media.setValue("videoId", mediaId);
        media.setValue("length", length);
        media.setValue("streamType", streamType);
        media.setValue("mediaType", mediaType);
        media.setValue("playhead", 0.0d);
        return media;
    }

    private void log(String event) {
        // Only getCurrentPlaybackTime is read, once per call. getQoSObject is never called, unlike
        // the Adobe SDK, which asks the delegate for quality-of-service data.
        Log.d(TAG, event + " [" + config.playerName + "] playhead=" + delegate.getCurrentPlaybackTime());
    }

    public void trackSessionStart(MediaObject mediaInfo, Map<String, String> contextData) {
        log("trackSessionStart " + mediaInfo + " " + contextData);
    }

    public void trackPlay() {
        log("trackPlay");
    }

    public void trackPause() {
        log("trackPause");
    }

    public void trackComplete() {
        log("trackComplete");
    }

    public void trackSessionEnd() {
        log("trackSessionEnd");
    }
}
