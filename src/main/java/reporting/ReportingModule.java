/*
 * Sets up the "reporting" module with a default interval of 10.0. It wires three ReportingHandler
 * kinds to the event bus: kind 0 for status-check completion, kind 1 for interval updates, and
 * kind 2 as the provider of "reporting_interval". Until an update message says otherwise, the
 * interval may be overridden.
 */
package reporting;

import bus.EventBus;
import messaging.DebugLogger;
import messaging.Handler2;
import app.plugin.PluginManager;

public final class ReportingModule extends BaseModule {
    public boolean doNotOverrideInterval;

    public ReportingModule(PluginManager pluginManager, EventBus eventBus, DebugLogger logger) {
        super(pluginManager, eventBus, "reporting", 10.0, logger);
        Handler2 checkStatusCompleteHandler = new ReportingHandler(this, 0);
        Handler2 updateReportingIntervalHandler = new ReportingHandler(this, 1);
        this.eventBus.subscribe("net:check_status_complete", checkStatusCompleteHandler, this);
        this.eventBus.subscribe("update_reporting_interval", updateReportingIntervalHandler, this);
        this.eventBus.registerProvider("reporting_interval", new ReportingHandler(this, 2));
        this.doNotOverrideInterval = false;
    }
}
