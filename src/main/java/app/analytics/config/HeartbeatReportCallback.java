/*
 * Finishes a heartbeat report: kind 0 first logs that sending failed, and then every kind runs the
 * optional "callback" handler from the params map. The callback is invoked with null, and its
 * result is ignored.
 */
package app.analytics.config;

import app.net.rx.ValueHolder;

import events.Handler2;

import java.util.HashMap;

/**
 * Heartbeat report callback: kind 0 logs a failed send; every kind then invokes the optional
 * "callback" entry of the params.
 */
public final class HeartbeatReportCallback implements Handler2 {
    public final int kind;
    public final ConfigHolder owner;
    public final HashMap params;

    public HeartbeatReportCallback(ConfigHolder configHolder, HashMap hashMap, int kind) {
        this.kind = kind;
        this.owner = configHolder;
        this.params = hashMap;
    }

    @Override
    public final Object handle(Object object) {
        switch (this.kind) {
            case 0:
                QoSInfo pendingTask = this.owner.info;
                ((ValueHolder) pendingTask.logger).logWarning(pendingTask.tag, "#_onFilterReportAvailable() > Failed to send heartbeat report.");
                HashMap hashMap = this.params;
                // The callback runs on both the failure and the other path. A null params map, or
                // one without a "callback" entry, skips it.
                if (hashMap != null && hashMap.get("callback") != null) {
                    ((Handler2) this.params.get("callback")).handle(null);
                }
                break;
            default:
                HashMap hashMap2 = this.params;
                if (hashMap2 != null && hashMap2.get("callback") != null) {
                    ((Handler2) this.params.get("callback")).handle(null);
                    break;
                }
                break;
        }
        return null;
    }
}
