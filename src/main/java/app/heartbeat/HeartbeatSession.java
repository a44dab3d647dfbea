/*
 * Shared state of one heartbeat session; the timers map, keyed by name, is guarded by locking on
 * the session object itself.
 */
package app.heartbeat;

import app.channel.DebugLogger;

import java.util.HashMap;

public final class HeartbeatSession {
    public boolean stopped;
    public DebugLogger reporter;
    public String name;
    public HashMap timers;
    public ClockThread clock;
    public HeartbeatPlugin plugin;

    public final void removeTimer(String name) {
        synchronized (this) {
            timers.remove(name);
        }
    }
}
