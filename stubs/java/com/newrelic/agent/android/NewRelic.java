// Stand-in for New Relic's mobile agent (com.newrelic.agent:android-agent, not served here): the
// static calls the obtavex line makes. It reports nothing; it logs each call.
package com.newrelic.agent.android;

import java.util.Map;

public final class NewRelic {
    private NewRelic() {}

    private static void log(String what) { System.out.println("[newrelic] " + what); }

    public static void recordBreadcrumb(String name) { log("breadcrumb " + name); }

    public static String startInteraction(String action) { log("interaction " + action); return action; }

    public static boolean setAttribute(String name, String value) { log("attribute " + name); return true; }

    public static boolean setUserId(String userId) { log("user id set"); return true; }

    public static boolean recordCustomEvent(String eventType, String eventName, Map<String, ?> attributes) {
        log("event " + eventType + " " + eventName + " " + attributes);
        return true;
    }
}
