/*
 * Carries out timer commands from the channel on the session's timers map, choosing the action by
 * the kind given at construction. Each command locks the session before it touches a TimerState.
 * This is the same lock that stop and removeTimer take, so commands and shutdown see consistent
 * entries.
 */
package app.heartbeat;

import app.channel.Handler2;
import app.logging.AndroidLogger;

import java.util.Date;
import java.util.HashMap;

public final class TimerCommandHandler implements Handler2 {
    public final int kind;
    public final HeartbeatPlugin owner;

    public TimerCommandHandler(HeartbeatPlugin owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object handle(Object arg) {
        // Kinds 0 to 3 take a map argument with a "name" entry; any other kind takes the name
        // itself as a String and returns a Boolean.
        switch (kind) {
            case 0:
                startTimer(arg);
                return null;
            case 1:
                pauseTimer2((Object) arg);
                return null;
            case 2:
                resumeTimer((Object) arg);
                return null;
            case 3:
                // Removal takes the name from the map's "name" entry; removeTimer takes the
                // session lock itself.
                owner.clock.removeTimer((String) ((HashMap) arg).get("name"));
                return null;
            default: {
                HeartbeatSession ctx = owner.clock;
                String name = (String) arg;
                boolean active;
                synchronized (ctx) {
                    // True only when a timer with that name exists and its paused flag is false;
                    // an unknown name gives false.
                    TimerState state = (TimerState) ctx.timers.get(name);
                    active = state != null && !state.paused;
                }
                return active;
            }
        }
    }

    private void pauseTimer2(Object rawArgs) {
        HeartbeatSession ctx = owner.clock;
        HashMap args = (HashMap) rawArgs;

        String name = (String) args.get("name");
        // Reset is on whenever the key holds any non-null value, so a Boolean false still resets.
        boolean reset = args.get("reset") != null;

        synchronized (ctx) {
            ((AndroidLogger) ctx.reporter).logDebug(
                    ctx.name,
                    "#pauseTimer(name=" + name + ", reset=" + reset + ")");
            TimerState state = (TimerState) ctx.timers.get(name);
            if (state == null) {
                return;
            }
            // Clears paused, so the default query reports this timer as active again.
            state.paused = false;
            if (reset) {
                state.count = 0;
                new Date().getTime();
                // The next expiry is one interval from now less one millisecond; for an interval
                // of 1.5 that is now + 1500 - 1 = now + 1499. The count restarts at zero.
                state.expiresAt = new Date().getTime() + (long) (state.intervalSeconds * 1000.0) - 1;
            }
        }
    }

    private void resumeTimer(Object rawArgs) {
        HeartbeatSession ctx = owner.clock;
        HashMap args = (HashMap) rawArgs;

        String name = (String) args.get("name");
        boolean reset = args.get("reset") != null;

        synchronized (ctx) {
            ((AndroidLogger) ctx.reporter).logDebug(
                    ctx.name,
                    "#resumedTimer(name=" + name + ", reset=" + reset + ")");
            TimerState state = (TimerState) ctx.timers.get(name);
            if (state == null) {
                return;
            }
            // Sets paused, so the default query reports false for this timer until kind 1 clears
            // it.
            state.paused = true;
            if (reset) {
                state.count = 0;
                new Date().getTime();
                state.expiresAt = new Date().getTime() + (long) (state.intervalSeconds * 1000.0) - 1;
            }
        }
    }

    private void startTimer(Object rawArgs) {
        HashMap args = (HashMap) rawArgs;
        // A missing repeat_count gives -1; a present one must be an Integer or the cast fails.
        int repeatCount = args.containsKey("repeat_count") ? ((Integer) args.get("repeat_count")).intValue() : -1;
        HeartbeatSession ctx = owner.clock;

        String name = (String) args.get("name");
        // interval must be a Double; a missing value fails on unboxing with a
        // NullPointerException.
        double interval = (Double) args.get("interval");

        synchronized (ctx) {
            TimerState state = new TimerState();
            state.intervalSeconds = interval;
            state.name = name;
            state.paused = false;
            state.repeatCount = repeatCount;
            state.count = 0;
            new Date().getTime();
            // The double-to-long cast truncates: an interval of 0.0004 s gives 0 ms, so expiresAt
            // is already one millisecond in the past.
            state.expiresAt = new Date().getTime() + (long) (state.intervalSeconds * 1000.0) - 1;
            // put replaces any timer of the same name, restarting it with a fresh count and
            // expiry.
            ctx.timers.put(name, state);
        }
    }
}
