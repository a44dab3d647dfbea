/*
 * Handles reporting events for a ReportingModule, with the kind chosen at construction. One kind
 * logs a finished status check. Another applies a new reporting interval from a message payload
 * and records the do_not_override_interval flag. The third returns the current interval as a
 * provider. The update path writes that flag, and the status-check path reads it to decide whether
 * to log.
 */
package reporting;

import java.util.Map;
import app.net.rx.ValueHolder;
import messaging.Handler2;
import messaging.Message;

public final class ReportingHandler implements Handler2 {
    public final ReportingModule owner;
    public final int kind;

    public ReportingHandler(ReportingModule owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // kind 0: status check listener, 1: interval update listener, otherwise interval provider
    @Override
    public final Object handle(Object p1) {
        final int kind = this.kind;
        final ReportingModule reportingModule = this.owner;
        switch (kind) {
            case 0: {
                // This path only logs and never changes the interval.
                if (!reportingModule.doNotOverrideInterval) {
                    ((ValueHolder) reportingModule.logger).logDebug(reportingModule.moduleName, "#_onCheckStatusComplete(interval=" + (Double) ((Map) ((Message) p1).payload).get("reporting_interval") + "). Ignoring reporting timer interval.");
                }
                return null;
            }
            case 1: {
                // Stays null unless the argument is a Message whose payload is a Map, and in that
                // case the interval defaults to 10.0.
                Map map = null;
                if (p1 != null && p1 instanceof Message) {
                    Object payload = ((Message) p1).payload;
                    if (payload != null && payload instanceof Map) {
                        map = (Map) payload;
                    }
                }
                Double interval = 10.0;
                if (map != null && map.get("reporting_interval") != null) {
                    interval = (Double) map.get("reporting_interval");
                }
                // Drops the fraction by truncating toward zero, so 12.7 becomes 12.0.
                interval = (double) interval.longValue();
                reportingModule.doNotOverrideInterval = map != null && map.get("do_not_override_interval") != null ? (Boolean) map.get("do_not_override_interval") : false;
                ((ValueHolder) reportingModule.logger).logDebug(reportingModule.moduleName, "#_updateReportingInterval(interval=" + interval + ")");
                // Double.equals compares values, so an unchanged 10.0 skips setInterval.
                if (interval.equals(reportingModule.reportingInterval)) {
                    ((ValueHolder) reportingModule.logger).logDebug(reportingModule.moduleName, "#_updateReportingInterval() - Interval remains same as previous.");
                } else {
                    ((ValueHolder) reportingModule.logger).logDebug(reportingModule.moduleName, "#_updateReportingInterval() > Interval changed to: " + interval);
                    reportingModule.setInterval((double) interval);
                }
                return null;
            }
            default: {
                return reportingModule.reportingInterval;
            }
        }
    }
}
