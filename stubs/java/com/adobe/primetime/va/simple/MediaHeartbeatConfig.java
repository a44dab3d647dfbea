package com.adobe.primetime.va.simple;

/** Stand-in for the Adobe Media SDK 2.x tracker configuration. */
public class MediaHeartbeatConfig {
    public String trackingServer;
    public String channel;
    public String appVersion;
    public String ovp;
    public String playerName;
    public Boolean ssl;
    public Boolean debugLogging;
}
