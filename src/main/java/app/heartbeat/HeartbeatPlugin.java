/*
 * Exposes a heartbeat session over a method channel: register binds four method names to the
 * handler fields, and stop shuts down the session's clock thread on its first call.
 */
package app.heartbeat;

import app.plugin.Plugin;
import app.plugin.PluginManager;

public final class HeartbeatPlugin extends Plugin {

    public HeartbeatSession clock;

    public TimerCommandHandler createHandler;
    public TimerCommandHandler resumeHandler;
    public TimerCommandHandler pauseHandler;
    public TimerCommandHandler destroyHandler;

    public HeartbeatPlugin(String packageName) {
        super(packageName);
    }

    @Override
    public final void register(PluginManager manager) {
        super.register(manager);

        // The handler fields are read at this moment, so they must be assigned before register
        // runs; assigning them later does not change what was passed here.
        channel.setMethodHandler(this, "create", createHandler);
        channel.setMethodHandler(this, "resume", resumeHandler);
        channel.setMethodHandler(this, "pause", pauseHandler);
        channel.setMethodHandler(this, "destroy", destroyHandler);
    }

    @Override
    public final void stop() {
        HeartbeatSession ctx = this.clock;

        // The stopped flag makes later calls do nothing. Clearing timers and quitting happen under
        // the session lock, which the timer commands also take, so the two cannot interleave.
        if (!ctx.stopped) {
            ctx.stopped = true;
            ClockThread clock = null;
            synchronized (ctx) {
                clock = ctx.clock;
                ctx.timers.clear();
                clock.quitting = true;
                clock.quit();
            }
        }
    }
}
